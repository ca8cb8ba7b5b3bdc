package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * Translucent strip across the top of the screen that lays out inventory icons and carries one
 * dragged copy at a time.
 */
public class InventoryPanel implements ItemLocation
{
	private RectF bounds;
	private Paint paint;
	private Paint textColor;
	private String textLabel;
	private Inventory items;
	private float iconTop;
	private float iconSpacing;
	private float iconLeft;
	public static float iconHeight;
	private float textHeight;
	private PointF prevPoint;
	private DraggedIcon currentItem;

	public InventoryPanel(final Canvas g, Inventory inv, String msg)
	{
		textLabel = msg;
		items = inv;
		Typeface tf = Typeface.SANS_SERIF;
		// A 1% margin on the left, top and right. An 800-wide canvas gives 8.
		float margin = 0.01f * g.getWidth();
		float right = g.getWidth() - margin;
		// The panel reaches down to 20% of the canvas height.
		float bottom = 0.2f * g.getHeight();
		bounds = new RectF(margin, margin, right, bottom);
		float pointSize = Main.findThePerfectFontSize(bounds.height(), 8f);
		paint = new Paint();
		textColor = new Paint();
		paint.setColor(Color.DKGRAY);
		paint.setAlpha(155);
		paint.setStyle(Paint.Style.FILL);
		textColor.setColor(Color.argb(255, 230, 230, 230));
		textColor.setTextSize(pointSize);
		textColor.setTypeface(tf);
		textColor.setShadowLayer(5f, 5f, 5f, Color.BLACK);
		// ascent and top are negative while descent and bottom are positive, so the sum is usually
		// negative. Subtracting it pushes the label baseline and iconTop below the panel's top
		// edge.
		textHeight = textColor.getFontMetrics().ascent + textColor.getFontMetrics().bottom
			+ textColor.getFontMetrics().descent + textColor.getFontMetrics().top;

		iconTop = (bounds.top - textHeight);
		// Static and read by InventoryItem.setImage. It must be set before any item loads its
		// image.
		iconHeight = bottom - iconTop;
		// Icons are spaced at 1% of the panel width.
		iconSpacing = (bounds.right - bounds.left) * 0.01f;
		iconLeft = bounds.left + iconSpacing;
		currentItem = null;
		prevPoint = null;
	}

	public void draw(Canvas g)
	{
		g.drawRoundRect(bounds, 10f, 10f, paint);
		g.drawText(textLabel, bounds.left + 4f, bounds.top - textHeight - 1f, textColor);
		items.drawItems(g);
		if (currentItem != null)
		{
			currentItem.draw(g);
		}
	}

	public void add(InventoryItem i)
	{
		items.add(i);
		refresh();
	}

	public void remove(InventoryItem item)
	{
		items.remove(item);
		refresh();
	}

	public void refresh()
	{
		items.refresh(iconLeft, iconTop, iconSpacing);
	}

	/**
	 * Get the rabbit out of the inventory when Tux does not need it anymore
	 * to do his magic.
	 */
	public Rabbit removeRabbit()
	{
		// Null when no rabbit is held; the caller checks for it.
		Rabbit rabbit = (Rabbit)items.getItemByName("Rabbit");
		items.remove(rabbit);
		return rabbit;
	}

	/**
	 * Check if the thing that was touched is an inventory item.
	 * If so, return true.
	 * If not, return false.
	 */
	public boolean respondToTap(float x, float y, Avatar tux)
	{
		if (bounds.contains(x, y))
		{
			// A tap on empty panel space still returns true, so Tux does not walk.
			InventoryItem targetItem = items.getItemAt(x, y);
			if (targetItem != null) //if an item was touched
			{
				currentItem = new DraggedIcon(targetItem);
				prevPoint = new PointF(x, y);
			}
			return true;  //touch was successfully handled
		}
		return false;  //tap was NOT on the inventory panel
	}

	public void respondToDrag(float x, float y)
	{
		if (currentItem != null)
		{
			// prevPoint is set together with currentItem, so it is non-null here.
			float dx = x - prevPoint.x;
			float dy = y - prevPoint.y;
			prevPoint.set(x, y); //don't forget this step!
			currentItem.offset(dx, dy);
		}
	}

	public InventoryItem endDrag(float x, float y)
	{
		// Releasing inside the panel cancels the drag and returns nothing to drop.
		if (bounds.contains(x, y)) //drop was inside panel
		{
			currentItem = null;
			refresh();
			return null;
		}
		else
		{
			if (currentItem != null) //there exists a dragged item
			{
				InventoryItem original = currentItem.original;
				currentItem = null;
				return original;
			}
			return null;
		}
	}

	public Inventory getInventory()
	{
		return items;
	}
}
