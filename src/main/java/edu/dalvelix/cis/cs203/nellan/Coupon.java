/*
 * An inventory item with a coupon image. When the avatar touches it, the base handling runs first
 * and then the found-coupon message is requested.
 */
package edu.dalvelix.cis.cs203.nellan;

public class Coupon extends InventoryItem {
    public static final String COUPON = "Coupon";

    public Coupon() {
        super();
        setImage(loadScaledBitmap(R.drawable.coupon));
    }

    @Override
    public void touchedByAvatar(Avatar tux) {
        super.touchedByAvatar(tux);
        tux.requestMessage(MessagePlayer.TNMessage.FIND_COUPON);
    }
    @Override
    public String toString() {
        return COUPON;
    }
    @Override
    public String getName() {
        return toString();
    }
}
