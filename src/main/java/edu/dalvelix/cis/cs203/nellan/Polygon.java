package edu.dalvelix.cis.cs203.nellan;

import android.graphics.PointF;

/**
 * Polygon with float coordinates. Only the first npoints entries of xpoints and ypoints are valid.
 */
public class Polygon {
    private static final int MIN_LENGTH = 4;
    public int npoints;
    public float[] xpoints;
    public float[] ypoints;

    public Polygon() {
        xpoints = new float[MIN_LENGTH];
        ypoints = new float[MIN_LENGTH];
    }

    /**
     * Removes all of the points in this <code>Polygon</code>. Use to reset the Polygon
     * to its initial state so that it can be reused to defined a new shape.
     */
    public void reset() {
        // Keeps the arrays at their current size and just forgets the points.
        npoints = 0;
    }

    /**
     * Appends a point, growing the coordinate arrays when they are full.
     */
    public void addPoint(float x, float y) {
        int length = npoints;
        // Capacity starts at MIN_LENGTH and doubles each time it fills, so it stays a power of
        // two: 4, 8, 16.
        if (length >= xpoints.length || length >= ypoints.length) {
            int newLength = length * 2;
            // Make sure that newLength will be at least MIN_LENGTH and
            // aligned to the power of 2
            if (newLength < MIN_LENGTH) {
                newLength = MIN_LENGTH;
            } else if ((newLength & (newLength - 1)) != 0) {
                newLength = Integer.highestOneBit(newLength);
            }
            float[] tmpXAry = new float[newLength];
            float[] tmpYAry = new float[newLength];

            // Copies every old slot. Nothing beyond npoints is read, so stale values in the copy
            // do no harm.
            System.arraycopy(this.xpoints, 0, tmpXAry, 0, xpoints.length);
            System.arraycopy(this.ypoints, 0, tmpYAry, 0, ypoints.length);
            xpoints = tmpXAry;
            ypoints = tmpYAry;
        }

        xpoints[length] = x;
        ypoints[length] = y;
        npoints = length + 1;
    }

    /**
     * Determines whether the specified {@link PointF} is inside this
     * <code>Polygon</code>.
     *
     * @param point the specified <code>Point</code>
     * @return <code>true</code> if the <code>Polygon</code>
     * contains the specified <code>Point</code>;
     * <code>false</code> otherwise.
     */
    public boolean contains(PointF point) {
        return contains(point.x, point.y);
    }

    /**
     * Determines whether the specified coordinates are inside this
     * <code>Polygon</code>.
     * <p>
     * Note that this method might sometimes return <code>false</code>
     * for points that are on the edge of a shape.
     *
     * @param x the X coordinate of the point to be tested
     * @param y the Y coordinate of the point to be tested
     * @return <code>true</code> if the <code>Polygon</code> contains
     * the specified coordinates; <code>false</code> otherwise.
     */
    public boolean contains(float x, float y) {
        // Two points or fewer enclose no area, so nothing is inside.
        if (npoints <= 2) {
            return false;
        }
        // Even-odd rule. A ray is cast from the point toward +x, and each edge it crosses is
        // counted; an odd count means inside.
        int hits = 0;

        // Starting with the last vertex as the previous one makes the first edge the closing edge
        // from the last point back to the first.
        float lastx = xpoints[npoints - 1];
        float lasty = ypoints[npoints - 1];
        float curx, cury;

        // Walk the edges of the polygon
        for (int i = 0; i < npoints; lastx = curx, lasty = cury, i++) {
            curx = xpoints[i];
            cury = ypoints[i];

            // A horizontal edge cannot cross a horizontal ray, and it would divide by zero below.
            if (cury == lasty) {
                continue;
            }

            float leftx;
            if (curx < lastx) {
                // The point is at or right of the edge's rightmost x, so a ray going right cannot
                // hit it.
                if (x >= lastx) {
                    continue;
                }
                leftx = curx;
            } else {
                if (x >= curx) {
                    continue;
                }
                leftx = lastx;
            }

            double test1, test2;
            if (cury < lasty) {
                // The y range is half-open, [low, high). A vertex shared by two edges is then
                // counted once, not twice.
                if (y < cury || y >= lasty) {
                    continue;
                }
                // The point is left of the whole edge, so the ray surely crosses it.
                if (x < leftx) {
                    hits++;
                    continue;
                }
                test1 = x - curx;
                test2 = y - cury;
            } else {
                if (y < lasty || y >= cury) {
                    continue;
                }
                if (x < leftx) {
                    hits++;
                    continue;
                }
                test1 = x - lastx;
                test2 = y - lasty;
            }

            // Tests whether the point lies left of the edge line. The x-offset from the edge's
            // lower end is compared with the edge's x-run scaled by the height fraction.
            if (test1 < ((test2 / (lasty - cury)) * (lastx - curx))) {
                hits++;
            }
        }

        return ((hits & 1) != 0);
    }

}
