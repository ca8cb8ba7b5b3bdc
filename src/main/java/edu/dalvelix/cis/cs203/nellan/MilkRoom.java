/*
 * Sets up the milk room's tap areas, exits and carrots, and reacts to taps and dropped items
 * there. The east exit starts locked behind the carrots; dropping the rabbit on them removes the
 * carrots and unlocks the exit. Dropping an empty bowl on the cooler sends Tux along a path
 * carrying GLUG_GLUG as its destination message. When that message's box closes, onToastClosed
 * fills the stored bowl and places it in the room.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

public class MilkRoom extends Room {

    private RectF cow;
    private RectF cooler;
    private NonInventoryItem carrots;
    /**
     * Set by onDrop when a bowl is dropped on the cooler and read by onToastClosed; null until the
     * first such drop.
     */
    private Bowl bowl;

    public MilkRoom() {
        id = RoomID.MILK;
        name = Main.getResString(R.string.milk_room);

        cow = newRect(405,147,536,243);
        /* Cow test rectangle:
        Left: 405
        Top: 147
        Right: 536
        Bottom: 243
         */
        cooler = newRect(176,206,313,418);
        /* Milk cooler test rectangle:
        Left: 176
        Top: 206
        Right: 313
        Bottom: 418
         */

        /*
        SouthExit Path:
        1. Tux starts at (418,504)
        2. Tux heads north to (405,354).
         */
        RectF southExitRect = newRect(358, 470, 474, 510);
        PointF pt1 = newPoint(418,504);
        PointF pt2 = newPoint(405,354);
        Path southPath = new Path(pt1);
        southPath.setDestinationPoint(pt2);
        southExit = new Exit(southExitRect, southPath);

        /*
        EastExit Path:
        1. Tux starts at (686,419)
        2. Tux heads for (170,422)
         */
        RectF eastExitRect = newRect(655,201,717,447);
        pt1 = newPoint(686,419);
        pt2 = newPoint(170,422);
        Path eastPath = new Path(pt1);
        eastPath.setDestinationPoint(pt2);
        eastExit = new Exit(eastExitRect, eastPath);

        // Locked until the carrots are cleared from the way.
        Path blockedPath = new Path(MessagePlayer.TNMessage.CARROTS);
        eastExit.lock(blockedPath);

        carrots = new NonInventoryItem(R.drawable.carrots);
        putInRoom(carrots, 0.770f, 0.700f);

        addFloorPoint(46, 510);
        addFloorPoint(752, 510);
        addFloorPoint(560, 370);
        addFloorPoint(344, 370);
        addFloorPoint(344, 410);
        addFloorPoint(234, 435);
        addFloorPoint(167, 420);
    }

    @Override
    protected boolean checkFixedItems(float effectiveX, float effectiveY, Avatar tux) {
        // The checks are separate ifs, not else-if, so a tap inside more than one area requests a
        // message for each; the result is true if any area matched.
        boolean retval = false;
        if (carrots.contains(effectiveX, effectiveY)) {
            tux.requestMessage(MessagePlayer.TNMessage.CARROTS);
            retval = true;
        }
        if (cooler.contains(effectiveX, effectiveY)) {
            // Is there a bowl in the room?
            Bowl b = bowlInRoom();
            // With a bowl lying in the room, a tap on the cooler goes to that bowl instead of
            // showing the cooler message.
            if (b != null) {
                b.onTap(tux, this);
            } else {
                tux.requestMessage(MessagePlayer.TNMessage.MILK_COOLER);
            }
            retval = true;
        }
        if (cow.contains(effectiveX, effectiveY)) {
            tux.requestMessage(MessagePlayer.TNMessage.MOO);
            retval = true;
        }
        return retval;
    }

    @Override
    public boolean onDrop(float effectiveX, float effectiveY, Avatar tux, InventoryItem dropped) {
        boolean retval = false;
        if (carrots.contains(effectiveX, effectiveY)) {
            // Items are told apart by toString, and the cast below relies on only a Rabbit
            // reporting "Rabbit".
            if (dropped.toString().equals("Rabbit")) {
                // move carrots out of the way
                // show Chula Eats Carrots message
                Rabbit r = (Rabbit) dropped;
                tux.requestMessage(MessagePlayer.TNMessage.CHULA_EATS_CARROTS);
                // The rabbit goes back into the room away from the carrot spot, and the exit
                // locked in the constructor is opened.
                putInRoom(r, 0.2f, 0.8f);
                carrots.disappear();
                eastExit.unlock();
                retval = true;
            }
        }
        if (cooler.contains(effectiveX, effectiveY)) {
            if (dropped.toString().equals("Bowl")) {
                // Kept so that onToastClosed can fill this same bowl after the walk.
                bowl = (Bowl) dropped;
                if (bowl.getState() == Bowl.State.EMPTY) {
                    // An empty bowl sends Tux to (370,413) with GLUG_GLUG as the destination
                    // message. A bowl in any other state gives the already-full message, and
                    // either way the drop counts as handled.
                    PointF pt = newPoint(370,413);
                    Path path = new Path(pt);
                    path.setDestinationMessage(MessagePlayer.TNMessage.GLUG_GLUG);
                    tux.setPath(path);
                } else {
                    tux.requestMessage(MessagePlayer.TNMessage.BOWL_ALREADY_FULL);
                }
                retval = true;
            }
        }
        return retval;
    }

    @Override
    public boolean onToastClosed(MessagePlayer.TNMessage msg) {
        // Only GLUG_GLUG acts here, and it needs bowl to have been set by onDrop; false is
        // returned for every message.
        if (msg == MessagePlayer.TNMessage.GLUG_GLUG) {
            bowl.fill();
            putInRoom(bowl, 0.330f, 0.780f);
        }
        return false;
    }

    @Override
    protected void drawOtherBackgroundStuff(Canvas c) {
        carrots.draw(c);
    }

    /**
     * Returns the first room item whose toString is "Bowl", or null if there is none.
     */
    private Bowl bowlInRoom() {
        for (InventoryItem item : items) {
            if (item.toString().equals("Bowl")) {
                return (Bowl) item;
            }
        }
        return null;
    }

    @Override
    public int getImageID() {
        return R.drawable.milk_room;
    }
}
