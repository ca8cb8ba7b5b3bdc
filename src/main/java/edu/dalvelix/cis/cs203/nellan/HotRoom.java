/*
 * Defines a room with a coupon on the floor, south and west exits, and a four-point trapezoid
 * floor. Its first visit requests a message once, and every visit warms a bowl carried in the
 * inventory if that bowl is cold.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.PointF;
import android.graphics.RectF;

public class HotRoom extends Room
{
	private Coupon coupon;

	public HotRoom()
	{
		id = RoomID.HOT;
		name = Main.getResString(R.string.hot_room);
		coupon = new Coupon();
		putInRoom(coupon, 0.75f, 0.85f);
		RectF southBounds = newRect(157, 470, 279, 510);
		PointF southOrig = newPoint(218, 505);
		PointF southDest = newPoint(300, 360);
		Path southPath = new Path(southOrig);
		southPath.setDestinationPoint(southDest);
		southExit = new Exit(southBounds, southPath);

		RectF leftBounds = newRect(88, 184, 147, 447);
		PointF leftOrig = newPoint(121, 413);
		PointF leftDest = newPoint(635, 385);
		Path leftPath = new Path(leftOrig);
		leftPath.setDestinationPoint(leftDest);
		westExit = new Exit(leftBounds, leftPath);

		addFloorPoint(46, 510);
		addFloorPoint(749, 510);
		addFloorPoint(553, 370);
		addFloorPoint(237, 370);
	}

	@Override
	public void visit(Avatar tux, Inventory inv)
	{
		if (firstVisit)
		{
			tux.requestMessage(MessagePlayer.TNMessage.HOT_IN_HERE);
			firstVisit = false;
		}
		// The cast assumes any item named Bowl is a Bowl. A null result simply means no bowl is
		// carried.
		Bowl bowl = (Bowl)inv.getItemByName("Bowl");
		if (bowl != null)
		{
			// Only a COLD bowl is warmed, so returning with an already warmed bowl does nothing.
			if (bowl.getState() == Bowl.State.COLD)
			{
				bowl.warm(tux);
			}
		}
	}

	@Override
	public String toString()
	{
		return "Hot Room";
	}

	@Override
	public int getImageID()
	{
		return R.drawable.hot_room;
	}
}
