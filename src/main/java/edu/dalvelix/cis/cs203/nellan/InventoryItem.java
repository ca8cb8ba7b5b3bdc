/*
 * Base for items that can be picked up. Each keeps its full-size room image and a square copy
 * scaled to the inventory panel's icon height, and draw picks one of them by the docked flag.
 * Being touched by the avatar docks the item. The first tap after that only undocks it and returns
 * false, and later taps go to onTap.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public abstract class InventoryItem extends Sprite 
	implements Comparable<InventoryItem>
{
	private boolean docked = false;
	Bitmap dockedIcon;
	Bitmap inRoomIcon;

	@Override
	public void setImage(Bitmap img)
	{
		super.setImage(img);
		inRoomIcon = image;
		// iconHeight is a static field set by the InventoryPanel constructor, so the panel must
		// exist before any item image is set; before that the size is 0.
		int size = (int)InventoryPanel.iconHeight;
		dockedIcon = Bitmap.createScaledBitmap(image, size, size, true);
	}

	public boolean respondToTap(Avatar tux, Room room)
	{
		boolean result = false;
		if (docked)
		{
			docked = false; //get out of the docked state
		}
		else
		{
			if (onTap(tux, room))
			{
				result = true;
			}
		}
		return result;
	}

	public void touchedByAvatar(Avatar t)
	{
		docked = true;
	}

	@Override
	public void draw(Canvas g)
	{
		if (docked)
		{
			image = dockedIcon;
		}
		else
		{
			image = inRoomIcon;
		}
		super.draw(g);
	}

	public void drop()
	{
		docked = false;
		image = inRoomIcon;
		Inventory inv = Avatar.getInstance().getInventory();
		inv.remove(this);
	}

	@Override
	public int compareTo(InventoryItem i)
	{
		// Orders items alphabetically by their toString text.
		return this.toString().compareTo(i.toString());
	}

	public abstract String getName();

	public boolean isTreasure()
	{
		return false;
	}

	/**
	 * By default, tapping on an item does nothing special.
	 * Subclasses override this to react to taps.
	 */
	protected boolean onTap(Avatar tux, Room currentRoom)
	{
		return false;
	}
}
