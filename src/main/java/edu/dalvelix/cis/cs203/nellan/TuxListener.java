package edu.dalvelix.cis.cs203.nellan;

/**
 * TuxListener objects can receive callbacks when certain
 * "interesting" events happen.
 */
public interface TuxListener {

    /**
     * Called when the avatar enters a different room.
     *
     * @param r the new room.
     */
    public void changedRoom(Room r);

    /**
     * Called when a message is to be played.
     *
     * @param msg the message to play.
     */
    public void playMessage(MessagePlayer.TNMessage msg);

    /**
     * Called when the rabbit is dropped.
     *
     * @param r the room in which the rabbit is dropped.
     */
    public void dropRabbit(Room r);
}
