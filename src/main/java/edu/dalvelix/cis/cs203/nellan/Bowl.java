package edu.dalvelix.cis.cs203.nellan;

public class Bowl extends InventoryItem {
    /**
     * This string is what toString returns, and CatRoom compares against it to recognise a bowl
     * before casting.
     */
    public static final String BOWL = "Bowl";

    public enum State { EMPTY, WARM, COLD };
    private State state;

    public Bowl() {
        super();
        state = State.EMPTY;
        setImage(loadScaledBitmap(R.drawable.bowl));
    }

    public State getState() {
        return state;
    }
    @Override
    protected boolean onTap(Avatar tux, Room r) {
        // Tapping the bowl walks Tux to a fixed fraction of the room. For example, with a
        // Room.width of 800 the store target x is 460.8. In any other room the tap is not handled.
        if (r.getID() == Room.RoomID.STORE) {
            tux.setPath(new Path(Room.width * 0.576f, Room.height * 0.85f));
            return true;
        }
        else if (r.getID() == Room.RoomID.MILK) {
            tux.setPath(new Path(Room.width * 0.33f, Room.height * 0.88f));
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return BOWL;
    }

    /**
     * Fills the bowl with milk: we set the image of the bowl to show
     * a bowl full of cold milk, and we record the fact that the Bowl
     * now has milk in it.
     */
    public void fill() {
        // Sets COLD from any state; warm() likewise sets WARM from any state.
        state = State.COLD;
        setImage(loadScaledBitmap(R.drawable.bowl_cold_milk));
    }

    /**
     * Bowl makes itself warm.  As a result, it needs to report its
     * internal state out to the Avatar.  Hence, it takes the Avatar
     * as an argument.
     * @param tux
     */
    public void warm(Avatar tux) {
        state = State.WARM;
        setImage(loadScaledBitmap(R.drawable.bowl_warm_milk));
        tux.requestMessage(MessagePlayer.TNMessage.MILK_WARMED);
    }

    /**
     * Causes Avatar to drink the milk, and makes the bowl empty
     * again.
     * @param tux
     */
    public void drink(Avatar tux) {
        makeEmpty(tux);
        tux.requestMessage(MessagePlayer.TNMessage.TUX_DRINKS);
    }


    /**
     * After Tux drinks from the Bowl, make it empty again.
     * @param tux
     */
    public void makeEmpty(Avatar tux) {
        state = State.EMPTY;
        setImage(loadScaledBitmap(R.drawable.bowl));
    }
    @Override
    public String getName() {
        if (state == State.EMPTY) {
            return Main.getResString(R.string.empty_bowl);
        }
        else if (state == State.COLD) {
            return Main.getResString(R.string.cold_milk);
        }
        else {
            // Any state other than EMPTY or COLD reads as warm milk.
            return Main.getResString(R.string.warm_milk);
        }
    }
}
