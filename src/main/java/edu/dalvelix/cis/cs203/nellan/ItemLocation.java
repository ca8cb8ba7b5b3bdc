package edu.dalvelix.cis.cs203.nellan;

/**
 * Not really needed except for documentation.
 * Two classes that implement this interface is NOT an is-a relationship.
 * It is, however, a could-be-at relationship.  That is to say, it is
 * safe to put InventoryItems and/or Sprites in any of these places.
 */
public interface ItemLocation
{

}
