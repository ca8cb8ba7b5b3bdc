package edu.dalvelix.cis.cs203.nellan;

import android.graphics.RectF;

/**
 * An Exit in Room r1 consists of an area on the floor
 * (bounds), a Path (path), and a way of knowing whether
 * it is locked.
 */
public class Exit {
    private RectF bounds;
    private Path path;
    private boolean locked;


    private Path lockedPath;


    public Exit() {
        bounds = new RectF();
        path = new Path();
        locked = false;
        lockedPath = null;
    }

    public void lock(Path alternate) {
        locked = true;
        // While locked, getPath returns the alternate path, or null if the alternate passed in was
        // null.
        lockedPath = alternate;
    }
    public void unlock() {
        // Keeps the stored alternate path; only the flag changes.
        locked = false;
    }

    public boolean isLocked() {
        return locked;
    }

    public Exit(RectF b, Path p) {
        this();
        bounds = b;
        path = p;
    }

    /**
     * A "virtual exit": not really an exit, it has no floor
     * area, only a Path that leads to a room transition.
     * @param p
     */
    public Exit(Path p) {
        // The bounds stay an empty RectF, so contains() is always false and this exit is reached
        // only through its path.
        this();
        path = p;
    }
    public boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }
    public void setDestinationRoom(Room r) {
        // Sets the room only on the normal path, never on the locked alternate.
        path.setDestinationRoom(r);
    }
    public Path getPath() {
        return (locked) ? lockedPath : path;
    }

    RectF bounds() {
        return bounds;
    }
}
