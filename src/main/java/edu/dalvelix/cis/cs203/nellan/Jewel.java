/*
 * A treasure item with its own image whose name is Jewel; klinkoynResponse returns the
 * KLINKOYN_JEWEL message.
 */
package edu.dalvelix.cis.cs203.nellan;

public class Jewel extends Treasure
{
	public static final String JEWEL = "Jewel";

	public Jewel()
	{
		setImage(loadScaledBitmap(R.drawable.jewel));
	}

	@Override
	public MessagePlayer.TNMessage klinkoynResponse()
	{
		return MessagePlayer.TNMessage.KLINKOYN_JEWEL;
	}

	@Override
	public String toString()
	{
		return JEWEL;
	}

	@Override
	public String getName()
	{
		return toString();
	}
}
