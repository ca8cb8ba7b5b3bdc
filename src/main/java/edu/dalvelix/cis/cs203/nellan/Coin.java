/*
 * A treasure shown as a coin. The banker answers it with the coin message, and its name is the
 * same fixed text as toString.
 */
package edu.dalvelix.cis.cs203.nellan;

public class Coin extends Treasure {
    public static final String COIN = "Coin";

    public Coin() {
        super();
        setImage(loadScaledBitmap(R.drawable.coin));
    }

    @Override
    public MessagePlayer.TNMessage klinkoynResponse() {
        return MessagePlayer.TNMessage.KLINKOYN_COIN;
    }

    @Override
    public String toString() {
        return COIN;
    }
    @Override
    public String getName() {
        return toString();
    }
}
