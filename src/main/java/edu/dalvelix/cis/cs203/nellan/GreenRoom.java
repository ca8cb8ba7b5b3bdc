/*
 * Defines a room holding a coin, an east exit, a magic exit that has a path but no tap rectangle,
 * and three chair rectangles. Tapping a chair sends the avatar up to it and attaches a message to
 * the end of the path, and a floor tap walks there. sittingDown records that the avatar is on the
 * first or second chair, so the next path first steps down to floor height before going anywhere
 * else. Closing the JUST_RIGHT message starts the avatar on the magic exit path.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

public class GreenRoom extends Room
{
	private Coin coin;
	/**
	 * Set by the first and second chairs. The third chair clears it, since closing that chair's
	 * message sends the avatar along the magic exit path instead.
	 */
	private boolean sittingDown;
	private RectF chair1;
	private RectF chair2;
	private RectF chair3;

	public GreenRoom()
	{
		id = RoomID.GREEN;
		name = Main.getResString(R.string.green_room);
		sittingDown = false;
		coin = new Coin();
		putInRoom(coin, 0.25f, 0.9f);
		addFloorPoint(50, 510);
		addFloorPoint(745, 510);
		addFloorPoint(594, 400);
		addFloorPoint(211, 400);
		RectF eastBounds = newRect(656, 179, 727, 460);
		PointF eastOrig = newPoint(690, 428);
		PointF eastDest = newPoint(180, 420);
		Path eastPath = new Path(eastOrig);
		eastPath.setDestinationPoint(eastDest);
		eastExit = new Exit(eastBounds, eastPath);

		PointF magicOrig = newPoint(539, 340);
		PointF magicDest = newPoint(487, 456);
		Path magicPath = new Path(magicOrig);
		magicPath.setDestinationPoint(magicDest);
		magicExit = new Exit(magicPath);

		chair1 = newRect(238, 242, 347, 388);
		chair2 = newRect(367, 244, 467, 389);
		chair3 = newRect(486, 244, 589, 390);
	}

	@Override
	protected boolean checkFixedItems(float x, float y, Avatar tux)
	{
		if (chair1.contains(x, y))
		{
			Path path = new Path();
			if (sittingDown)
			{
				// While seated, the path first moves to y 413 (scaled by hRatio) at the avatar's
				// current x, so the avatar leaves the chair straight down before walking sideways.
				path.add(tux.getPosition().x, 413*GameView.hRatio);
			}
			// Walk to the front of the chair at y 413, climb to 320, then settle back to 330. The
			// chair's message is attached as the path's destination message.
			path.add(Room.newPoint(289, 413));
			path.add(Room.newPoint(289, 320));
			path.add(Room.newPoint(289, 330));
			path.setDestinationMessage(MessagePlayer.TNMessage.TOO_HARD);
			tux.setPath(path);
			sittingDown = true;
			return true;
		}
		if (chair2.contains(x, y))
		{
			Path path = new Path();
			if (sittingDown)
			{
				path.add(tux.getPosition().x, 413*GameView.hRatio);
			}
			path.add(Room.newPoint(412, 413));
			path.add(Room.newPoint(412, 320));
			path.add(Room.newPoint(412, 330));
			path.setDestinationMessage(MessagePlayer.TNMessage.TOO_SOFT);
			tux.setPath(path);
			sittingDown = true;
			return true;
		}
		if (chair3.contains(x, y))
		{
			Path path = new Path();
			if (sittingDown)
			{
				path.add(tux.getPosition().x, 413*GameView.hRatio);
			}
			path.add(Room.newPoint(539, 413));
			path.add(Room.newPoint(539, 320));
			path.add(Room.newPoint(539, 330));
			path.setDestinationMessage(MessagePlayer.TNMessage.JUST_RIGHT);
			tux.setPath(path);
			// Cleared, not set, so leaving along the magic exit afterwards adds no step-down
			// point.
			sittingDown = false;
			return true;
		}

		//if we can walk on this spot, then let's do so
		if (floorPolygon.contains(x, y))
		{
			Path path = new Path();
			if (sittingDown)
			{
				path.add(tux.getPosition().x, 413*GameView.hRatio);
			}
			path.add(x, y);
			sittingDown = false;
			tux.setPath(path);
		}
		// Returns true even for taps that miss the chairs and the floor, so the caller treats
		// every tap as consumed here.
		return true;
	}

	@Override
	protected boolean checkExits(float x, float y, Avatar tux)
	{
		Log.d("CS203", "sitting down=" + sittingDown);
		if (eastExit.contains(x, y))
		{
			// The exit keeps one Path object across taps, so any step-down point added by an
			// earlier tap is deleted before a new one may be inserted.
			eastExit.getPath().deleteAllButDestination();
			if (sittingDown)
			{
				sittingDown = false;
				// Only y is scaled, because the x comes from the avatar's live position.
				eastExit.getPath().insertAtFront(tux.getPosition().x, 413*GameView.hRatio);
			}
			tux.setPath(eastExit.getPath());
			return true;
		}
		return false;
	}

	@Override
	public boolean onToastClosed(MessagePlayer.TNMessage tnm)
	{
		if (tnm == MessagePlayer.TNMessage.JUST_RIGHT)
		{
			// No Avatar is passed in here, so this uses the singleton. Returning false tells
			// GameView's suppressTextBox that the game is not over.
			Avatar.getInstance().setPath(magicExit.getPath());
		}
		return false;
	}

	@Override
	public void visit(Avatar tux, Inventory inv)
	{
		// Each entry into the room starts with the avatar standing.
		sittingDown = false;
	}

	@Override
	public String toString()
	{
		return "Green Room";
	}

	@Override
	public int getImageID()
	{
		return R.drawable.green_room;
	}
}
