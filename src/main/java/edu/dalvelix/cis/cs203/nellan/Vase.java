/*
 * A treasure item drawn with the vase bitmap, named by the VASE constant for both toString and
 * getName, answering klinkoynResponse with KLINKOYN_VASE.
 */
package edu.dalvelix.cis.cs203.nellan;

public class Vase extends Treasure {

    public static final String VASE = "Vase";

    public Vase() {
        setImage(loadScaledBitmap(R.drawable.vase));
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
