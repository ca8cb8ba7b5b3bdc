/*
 * A fixed room figure that speaks when tapped. The greeting plays on the first tap made while the
 * avatar holds no treasures, and every other tap plays the hope message.
 */
package edu.dalvelix.cis.cs203.nellan;

public class Klinkoyn extends NonInventoryItem
{
	/**
	 * Stays true until the greeting plays. A tap made while carrying treasure leaves it true.
	 */
	private boolean first;

	public Klinkoyn()
	{
		super(R.drawable.banker0000);
		first = true;
	}

	public void respondToTap(Avatar tux)
	{
		if (first && tux.hasNoTreasures())
		{
			first = false;
			tux.requestMessage(MessagePlayer.TNMessage.KLINKOYN_GREETING);
		}
		else
		{
			tux.requestMessage(MessagePlayer.TNMessage.KLINKOYN_HOPE);
		}
	}

	public boolean hasNotYetSpoken()
	{
		return first;
	}
}
