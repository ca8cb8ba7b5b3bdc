/*
 * Runs the store room's coupon machine and its flashing sign. Dropping the Coupon item on the
 * working machine sends the avatar to it along a path that ends in the DEPOSIT_COUPON message.
 * When that message's toast closes, the room places a Bowl, switches the machine off, stops the
 * sign and takes the coupon out of the avatar's inventory. The machineOn flag is the shared state:
 * it gates drops, picks the reply to a tap on the machine, and gates the sign animation on each
 * timer tick.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

public class StoreRoom extends Room implements TimerObserver {

    /**
     * Starts true and is cleared once the coupon is deposited; no code here sets it back to true.
     */
    private boolean machineOn;
    private FlashingSign sign;
    private Jewel jewel;
    private RectF machine;

    public StoreRoom() {
        id = RoomID.STORE;
        name = Main.getResString(R.string.store_room);
        machineOn = true;
        machine = newRect(386, 135, 603, 385);
        jewel = new Jewel();
        putInRoom(jewel, 0.8f, 0.9f);
        RectF r = newRect(106, 188, 166, 439);
        PointF a = newPoint(138, 401);
        PointF b = newPoint(658, 440);
        Path p = new Path(a);
        p.setDestinationPoint(b);
        westExit = new Exit(r, p);
        PointF c = newPoint(463, 259);
        sign = new FlashingSign();
        sign.setTopLeft(c.x, c.y);

        addFloorPoint(46, 510);
        addFloorPoint(745, 510);
        addFloorPoint(625, 424);
        addFloorPoint(567, 424);
        addFloorPoint(346, 399);
        addFloorPoint(346, 382);
        addFloorPoint(236, 382);
        addFloorPoint(195, 401);
        addFloorPoint(167, 401);
        addFloorPoint(146, 439);

    }

    @Override
    protected void drawOtherBackgroundStuff(Canvas canvas) {
        sign.draw(canvas);
    }

    @Override
    public boolean onDrop(float x, float y, Avatar a, InventoryItem i) {
        boolean rv = false;
        // A drop counts only while the machine is on and the point lies inside the machine
        // rectangle, and only for an item whose toString is "Coupon". Any other drop returns
        // false.
        if (machineOn && machine.contains(x, y)) {
            if (i.toString().equals("Coupon")) {
                rv = true;
                PointF p = newPoint(350, 414);
                // The path ends with a message rather than a destination point, so the reward is
                // given in onToastClosed and not here.
                Path path = new Path(p);
                path.setDestinationMessage(MessagePlayer.TNMessage.DEPOSIT_COUPON);
                a.setPath(path);
            }
        }
        return rv;
    }

    @Override
    public boolean onToastClosed(MessagePlayer.TNMessage msg) {
        if (msg == MessagePlayer.TNMessage.DEPOSIT_COUPON) {
            InventoryItem t = new Bowl();
            // Uses the same fractional placement as the jewel (0.8, 0.9), here putting the bowl at
            // about 58% across and 67% down.
            putInRoom(t, 0.576f, 0.67f);
            machineOn = false;
            sign.turnOff();
            Inventory inv = Avatar.getInstance().getInventory();
            // The lookup is by name, and the null check skips removal when the inventory has no
            // such item.
            Coupon c = (Coupon) inv.getItemByName("Coupon");
            if (c != null) {
                inv.remove(c);
            }
        }
        // Returns false in every case, including after handling the deposit.
        return false;
    }

    @Override
    protected boolean checkFixedItems(float x, float y, Avatar a) {
        boolean rv = false;
        // A tap inside the machine is always consumed; only the message depends on whether the
        // machine still works.
        if (machine.contains(x, y)) {
            rv = true;
            if (machineOn) {
                a.requestMessage(MessagePlayer.TNMessage.MACHINE_WORKING);
            } else {
                a.requestMessage(MessagePlayer.TNMessage.MACHINE_NOT_WORKING);
            }
        }
        return rv;
    }

    private void animateSign() {
        // After the deposit the sign is turned off and no longer animated.
        if (machineOn) {
            sign.animate();
        }
    }

    @Override
    public void doStuff() {
        animateSign();
    }

    @Override
    public int getImageID() {
        return R.drawable.store;
    }
}
