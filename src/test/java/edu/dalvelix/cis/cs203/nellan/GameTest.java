/*
 * End-to-end tests that play the game as a user would, through GameTestBase's helpers. Each test
 * launches the splash screen, taps into Main, then taps, drags and runs the main looper in 50 ms
 * ticks, drawing after every tick. The tests read the game's state through the view's fields by
 * reflection (current room, message box, inventory panel), through the Avatar singleton and
 * through MessagePlayer's statics. Points are given in the 800x510 reference layout. says() taps,
 * lets Tux walk until he stops and returns the message then showing, and the tests close each open
 * box before the next step.
 */
package edu.dalvelix.cis.cs203.nellan;

import static edu.dalvelix.cis.cs203.nellan.MessagePlayer.TNMessage.*;
import static edu.dalvelix.cis.cs203.nellan.Room.RoomID.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.EnumSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** One test for each job of the game, played from the launched splash screen. */
public class GameTest extends GameTestBase {

    @Test
    public void firstDrawBuildsAndJoinsTheRoomsWithTuxInTheBank() {
        startGame();
        // Tux's position is in canvas pixels, which are twice the reference layout, so (1000,
        // 1000) is (500, 500) in reference units.
        assertEquals(BANK, room().getID());
        assertEquals(new PointF(1000, 1000), Avatar.getInstance().getPosition());
        // rooms() follows every exit from the bank, locked ones included, so this checks that
        // every RoomID is reachable once the first draw has run.
        assertEquals(EnumSet.allOf(Room.RoomID.class), rooms().keySet());
        InventoryPanel panel = ReflectionHelpers.getField(gv, "iPanel");
        // The expected label text includes its trailing newline.
        assertEquals("Slide items out and drop them on people and things\n",
                ReflectionHelpers.getField(panel, "textLabel"));
        FlashingSign sign = ReflectionHelpers.getField(rooms().get(STORE), "sign");
        // Only the Bitmap reference is compared, so any change of image within 2100 ms of ticks
        // passes.
        Bitmap shown = sign.image;
        run(2100);
        assertNotSame(shown, sign.image);
    }

    @Test
    public void tapOnTheFloorWalksTuxThereOnTheTimerWithHisWalkingFrames() {
        startGame();
        Avatar tux = Avatar.getInstance();
        // The expected frame is built the same way the test expects Tux's frames to be, scaled to
        // 120x180 with filtering, and sameAs() compares it pixel by pixel.
        Bitmap rightFoot = Bitmap.createScaledBitmap(Main.loadBitmap(R.drawable.tux0008), 120, 180, true);
        tap(600, 450);
        // A tap alone does not move Tux; he moves only as the timer ticks.
        assertEquals(new PointF(1000, 1000), tux.getPosition());
        boolean walkedRight = false;
        // Thirty ticks of 50 ms give 1500 ms of play, and the OR keeps the result true if the
        // frame shows on any tick.
        for (int tick = 0; tick < 30; tick++) {
            run(50);
            walkedRight |= tux.image.sameAs(rightFoot);
        }
        assertTrue(walkedRight);
        // The tap at (600, 450) is (1200, 900) on the canvas, and Tux must end within 12 canvas
        // pixels of that point.
        assertEquals(1200, tux.getPosition().x, 12);
        assertEquals(900, tux.getPosition().y, 12);
    }

    @Test
    public void exitsLeadToTheNextRoomWhichGreetsOnceAndLockedOnesAnswer() {
        startGame();
        // In the bank, (488, 300) leads through an exit into the white room, which greets with
        // CHULA_GREETING.
        assertEquals(CHULA_GREETING, says(488, 300));
        assertEquals(WHITE, room().getID());
        closeBox();
        // (400, 300) in the white room is a locked door that answers without changing the room.
        assertEquals(DOOR_LOCKED, says(400, 300));
        assertEquals(WHITE, room().getID());
        closeBox();
        // (490, 490) leads back to the bank, and its message is not checked.
        says(490, 490);
        assertEquals(BANK, room().getID());
        // The second entry into the white room shows no message, so the greeting comes only once.
        assertNull(says(488, 300));
        assertEquals(WHITE, room().getID());
    }

    @Test
    public void aMessageShowsItsTextInTheCurrentLanguageUntilClosedOrItsClipEnds() {
        launchSplash();
        // (0.9, 0.9) on the splash switches the language to French before play starts, so the
        // vault text below is French.
        touchSplash(0.9f, 0.9f);
        play();
        tap(120, 200);
        assertEquals(TAP_VAULT, message());
        assertEquals("Le coffre de la banque. Il est bien fermé.\n", ReflectionHelpers.getField(box(), "text"));
        closeBox();
        assertNull(box());
        tap(700, 150);
        assertEquals(TAP_PORTRAIT, message());
        // Nothing closes this box. It goes away when its clip ends, after CLIP_MS, the length the
        // shadow media player gives every clip, plus 100 ms to cover the last tick.
        run(CLIP_MS + 100);
        assertNull(box());
    }

