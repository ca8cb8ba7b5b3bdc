package edu.dalvelix.cis.cs203.nellan;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple model of piecewise continuous movement.
 */
public class Path {
    /**
     * The points are walked in order; index is the next one getNext() will return.
     */
    List<PointF> points;
    int index;
    PointF destinationPoint;
    Room destinationRoom;
    MessagePlayer.TNMessage message;

    /**
     * Construct an empty path
     */
    public Path() {
        points = new ArrayList<PointF>();
        index = 0;
        destinationPoint = null;
        this.destinationRoom = null;
        message = null;
    }

    /**
     * Construct a path with a single destination point.
     * @param x
     * @param y
     */
    public Path(float x, float y) {
        // Chains to the empty constructor first so the list exists before add() runs.
        this();
        add(x, y);
    }

    /**
     * A path with no points, so getNext() returns null on its first call.
     */
    public Path(MessagePlayer.TNMessage msg) {
        this();
        this.message = msg;
    }

    public Path(PointF p) {
        // Copies the coordinates into a new PointF, so later changes to p do not move this path.
        this(p.x, p.y);
    }

    /**
     * Restart this path from its first point.
     */
    public void clear() {
        // Only rewinds; the points themselves are kept.
        index = 0;
    }

    /**
     * Keeps only the last point and rewinds, so the next getNext() returns the destination. Throws
     * if the path has no points.
     */
    public void deleteAllButDestination() {
        PointF p = points.get(points.size()-1);
        clear();
        points.clear();
        points.add(p);
    }

    /**
     * Add a new point to the end of this path
     */
    public void add(float x, float y) {
        points.add(new PointF(x, y));
    }

    /**
     * The index is not adjusted, so calling this after walking has begun shifts which point comes
     * next.
     */
    public void insertAtFront(float x, float y) {
        points.add(0, new PointF(x, y));
    }

    public void add(PointF pf) {
        // Stores the given PointF itself, so later changes to pf change the path.
        points.add(pf);
    }

    /**
     * Get the next point along the path.  If there are no more
     * points to get, then return null.
     *
     * @return the next point along the path, or null if the path
     * is complete.
     */
    public PointF getNext() {
        PointF next = null;
        if (index < points.size()) {
            next = points.get(index);
        }
        // The index advances even past the end, so every later call keeps returning null until
        // clear().
        index++;
        return next;
    }

    public void setDestinationRoom(Room destinationRoom) {
        this.destinationRoom = destinationRoom;
    }

    public void setDestinationPoint(PointF endPoint) {
        destinationPoint = endPoint;
    }

    public void setDestinationMessage(MessagePlayer.TNMessage msg) {
        message = msg;
    }
}
