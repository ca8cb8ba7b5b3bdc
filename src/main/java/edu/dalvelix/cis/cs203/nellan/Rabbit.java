/*
 * Inventory item named by the RABBIT constant; an avatar touching it gets the base touch handling,
 * then picks up the rabbit.
 */
package edu.dalvelix.cis.cs203.nellan;

public class Rabbit extends InventoryItem {
	public static final String RABBIT = "Rabbit";

	public Rabbit() {
		super();
		setImage(loadScaledBitmap(R.drawable.chula));
	}

	@Override
	public void touchedByAvatar(Avatar toucher) {
		super.touchedByAvatar(toucher);
		toucher.pickupRabbit();
	}

	@Override
	public String toString() {
		return RABBIT;
	}

	@Override
	public String getName() {
		return toString();
	}
}
