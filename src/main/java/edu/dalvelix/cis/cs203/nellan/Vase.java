package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Bitmap;

public class Vase extends Treasure {

    /**
     * This is also the item's name, since getName returns toString.
     */
    public static final String VASE = "Vase";

    public Vase() {
        Bitmap bits = loadScaledBitmap(R.drawable.vase);
        setImage(bits);
    }

    public MessagePlayer.TNMessage klinkoynResponse() {
        return MessagePlayer.TNMessage.KLINKOYN_VASE;
    }

    @Override
    public String toString() {
        return VASE;
    }

    @Override
    public String getName() {
        return toString();
    }
}
