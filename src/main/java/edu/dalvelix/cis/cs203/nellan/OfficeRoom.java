/*
 * Sets up the office's exits, tap areas and the magazine, and reacts to taps there. Tapping the
 * chair sends Tux along a short path carrying JUST_RIGHT as its destination message. When that
 * message's box closes, onToastClosed sends Tux along the magic exit's path. Taking the magazine
 * moves it from the room's items into Tux's inventory.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.PointF;
import android.graphics.RectF;

public class OfficeRoom extends Room  {

    private Magazine mag;
    private RectF chair;
    private RectF bookshelf;
    private RectF trs80;
    private RectF window;

    /*
    The magic exit path starts at the chair (505,366) and heads for (539,423).
     */
    public OfficeRoom() {
        id = RoomID.OFFICE;
        name = Main.getResString(R.string.office);

        // The south exit coordinates are scaled here with GameView.wRatio and GameView.hRatio
        // directly.
        RectF exitSouthRect = new RectF(GameView.wRatio * 343, GameView.hRatio * 470, GameView.wRatio * 454,
                GameView.hRatio * 510);
        PointF ptSouth1 = new PointF(GameView.wRatio * 396, GameView.hRatio * 505);
        PointF ptSouth2 = new PointF(GameView.wRatio * 400, GameView.hRatio * 370);
        Path path = new Path(ptSouth1);
        path.setDestinationPoint(ptSouth2);
        southExit = new Exit(exitSouthRect, path);

        PointF magicStart = newPoint(505, 366);
        PointF magicEnd = newPoint(539, 423);
        Path magicPath = new Path(magicStart);
        magicPath.setDestinationPoint(magicEnd);
        // The magic exit has only a path and no tap area, so it is reached only through
        // onToastClosed.
        magicExit = new Exit(magicPath);

        chair = newRect(450,251,561,431);
        bookshelf = newRect(574,84,790,407);
        trs80 = newRect(280,217,421,286);
        window = newRect(412,97,550,217);

        mag = new Magazine();
        putInRoom(mag, 0.29f, 0.575f);

        addFloorPoint(379, 510);
        addFloorPoint(44, 510);
        addFloorPoint(742, 510);
        addFloorPoint(718, 496);
        addFloorPoint(602, 496);
        addFloorPoint(552, 430);
        addFloorPoint(460, 438);
        addFloorPoint(470, 420);
        addFloorPoint(200, 475);
        addFloorPoint(138, 430);
    }

    @Override
    public int getImageID() { return R.drawable.office_room; }

    @Override
    public void visit(Avatar tux, Inventory userInventory) {
        // The office is marked as visited on every visit. The welcome message is requested only on
        // the first visit, because firstVisit is then cleared.
        tux.markAsHavingVisitedOffice();
        if (firstVisit) {
            tux.requestMessage(MessagePlayer.TNMessage.OFFICE_WELCOME);
            firstVisit = false;
        }
    }

    @Override
    public boolean onToastClosed(MessagePlayer.TNMessage msg) {
        if (msg == MessagePlayer.TNMessage.JUST_RIGHT) {
            // No Avatar is passed to this callback, so the shared instance is fetched.
            Avatar tux = Avatar.getInstance();
            tux.setPath(magicExit.getPath());
        }
        return false;
    }

    @Override
    protected boolean checkFixedItems(float effectiveX, float effectiveY, Avatar tux) {
        // The checks form an else-if chain, so only the first matching area handles a tap, and the
        // magazine is checked last.
        if (chair.contains(effectiveX, effectiveY)) {
            // Tux moves along x = 505 from y 456 up to 346, then back down to 356, with JUST_RIGHT
            // as the path's destination message.
            Path path = new Path();
            path.add(newPoint(505,456));
            path.add(newPoint(505,346));
            path.add(newPoint(505,356));
            path.setDestinationMessage(MessagePlayer.TNMessage.JUST_RIGHT);
            tux.setPath(path);
            return true;
        } else if (window.contains(effectiveX, effectiveY)) {
            tux.requestMessage(MessagePlayer.TNMessage.WINDOW);
            return true;
        } else if (bookshelf.contains(effectiveX, effectiveY)) {
            tux.requestMessage(MessagePlayer.TNMessage.BOOKS);
            return true;
        } else if (trs80.contains(effectiveX, effectiveY)) {
            tux.requestMessage(MessagePlayer.TNMessage.TRS80);
            return true;
        } else if (mag.contains(effectiveX, effectiveY)) {
            tux.requestMessage(MessagePlayer.TNMessage.FIND_MAGAZINE);
            mag.touchedByAvatar(tux);
            // The magazine leaves the room's item list and joins the avatar's inventory in the
            // same step, so it is held in only one of them.
            items.remove(mag);
            tux.getInventory().add(mag);
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "Office";
    }
}