    @Test
    public void everyMessageHasItsTextAndClipInBothLanguages() {
        startGame();
        for (String lang : new String[] {"en", "fr"}) {
            // LANG_DIR is a static field set directly, and each message is then played under it.
            Main.LANG_DIR = lang;
            for (MessagePlayer.TNMessage m : MessagePlayer.TNMessage.values()) {
                gv.playMessage(m);
                assertFalse(lang + " " + m, MessagePlayer.currentText.isEmpty());
                assertTrue(lang + " " + m, MessagePlayer.currentSound.isPlaying());
            }
        }
    }

    @Test
    public void hotspotsAnswerInEveryRoom() {
        startGame();
        // Each row holds a room, a reference x, a reference y and the expected message. The order
        // of the rows matters, because the same spot can answer differently later: in the bank,
        // (230, 450) gives KLINKOYN_GREETING first and TAP_COUNTER the second time.
        Object[][] hotspots = {
            {BANK, 230, 450, KLINKOYN_GREETING}, {BANK, 280, 200, KLINKOYN_HOPE}, {BANK, 230, 450, TAP_COUNTER},
            {BANK, 120, 200, TAP_VAULT}, {BANK, 700, 150, TAP_PORTRAIT},
            {OFFICE, 480, 150, WINDOW}, {OFFICE, 680, 250, BOOKS}, {OFFICE, 350, 250, TRS80},
            {OFFICE, 232, 293, FIND_MAGAZINE}, {OFFICE, 505, 300, JUST_RIGHT},
            {MILK, 470, 200, MOO}, {MILK, 245, 300, MILK_COOLER}, {MILK, 616, 357, CARROTS},
            {STORE, 490, 200, MACHINE_WORKING}, {CAT, 560, 255, NELLAN_HOPE},
            {GREEN, 290, 300, TOO_HARD}, {GREEN, 415, 300, TOO_SOFT}, {GREEN, 540, 300, JUST_RIGHT},
        };
        // Entry points in reference units, indexed by RoomID ordinal. A slot is read only when a
        // row's room differs from the current room.
        PointF[] entries = {null, null, new PointF(400, 465), new PointF(163, 380), new PointF(417, 465),
            new PointF(635, 430), new PointF(170, 422), new PointF(170, 428), new PointF(300, 360)};
        for (Object[] h : hotspots) {
            Room.RoomID id = (Room.RoomID) h[0];
            if (room().getID() != id) {
                enter(id, entries[id.ordinal()].x, entries[id.ordinal()].y);
            }
            assertEquals(id + " " + h[1] + "," + h[2], h[3], says((Integer) h[1], (Integer) h[2]));
            closeBox();
        }
        // Once the rows have run, Tux carries the magazine that was found in the office.
        assertNotNull(inventory().getItemByName("Magazine"));
    }

    @Test
    public void walkingIntoItemsPicksThemUp() {
        startGame();
        enter(HOT, 170, 428);
        // In the hot room, walking to (600, 440) reaches the coupon, which answers FIND_COUPON.
        assertEquals(FIND_COUPON, says(600, 440));
        closeBox();
        enter(GREEN, 635, 430);
        assertEquals(TREASURE_MESSAGE, says(200, 470));
        InventoryItem coin = inventory().getItemByName("Coin");
        // The coin that was walked into is no longer among the green room's items.
        assertFalse(room().items.contains(coin));
        assertNotNull(inventory().getItemByName("Coupon"));
    }

    @Test
    public void inventoryIconsSitSortedAndADragReleasedInThePanelGoesBack() {
        startGame();
        Vase vase = give(new Vase());
        Coin coin = give(new Coin());
        // The coin was given second but still sits left of the vase, because add() re-sorts the
        // items and refresh() lays the icons out in that order.
        assertTrue(coin.bounds.right < vase.bounds.left);
        InventoryPanel panel = ReflectionHelpers.getField(gv, "iPanel");
        // The rectangle is copied first because bounds is the item's own rectangle, which
        // refresh() resets.
        RectF icon = new RectF(coin.bounds);
        // touch() takes reference units, so the canvas bounds are divided by SCALE.
        touch(MotionEvent.ACTION_DOWN, icon.centerX() / SCALE, icon.centerY() / SCALE);
        DraggedIcon copy = ReflectionHelpers.getField(panel, "currentItem");
        assertSame(coin, copy.original);
        touch(MotionEvent.ACTION_MOVE, 500, 60);
        // Released at (500, 60), the drag ends with no message, and the coin keeps its slot and
        // its object identity.
        touch(MotionEvent.ACTION_UP, 500, 60);
        assertNull(ReflectionHelpers.getField(panel, "currentItem"));
        assertNull(box());
        assertEquals(icon, coin.bounds);
        assertSame(coin, inventory().getItemByName("Coin"));
    }

