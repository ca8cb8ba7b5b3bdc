package edu.dalvelix.cis.cs203.nellan;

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
        setImage(loadScaledBitmap(resID));
    }

}
