/*
 * Defines a room with west, east and north exits, each an Exit built from a tap rectangle and a
 * walk path that runs from an origin point to a destination point, plus a floor polygon traced by
 * thirteen points. Each visit checks whether the avatar carries the rabbit. The first visit where
 * it does requests a message, places an egg in the room and passes this room to the avatar's
 * dropRabbit, so the rabbit can be taken out of the inventory and left here.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.PointF;
import android.graphics.RectF;

public class GoldRoom extends Room
{
	/**
	 * Starts true and is cleared on the first visit made while holding the rabbit, so the message
	 * and the egg happen at most once.
	 */
	private boolean goldHidden;

	public GoldRoom()
	{
		id = RoomID.GOLD;
		name = Main.getResString(R.string.gold_room);
		goldHidden = true;
		RectF leftBounds = newRect(72, 154, 168, 381);
		PointF leftOrig = newPoint(127, 370);
		PointF leftDest = newPoint(580, 420);
		Path leftPath = new Path(leftOrig);
		leftPath.setDestinationPoint(leftDest);
		westExit = new Exit(leftBounds, leftPath);

		RectF rightBounds = newRect(649, 152, 741, 384);
		PointF rightOrig = newPoint(709, 371);
		PointF rightDest = newPoint(170, 428);
		Path rightPath = new Path(rightOrig);
		rightPath.setDestinationPoint(rightDest);
		eastExit = new Exit(rightBounds, rightPath);

		RectF northBounds = newRect(351, 172, 456, 338);
		PointF northOrig = newPoint(401, 335);
		PointF northDest = newPoint(417, 465);
		Path northPath = new Path(northOrig);
		northPath.setDestinationPoint(northDest);
		northExit = new Exit(northBounds, northPath);

		// The floor outline runs along the bottom edge from left to right, then back along the far
		// wall from right to left, which closes the polygon.
		addFloorPoint(78, 510);
		addFloorPoint(400, 530);
		addFloorPoint(722, 510);
		addFloorPoint(724, 395);
		addFloorPoint(697, 384);
		addFloorPoint(609, 361);
		addFloorPoint(510, 345);
		addFloorPoint(421, 338);
		addFloorPoint(382, 337);
		addFloorPoint(291, 342);
		addFloorPoint(197, 358);
		addFloorPoint(109, 381);
		addFloorPoint(75, 395);
	}

	@Override
	public void visit(Avatar tux, Inventory inv)
	{
		if (tux.hasRabbit() && goldHidden) //gold now uncovered!
		{
			goldHidden = false;
			tux.requestMessage(MessagePlayer.TNMessage.CHULA_GIVES_EGG);
			Egg egg = new Egg();
			putInRoom(egg, 0.65f, 0.85f);
			//make the message player go through
			//the current InventoryPanel and yank
			//the rabbit out from there.
			//that's how Tux can hang onto that same 
			//rabbit for the rest of the game.
			tux.dropRabbit(this);
		}
	}

	@Override
	public String toString()
	{
		return "Gold Room";
	}

	@Override
	public int getImageID()
	{
		return R.drawable.gold_room;
	}
}