    @Test
    public void couponOnTheRunningMachineGivesABowlAndDropsElsewhereAreNoGood() {
        startGame();
        enter(STORE, 170, 422);
        give(new Coupon());
        dragItem("Coupon", 300, 480);
        // Dropping the coupon on the floor at (300, 480) gives NO_GOOD.
        assertEquals(NO_GOOD, message());
        closeBox();
        dragItem("Coupon", 490, 200);
        // Dropped on the machine, Tux first walks there, and DEPOSIT_COUPON shows only after he
        // stops.
        walk();
        assertEquals(DEPOSIT_COUPON, message());
        closeBox();
        assertNull(inventory().getItemByName("Coupon"));
        assertEquals(MACHINE_NOT_WORKING, says(490, 200));
        closeBox();
        // The point (460, 342) is where the bowl turns up to be picked up.
        says(460, 342);
        assertNotNull(inventory().getItemByName("Bowl"));
    }

    @Test
    public void storyRulesRabbitUncoversTheEggHeatWarmsMilkAndJustRightChairsAreMagic() {
        startGame();
        enter(WHITE, 480, 465);
        // This tap walks Tux to (280, 400), where he picks up the rabbit that is read on the next
        // line.
        says(280, 400);
        Rabbit rabbit = (Rabbit) inventory().getItemByName("Rabbit");
        // (660, 300) leads into the gold room. The rabbit is left there, and the room's first item
        // is the egg it uncovered.
        assertEquals(CHULA_GIVES_EGG, says(660, 300));
        assertEquals(GOLD, room().getID());
        assertTrue(room().items.contains(rabbit));
        assertNull(inventory().getItemByName("Rabbit"));
        assertTrue(room().items.get(0) instanceof Egg);
        closeBox();

        Bowl bowl = new Bowl();
        // The bowl is filled before it is given, so it can then be warmed.
        bowl.fill();
        give(bowl);
        // (700, 300) in the gold room leads into the hot room, which warms the carried bowl.
        assertEquals(MILK_WARMED, says(700, 300));
        assertEquals(HOT, room().getID());
        assertEquals(Bowl.State.WARM, bowl.getState());

        enter(GREEN, 635, 430);
        assertEquals(JUST_RIGHT, says(540, 300));
        closeBox();
        // After the green chair's box closes, Tux walks on to the office. The office's chair at
        // (505, 300) takes him back to green.
        walk();
        assertEquals(OFFICE, room().getID());
        closeBox();
        assertEquals(JUST_RIGHT, says(505, 300));
        closeBox();
        walk();
        assertEquals(GREEN, room().getID());
    }

    @Test
    public void theFourthTreasureWinsAndClosingItReturnsToTheSplashWithTheMusic() {
        startGame();
        for (Treasure t : new Treasure[] {new Coin(), new Jewel(), new Egg(), new Vase()}) {
            give(t);
            // Each treasure is dropped at (280, 255) in the bank and answers with its own
            // klinkoynResponse().
            dragItem(t.toString(), 280, 255);
            assertEquals(t.klinkoynResponse(), message());
            closeBox();
        }
        // YOU_WON shows as soon as the fourth treasure is handed over.
        assertEquals(YOU_WON, message());
        closeBox();
        assertTrue(main.get().isFinishing());
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), intent.getComponent().getClassName());
        // Main pauses before the new splash is built and stops after it, in the order Android uses
        // when it switches activities.
        main.pause();
        splash = Robolectric.buildActivity(SplashScreen.class, intent).setup();
        main.stop().destroy();
        assertTrue(MessagePlayer.music.isPlaying());
    }

    @Test
    public void backAsksBeforeQuittingNoStaysYesQuits() {
        startGame();
        main.get().onBackPressed();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to quit?\n", shadowOf(question).getMessage().toString());
        assertEquals("No\n", question.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // One tick lets the looper handle the click before the check.
        run(50);
        assertFalse(main.get().isFinishing());
        main.get().onBackPressed();
        question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes\n", question.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(50);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void pauseClosesTheMessageAndSilencesTheSoundsAndResumeRestartsTheMusic() {
        startGame();
        tap(120, 200);
        MediaPlayer clip = MessagePlayer.currentSound;
        assertTrue(clip.isPlaying());
        main.pause();
        assertNull(box());
        // Pausing releases the playing clip, so its shadow reaches END rather than just stopping.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
        assertFalse(MessagePlayer.music.isPlaying());
        main.resume();
        assertTrue(MessagePlayer.music.isPlaying());
    }

    @Test
    public void makeRoomMakesTheRoomThatEachIdNames() {
        startGame();
        for (Room.RoomID id : Room.RoomID.values()) {
            // makeRoom() must return a room whose ID is the one asked for, for every RoomID.
            assertEquals(id, Room.makeRoom(id).getID());
        }
    }
}
