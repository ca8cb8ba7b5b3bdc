/*
 * Sets up the bank scene: a banker character, three tappable areas, floor points and a north exit
 * whose path runs from the doorway to a point on the floor. Taps on the vault, banker, counter or
 * portrait each lead to a message sent through the avatar. Items dropped on the banker, counter or
 * vault are handed to the banker, and each treasure raises the avatar's treasure count toward the
 * end of the game.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

public class BankRoom extends Room {
    private RectF vault;
    private RectF portrait;
    private RectF guichet;
    private Klinkoyn banker;

    public BankRoom() {
        this.id = RoomID.BANK;
        this.name = Main.getResString(R.string.bank);

        vault = newRect(54, 82, 181, 332);
        portrait = newRect(650, 85, 741, 212);
        guichet = newRect(196, 253, 366, 503);

        RectF northExitRect = newRect(435, 191, 542, 355);
        PointF source = newPoint(488, 345);
        PointF dest = newPoint(480, 465);
        Path route = new Path(source);
        route.setDestinationPoint(dest);
        northExit = new Exit(northExitRect, route);

        this.banker = new Klinkoyn();
        this.putInRoom(banker, 0.35f, 0.5f);
        this.addFloorPoint(379, 510);
        this.addFloorPoint(736, 510);
        this.addFloorPoint(552, 355);
        this.addFloorPoint(410, 355);

    }

    @Override
    protected boolean checkFixedItems(float x, float y, Avatar tux) {
        boolean processed;
        // The areas are checked in the order vault, banker, counter, portrait, so where two
        // overlap the earlier one wins. A tap outside all four returns false.
        if (vault.contains(x, y)) {
            tux.requestMessage(MessagePlayer.TNMessage.TAP_VAULT);
            processed = true;
        }
        else if (banker.contains(x, y)) {
            banker.respondToTap(tux);
            processed = true;
        }
        else if (guichet.contains(x, y)) {
            // Until the banker has spoken, tapping the counter acts like tapping the banker, so
            // the first talk can start from either place.
            if (banker.hasNotYetSpoken()) {
                banker.respondToTap(tux);
            }
            else {
                tux.requestMessage(MessagePlayer.TNMessage.TAP_COUNTER);
            }
            processed = true;
        }
        else if (portrait.contains(x, y)) {
            tux.requestMessage(MessagePlayer.TNMessage.TAP_PORTRAIT);
            processed = true;
        }
        else {
            processed = false;
        }
        return processed;
    }

    @Override
    public boolean onDrop(float x, float y, Avatar tux, InventoryItem icon) {
        boolean consumed = false;
        // A drop on any of the three areas returns true, even when a non-treasure is refused. A
        // drop anywhere else returns false.
        if (banker.contains(x, y) || guichet.contains(x, y) || vault.contains(x, y)) {
            if (icon.isTreasure()) {
                Treasure t = (Treasure)icon;
                MessagePlayer.TNMessage response = t.klinkoynResponse();
                tux.requestMessage(response);
                // addTreasure removes the item from the inventory and raises the count that isDone
                // compares with 4.
                tux.addTreasure(t);
            }
            else {
                tux.requestMessage(MessagePlayer.TNMessage.KLINKOYN_NO_THANKS);
            }
            consumed = true;
        }
        return consumed;
    }

    @Override
    protected void drawOtherBackgroundStuff(Canvas c) {
        banker.draw(c);
    }
    @Override
    public boolean onToastClosed(MessagePlayer.TNMessage msg) {
        // Only the toast for YOU_WON returns true when it closes.
        return msg == MessagePlayer.TNMessage.YOU_WON;
    }

    @Override
    public int getImageID() {
        return R.drawable.bank;
    }
}
