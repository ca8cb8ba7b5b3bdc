/*
 * Tests the game rules that the story depends on. The tests cover the white door and the milk-room
 * exit that unlock, the bowl's COLD, WARM and EMPTY states, Nellan's choice of milk, and which
 * drops the banker counts. Each test places Tux with enter(), hands him items with give(), and
 * drags icons from the panel onto hotspots, checking the message and where the item ends up.
 */
package edu.dalvelix.cis.cs203.nellan;

import static edu.dalvelix.cis.cs203.nellan.MessagePlayer.TNMessage.*;
import static edu.dalvelix.cis.cs203.nellan.Room.RoomID.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that the game's jobs rest on. */
public class RulesTest extends GameTestBase {

    @Test
    public void whiteDoorOpensAfterTheOfficeAndMilkRoomExitOnceTheRabbitEatsTheCarrots() {
        startGame();
        // The white door is locked until Tux has entered the office. After that, the same tap at
        // (400, 300) leads to the office.
        enter(WHITE, 480, 465);
        assertEquals(DOOR_LOCKED, says(400, 300));
        closeBox();
        enter(OFFICE, 400, 465);
        enter(WHITE, 480, 465);
        says(400, 300);
        assertEquals(OFFICE, room().getID());

        enter(MILK, 417, 465);
        // The milk room's exit at (690, 300) answers CARROTS and keeps Tux in the room until the
        // rabbit has been dropped on the carrots at (616, 357).
        assertEquals(CARROTS, says(690, 300));
        assertEquals(MILK, room().getID());
        closeBox();
        give(new Rabbit());
        dragItem("Rabbit", 616, 357);
        assertEquals(CHULA_EATS_CARROTS, message());
        closeBox();
        says(690, 300);
        assertEquals(STORE, room().getID());
    }

    @Test
    public void bowlFillsColdAtTheCoolerOnceAndEmptiesWhenTuxDrinks() {
        startGame();
        enter(MILK, 417, 465);
        Bowl bowl = give(new Bowl());
        dragItem("Bowl", 245, 300);
        // Dropped on the cooler, the empty bowl is filled after Tux walks there and is left in the
        // room cold. Tapping it picks up the same object again.
        walk();
        assertEquals(GLUG_GLUG, message());
        closeBox();
        assertEquals(Bowl.State.COLD, bowl.getState());
        assertTrue(room().items.contains(bowl));
        says(245, 300);
        assertSame(bowl, inventory().getItemByName("Bowl"));

        dragItem("Bowl", 245, 300);
        // A full bowl at the cooler gives BOWL_ALREADY_FULL. At (264, 420), Tux drinks it empty,
        // and an empty bowl there gives NO_GOOD.
        assertEquals(BOWL_ALREADY_FULL, message());
        closeBox();
        dragItem("Bowl", 264, 420);
        assertEquals(TUX_DRINKS, message());
        assertEquals(Bowl.State.EMPTY, bowl.getState());
        closeBox();
        dragItem("Bowl", 264, 420);
        assertEquals(NO_GOOD, message());
    }

    @Test
    public void nellanTakesOnlyColdMilkAndGivesAVase() {
        startGame();
        enter(CAT, 300, 360);
        give(new Coin());
        dragItem("Coin", 560, 255);
        assertEquals(NELLAN_NO_THANKS, message());
        closeBox();

        Bowl bowl = new Bowl();
        bowl.warm(Avatar.getInstance());
        // warm() with the avatar shows a message of its own, which is closed here.
        closeBox();
        give(bowl);
        dragItem("Bowl", 560, 255);
        // Nellan refuses warm milk, and the bowl is left emptied in the room. It is picked up
        // again at (264, 440).
        assertEquals(NELLAN_REJECT, message());
        assertEquals(Bowl.State.EMPTY, bowl.getState());
        assertTrue(room().items.contains(bowl));
        closeBox();

        says(264, 440);
        dragItem("Bowl", 560, 255);
        assertEquals(NO_GOOD, message());
        closeBox();
        bowl.fill();
        dragItem("Bowl", 560, 255);
        assertEquals(NELLAN_ACCEPT, message());
        assertNull(inventory().getItemByName("Bowl"));
        // After fill(), Nellan takes the bowl, and a vase is added as the room's last item.
        assertTrue(room().items.get(room().items.size() - 1) instanceof Vase);
    }

    @Test
    public void theBankerCountsOnlyTreasuresHandedOverAtTheVaultOrCounter() {
        startGame();
        Avatar tux = Avatar.getInstance();
        give(new Magazine());
        // The vault at (120, 200) refuses the magazine, so no treasure is counted.
        dragItem("Magazine", 120, 200);
        assertEquals(KLINKOYN_NO_THANKS, message());
        closeBox();
        assertTrue(tux.hasNoTreasures());

        give(new Coin());
        dragItem("Coin", 230, 450);
        assertEquals(KLINKOYN_COIN, message());
        closeBox();
        assertNull(inventory().getItemByName("Coin"));
        assertFalse(tux.hasNoTreasures());
        assertFalse(tux.isDone());
        // The coin is counted at the counter, but one treasure does not finish the game, so no
        // YOU_WON box opens.
        assertNull(box());
    }
}
