/*
 * Sets up the cat's room: the cat as a fixed item, west and north exits, and floor points. The
 * first visit plays the meeting message. Tapping the cat plays a hopeful line. Dropping a bowl of
 * cold milk on the cat trades it for a Vase left on the floor.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

public class CatRoom extends Room {
    private NonInventoryItem cat;
    public CatRoom() {
        this.id = RoomID.CAT;
        this.name = Main.getResString(R.string.cat_room);

        cat = new NonInventoryItem(R.drawable.nellan);
        putInRoom(cat, 0.7f, 0.5f);

        RectF westExitRect = newRect(88, 164, 168, 443);
        PointF start = newPoint(119, 423);
        PointF term = newPoint(635, 430);
        Path path = new Path(start);
        path.setDestinationPoint(term);
        westExit = new Exit(westExitRect, path);

        RectF northExitRect = newRect(249, 182, 356, 360);
        start = newPoint(304, 351);
        term = newPoint(218, 465);
        path = new Path(start);
        path.setDestinationPoint(term);
        northExit = new Exit(northExitRect, path);

        this.addFloorPoint(45, 510);
        this.addFloorPoint(331, 510);
        this.addFloorPoint(540, 360);
        this.addFloorPoint(244, 360);
    }

    @Override
    public void visit(Avatar tux, Inventory inv) {
        // firstVisit is cleared here, so the greeting plays only on the first visit.
        if (firstVisit) {
            tux.requestMessage(MessagePlayer.TNMessage.MEET_NELLAN);
            firstVisit = false;
        }
    }

    @Override
    public void draw(Canvas c) {
        // The cat is drawn after the room, so it appears on top of the background.
        super.draw(c);
        cat.draw(c);
    }

    @Override
    public boolean onDrop(float x, float y, Avatar avatar, InventoryItem icon) {
        boolean consumed = false;
        if (cat.contains(x, y)) {
            // The bowl is recognized by its toString text and only then cast.
            if (icon.toString().equals(Bowl.BOWL)) {
                Bowl b = (Bowl)icon;
                if (b.getState() == Bowl.State.WARM) {
                    b.makeEmpty(avatar);
                    putInRoom(b, 0.33f, 0.85f);
                    avatar.requestMessage(MessagePlayer.TNMessage.NELLAN_REJECT);
                    consumed = true;
                }

                // A cold bowl leaves the inventory and a new Vase appears where the bowl would go.
                // An empty bowl skips both branches and returns false with no message.
                if (b.getState() == Bowl.State.COLD) {
                    putInRoom(new Vase(), 0.33f, 0.85f);
                    avatar.requestMessage(MessagePlayer.TNMessage.NELLAN_ACCEPT);
                    avatar.getInventory().remove(b);
                    consumed = true;
                }
                else {
                    return consumed;
                }

            }
            else {
                // Any item other than a bowl is refused with a message but still counts as
                // consumed.
                avatar.requestMessage(MessagePlayer.TNMessage.NELLAN_NO_THANKS);
            }
            consumed = true;
        }
        return consumed;
    }

    @Override
    protected boolean checkFixedItems(float xcoord, float ycoord, Avatar avi) {
        if (cat.contains(xcoord, ycoord)) {
            avi.requestMessage(MessagePlayer.TNMessage.NELLAN_HOPE);
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "Cat Room";
    }

    @Override
    public int getImageID() {
        return R.drawable.cat_room;
    }
}
