/*
 * Builds the white room with the rabbit, its floor outline and three exits. The north exit starts
 * locked, so walking to it plays DOOR_LOCKED instead of leaving. visit greets the player once and
 * unlocks the north door after the avatar has been to the office. While the door is unlocked, a
 * dark rectangle is painted over the doorway.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class WhiteRoom extends Room {

    private Rabbit chula;
    private RectF openDoor;
    private Paint openDoorColor;

    public WhiteRoom() {
        id = RoomID.WHITE;
        name = Main.getResString(R.string.white_room);
        chula = new Rabbit();
        putInRoom(chula, 0.35f, 0.7f);
        addFloorPoint(49, 510);
        addFloorPoint(751, 510);
        addFloorPoint(549, 365);
        addFloorPoint(250, 365);
        RectF a = newRect(352, 192, 446, 354);
        PointF b = newPoint(398, 354);
        PointF c = newPoint(400, 465);
        Path path = new Path(b);
        path.setDestinationPoint(c);
        northExit = new Exit(a, path);
        // The locked path stops 20 units below the doorway at y 374 and ends in a message, so the
        // avatar stops short of the door.
        b = newPoint(398, 374);
        path = new Path(b);
        path.setDestinationMessage(MessagePlayer.TNMessage.DOOR_LOCKED);
        northExit.lock(path);
        a = newRect(435, 470, 549, 510);
        b = newPoint(490, 505);
        c = newPoint(480, 360);
        path = new Path(b);
        path.setDestinationPoint(c);
        southExit = new Exit(a, path);
        a = newRect(636, 205, 687, 427);
        b = new PointF(669 * GameView.wRatio, 414 * GameView.hRatio);
        c = new PointF(163 * GameView.wRatio, 380 * GameView.hRatio);
        path = new Path(b);
        path.setDestinationPoint(c);
        eastExit = new Exit(a, path);

        // Spans almost the same area as the north exit rectangle, one unit higher at the top and
        // one narrower on the right, and is filled dark grey.
        openDoor = newRect(352, 191, 445, 354);
        openDoorColor = new Paint();
        openDoorColor.setColor(Color.rgb(45,45,45));
        openDoorColor.setStyle(Paint.Style.FILL);

    }

    public void visit(Avatar a, Inventory i) {
        // The greeting plays only on the first visit, while the unlock check runs on every visit.
        // The door therefore opens on the first visit after the office.
        if (firstVisit) {
            a.requestMessage(MessagePlayer.TNMessage.CHULA_GREETING);
            firstVisit = false;
        }
        //Unlock the north door once the avatar has been to the office.
        if (a.hasBeenToOffice()) {
            northExit.unlock();
        }
    }

    @Override
    protected void drawOtherBackgroundStuff(Canvas canvas) {
        // Painted only after unlock, so the doorway stays as in the background image while it is
        // locked.
        if (!northExit.isLocked()) {
            canvas.drawRect(openDoor, openDoorColor);
        }
    }

    @Override
    public String toString() {
        return "White Room";
    }

    @Override
    public int getImageID() {
        return R.drawable.white_room;
    }
}
