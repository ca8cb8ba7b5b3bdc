/*
 * A treasure shown as a golden egg. The banker answers it with the egg message, and its name is
 * the same fixed text as toString.
 */
package edu.dalvelix.cis.cs203.nellan;

public class Egg extends Treasure {
    public static final String EGG = "Golden Egg";

    public Egg() {
        super();
        setImage(loadScaledBitmap(R.drawable.egg));
    }

    @Override
    public MessagePlayer.TNMessage klinkoynResponse() {
        return MessagePlayer.TNMessage.KLINKOYN_EGG;
    }

    @Override
    public String toString() {
        return EGG;
    }
    @Override
    public String getName() {
        return toString();
    }
}
