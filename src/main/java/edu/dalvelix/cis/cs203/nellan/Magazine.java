/*
 * An inventory item named Magazine, with its own image and the default tap behaviour that does
 * nothing.
 */
package edu.dalvelix.cis.cs203.nellan;

public class Magazine extends InventoryItem
{
	public static final String MAGAZINE = "Magazine";

	public Magazine()
	{
		setImage(loadScaledBitmap(R.drawable.magazine));
	}
	
	@Override
	public String toString()
	{
		return MAGAZINE;
	}

	@Override
	public String getName()
	{
		return toString();
	}
}
