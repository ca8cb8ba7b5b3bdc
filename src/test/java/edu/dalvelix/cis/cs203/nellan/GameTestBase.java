package edu.dalvelix.cis.cs203.nellan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as a player does, from the launched splash screen, and plays it: taps and drags
 * go to the game view, and the view is drawn after every timer tick, as Android's renderer would.
 * Coordinates are in the 800x510 reference layout; the canvas is twice that.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /** Each clip the host's media player is handed lasts this long. */
    static final int CLIP_MS = 6000;
    static final float SCALE = 2f;

    ActivityController<SplashScreen> splash;
    ActivityController<Main> main;
    GameView gv;
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(1600, 1020, Bitmap.Config.ARGB_8888));

    @Before
    public void giveMediaPlayerItsMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
    }

    @After
    public void closeActivities() {
        if (main != null && !main.get().isDestroyed()) {
            main.close();
        }
        if (!splash.get().isDestroyed()) {
            splash.close();
        }
    }

    SplashScreen launchSplash() {
        splash = Robolectric.buildActivity(SplashScreen.class).setup();
        return splash.get();
    }

    /** Taps through the splash window, as a device does, at a fraction of the drawn image. */
    void touchSplash(float fx, float fy) {
        SplashScreen s = splash.get();
        View iv = ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        int[] at = new int[2];
        iv.getLocationInWindow(at);
        float x = at[0] + fx * iv.getWidth();
        float y = at[1] + fy * iv.getHeight();
        s.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        s.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
    }

    /** Launches the splash screen, taps to play, and draws the game for the first time. */
    void startGame() {
        launchSplash();
        play();
    }

    void play() {
        touchSplash(0.5f, 0.5f);
        Intent intent = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause();
        main = Robolectric.buildActivity(Main.class, intent).setup();
        splash.stop().destroy();
        gv = (GameView) ((ViewGroup) main.get().findViewById(android.R.id.content)).getChildAt(0);
        draw();
    }

    Room room() {
        return ReflectionHelpers.getField(gv, "currentRoom");
    }

    MyToast box() {
        return ReflectionHelpers.getField(gv, "textBox");
    }

    MessagePlayer.TNMessage message() {
        return box() == null ? null : box().getMessage();
    }

    /** Taps the open message box's close area. */
    void closeBox() {
        if (box() != null) {
            tap(700, 480);
        }
    }

    /** Taps a point, lets Tux walk, and gives the message that is then showing. */
    MessagePlayer.TNMessage says(float x, float y) {
        tap(x, y);
        walk();
        return message();
    }

    /** Every room that the current room's exits lead to, directly or not, locked ones too. */
    Map<Room.RoomID, Room> rooms() {
        Map<Room.RoomID, Room> found = new EnumMap<>(Room.RoomID.class);
        Deque<Room> todo = new ArrayDeque<>(List.of(room()));
        while (!todo.isEmpty()) {
            Room r = todo.pop();
            if (found.put(r.getID(), r) == null) {
                for (Exit e : new Exit[] {r.northExit, r.southExit, r.eastExit, r.westExit, r.magicExit}) {
                    Path p = e == null ? null : ReflectionHelpers.getField(e, "path");
                    if (p != null && p.destinationRoom != null) {
                        todo.push(p.destinationRoom);
                    }
                }
            }
        }
        return found;
    }

    /** Puts Tux in a room at a reference point, as an exit does, and closes its greeting. */
    void enter(Room.RoomID id, float x, float y) {
        Avatar.getInstance().putInRoom(rooms().get(id), x * SCALE, y * SCALE);
        draw();
        closeBox();
    }

    /** Drops an item at Tux's feet, so that he picks it up on the next tick, and closes its message. */
    <T extends InventoryItem> T give(T item) {
        PointF foot = Avatar.getInstance().getPosition();
        room().putInRoom(item, foot.x / Room.width, (foot.y - 10) / Room.height);
        run(50);
        closeBox();
        return item;
    }

    Inventory inventory() {
        return Avatar.getInstance().getInventory();
    }

    void draw() {
        gv.draw(canvas);
    }

    /** Lets the game run for the given time, drawing after every tick. */
    void run(int ms) {
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw();
        }
    }

    /** Runs the game until Tux has stood still for a tick, or ten seconds have passed. */
    void walk() {
        PointF last = new PointF(-1, -1);
        for (int t = 0; t < 10000 && !last.equals(Avatar.getInstance().getPosition()); t += 50) {
            last.set(Avatar.getInstance().getPosition());
            run(50);
        }
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    /** Drags the named item's icon from the inventory panel to the given point. */
    void dragItem(String name, float toX, float toY) {
        android.graphics.RectF icon = Avatar.getInstance().getInventory().getItemByName(name).bounds;
        drag(icon.centerX() / SCALE, icon.centerY() / SCALE, toX, toY);
    }

    void touch(int action, float x, float y) {
        gv.dispatchTouchEvent(event(action, x * SCALE, y * SCALE));
        draw();
    }

    static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }
}
