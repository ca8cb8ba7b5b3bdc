package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Bitmap;

/*
Items you can interact with but can't have in inventory,
like the carrots blocking the rabbit's path.
 */
public class NonInventoryItem extends Sprite {

    /**
     * The image is loaded and scaled once, here.
     */
    public NonInventoryItem(int resID) {
        super();
        Bitmap b = loadScaledBitmap(resID);
        setImage(b);
    }

}
