package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A very basic Sprite (aka Game Object) class for classic 2D games.
 */
public abstract class Sprite {
    protected Bitmap image;
    protected RectF bounds;
    protected PointF velocity;
    protected Paint paint;

    /**
     * Constructs an empty game object.  This constructor is useful
     * for objects that have no image of their own, such as invisible
     * clickboxes.
     */
    public Sprite() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        bounds = new RectF();
        velocity = new PointF();
    }

    /**
     * Also resizes bounds to the scaled size while keeping left and top. For example, a
     * 100-pixel-wide bitmap at a wRatio of 1.5 gives a width of 150.
     */
    protected Bitmap loadScaledBitmap(int resId) {
        Bitmap bm = Main.loadBitmap(resId);
        int w = (int)(bm.getWidth() * GameView.wRatio);
        int h = (int)(bm.getHeight() * GameView.hRatio);
        bounds.right = bounds.left + w;
        bounds.bottom = bounds.top + h;
        return Bitmap.createScaledBitmap(bm, w, h, true);
    }


    /**
     * Reset the image for this creature.
     * @param resID the R.drawable.* asset identifier for the image.
     */
    public void setImage(int resID) {
        setImage(loadScaledBitmap(resID));
    }

    public void setImage(Bitmap img) {
        image = img;
    }


    /**
     * Draw this creature at its current (left,top) location.
     * @param c the Android canvas object used for drawing
     */
    public void draw(Canvas c) {
        c.drawBitmap(image, bounds.left, bounds.top, paint);
    }

    /**
     * Update the location of this creature.
     */
    public void move() {
        bounds.offset(velocity.x, velocity.y);
    }

    /**
     * Move far away, off the visible screen, so that none will collide
     * with us.
     */
    public void disappear() {
        // Keeps the size and moves only the position, so collidesWith and contains stop matching.
        bounds.offsetTo(-1000, -1000);
    }

    /**
     * Move by a certain number of pixels.
     * @param dx displacement in the x-direction, in pixels
     * @param dy displacement in the y-direction, in pixels
     */
    public void offset(float dx, float dy) {
        bounds.offset(dx, dy);
    }

    public boolean collidesWith(Sprite other) {
        if (other == null) {
            return false;
        }
        // Rectangles that only share an edge do not intersect.
        return RectF.intersects(this.bounds, other.bounds);
    }

    public void setBottom(float y) {
        float dy = y - bounds.bottom;
        bounds.offset(0, dy);
    }

    public void setRight(float x) {
        float dx = x - bounds.right;
        bounds.offset(dx, 0);
    }

    public void setLeft(float x) {
        bounds.offsetTo(x, bounds.top);
    }

    public void setCenterX(float x) {
        // getWidth() is an int, so the halving truncates. A width of 51 puts left at x - 25.
        setLeft(x - getWidth()/2);
    }

    public void setCenterY(float y) {
        setTop(y - getHeight()/2);
    }

    public void setTop(float y) {
        bounds.offsetTo(bounds.left, y);
    }

    public void setTopLeft(float x, float y) {
        bounds.left = x;
        bounds.top = y;
        // Sizes the bounds from the image, so an image must be set first.
        bounds.right = x + image.getWidth();
        bounds.bottom = y + image.getHeight();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getWidth() {
        return image.getWidth();
    }

    public boolean contains(float x, float y) {
        // The left and top edges count as inside, but the right and bottom edges do not.
        return bounds.contains(x, y);
    }

}
