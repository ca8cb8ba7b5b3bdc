/*
 * A fixed sign that flips between two images as animate is called on each frame, and can switch to
 * a third image through turnOff.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Bitmap;

/**
 * A sign that shows two alternating images to create
 * the appearance of flashing.
 */
public class FlashingSign extends NonInventoryItem {
    private Bitmap[] alternates;
    private Bitmap horsService;
    private final int LIMIT = 40;
    private int animationCounter;
    private int index;
    public FlashingSign() {
        super(R.drawable.store_sign0000);
        alternates = new Bitmap[2];
        alternates[0] = loadScaledBitmap(R.drawable.store_sign0000);
        alternates[1] = loadScaledBitmap(R.drawable.store_sign0001);

        horsService = loadScaledBitmap(R.drawable.store_sign0002);

        animationCounter = 0;
        index = 0;
    }

    public void animate() {
        // The image changes only when the counter wraps to zero, which is once every LIMIT calls.
        // The counter starts at 0, so the first call flips to image 1 and the next flip comes on
        // call 41.
        if (animationCounter == 0) {
            index = (index + 1) % alternates.length;
            this.setImage(alternates[index]);
        }
        animationCounter = (animationCounter + 1) % LIMIT;
    }
    public void turnOff() {
        this.setImage(horsService);
    }
}
