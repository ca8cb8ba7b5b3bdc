/*
 * Base for treasure items: isTreasure is true, touching one runs the usual item handling and then
 * requests a treasure message.
 */
package edu.dalvelix.cis.cs203.nellan;

public abstract class Treasure extends InventoryItem {

    public abstract MessagePlayer.TNMessage klinkoynResponse();

    public boolean isTreasure() {
        return true;
    }

    @Override
    public void touchedByAvatar(Avatar a) {
        super.touchedByAvatar(a);
        a.requestMessage(MessagePlayer.TNMessage.TREASURE_MESSAGE);
    }


}
