package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A room in the game.  Has a background image, and knows which
 * objects are in the room, and which objects are not in the room.
 */
public abstract class Room implements ItemLocation {

    /**
     * Room art is authored at 800x510. Coordinates passed to addFloorPoint, newRect and newPoint
     * are in this space.
     */
    public static final float NATIVE_WIDTH = 800;//pixels
    public static final float NATIVE_HEIGHT = 510;//pixels
    /**
     * Room size in pixels. putInRoom uses it to turn fractional positions into pixels.
     */
    public static int width;//pixels
    public static int height;//pixels

    public enum RoomID {
        BANK, WHITE, OFFICE, GOLD, MILK, GREEN, STORE, HOT, CAT
    }

    protected RoomID id;
    protected boolean firstVisit;
    private Bitmap image;
    protected String name = "DEFAULT ROOM NAME";
    protected Polygon floorPolygon = new Polygon();
    protected List<InventoryItem> items = new ArrayList<>();
    private Paint paint = new Paint();
    protected Exit northExit, southExit, eastExit, westExit, magicExit;

    protected Room() {
        paint.setTextSize(20);
        paint.setColor(Color.LTGRAY);
        firstVisit = true;
        magicExit = null;
        westExit = null;
        eastExit = null;
        southExit = null;
        northExit = null;
    }

    public RoomID getID() {
        return id;
    }

    void setBackground() {
        image = Main.loadBitmap(getImageID());
        // Scales the native size to the screen, e.g. a wRatio of 1.5 gives an image width of 1200.
        int imageWidth = (int)(NATIVE_WIDTH * GameView.wRatio);
        int imageHeight = (int)(NATIVE_HEIGHT * GameView.hRatio);
        image = Bitmap.createScaledBitmap(image, imageWidth, imageHeight, true);

    }

    public abstract int getImageID();

    public void addFloorPoint(int x, int y) {
        // Takes native-resolution coordinates. For example, x 400 with a wRatio of 1.5 becomes
        // 600.
        float fx = x * GameView.wRatio;
        float fy = y * GameView.hRatio;
        floorPolygon.addPoint(fx, fy);
    }

    /**
     * Checks in the fixed order north, south, east, west, and the first match wins. magicExit is
     * never tapped here.
     */
    protected boolean checkExits(float x, float y, Avatar character) {
        if (northExit != null && northExit.contains(x, y)) {
            character.setPath(northExit.getPath());
            return true;
        } else if (southExit != null && southExit.contains(x, y)) {
            character.setPath(southExit.getPath());
            return true;
        } else if (eastExit != null && eastExit.contains(x, y)) {
            character.setPath(eastExit.getPath());
            return true;
        } else if (westExit != null && westExit.contains(x, y)) {
            character.setPath(westExit.getPath());
            return true;
        }
        return false;
    }


    private boolean checkItems(float x, float y, Avatar character) {
        for (InventoryItem n : items) {
            /* our items aren't normal Sprites, so we can't rely only on bounding-
             * box collision detection.  If the bounding-box of the item contains
             * the point x,y, call respondToTap to see if the Item allows for
             * collision detection.
             */
            if (n.contains(x, y) && n.respondToTap(character, this)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determine if the avatar tapped on a floor, an exit or an Item in
     * this room.  If tapped a floor, then walk to that floor point.
     * If an exit, then initiate a room transition.  If an Item,
     * then perform the default action with the Item.
     */
    public void respondToTap(float x, float y, Avatar character) {
        // Priority is exits, then loose items, then fixed items, then floor. A tap matching none
        // of these is ignored.
        if (checkExits(x, y, character)) {
            return;
        } else if (checkItems(x, y, character)) {
            return;
        } else if (checkFixedItems(x, y, character)) {
        	return;
        } else if (floorPolygon.contains(x, y)) {
        	Path path = new Path(x, y);
        	character.setPath(path);
        	return;
        }

    }

    /**
     * If the room contains any fixed objects (objects that avatar
     * cannot move or pick up), test them for collision and
     * return true and perform an action if they were tapped.
     * Otherwise, return false.
     */
    protected boolean checkFixedItems(float x, float y, Avatar avatar) {
    	return false;
    }

    /**
     * Respond to a drop event. Default action is to see if we
     * dropped the Item on the avatar. If that fails, then delegate
     * to the "onDrop" callback (which is overridden in some rooms
     * for special cases). If that too fails, then the avatar is
     * asked to play the NO_GOOD message.
     *
     * @return true if the drop was successful, false otherwise
     */
    public final boolean respondToDrop(float x, float y, Avatar avatar, InventoryItem item) {
        // Drinking from a bowl takes precedence over the room's own onDrop handling.
        boolean valid = droppedOnAvatar(x, y, avatar, item);
        if (!valid) {
            valid = onDrop(x, y, avatar, item);
        }
        if (!valid) {
            avatar.requestMessage(MessagePlayer.TNMessage.NO_GOOD);
        }
        return valid;
    }

    /**
     * Handle the drop event if the user drops a non-empty
     * bowl on the avatar.
     */
    private boolean droppedOnAvatar(float x, float y, Avatar avatar, InventoryItem item) {
        if (avatar.contains(x, y)) {
            // The cast below depends on only Bowl instances naming themselves "Bowl".
            if (item.toString().equals("Bowl")) {
                Bowl b = (Bowl)item;
                if (b.getState() != Bowl.State.EMPTY) {
                    b.drink(avatar);
                    return true;//the drop was successful
                }
            }
        }
        return false;//tried to drop it somewhere where it did nothing
    }


    public void draw(Canvas canvas) {
        // exit() recycles the image, so re-entering a room reloads and rescales it here.
        if (image == null || image.isRecycled()) {
            setBackground();
        }
        canvas.drawBitmap(image, 0, 0, paint);
        drawOtherBackgroundStuff(canvas);

        // Items are drawn after the background and extras so they appear on top.
        for (InventoryItem n : items) {
            n.draw(canvas);
        }
    }

    protected void drawOtherBackgroundStuff(Canvas canvas) {
    	//subclasses override this to draw additional stuff.
    }

    public void putInRoom(InventoryItem sprite, float fx, float fy) {
        sprite.drop();
        // The cast selects the Sprite overload. Without it, this call would recurse into itself.
        putInRoom((Sprite)sprite, fx, fy);
        items.add(sprite);
    }


    public void putInRoom(Sprite sprite, float fx, float fy) {
        // fx and fy are fractions of the room size. For example, 0.5 with a width of 800 centres
        // the sprite at x 400.
        sprite.setCenterX(fx * width);
        sprite.setCenterY(fy * height);
    }


    /**
     * We CANNOT enumerate the items list. If some object removes itself
     * from the room in the touchedByAvatar() callback,  then we get a
     * concurrency exception.  Instead, we first determine which object if
     * any that avatar collided with.  We then remove that item from the
     * list (outside of the for-each loop).  This is okay because we're only
     * allowed to collide with (maybe) one item per frame, so it isn't a big
     * deal to return right away.
     */
    public InventoryItem resolveCollisions(Avatar avatar) {
        InventoryItem toRemove = null;
        for (InventoryItem n : items) {
            if (avatar.collidesWith(n)) {
                toRemove = n;
                break;
            }
        }
        if (toRemove != null) {
            // The item is notified before it leaves the list. The method returns null when nothing
            // was hit.
            toRemove.touchedByAvatar(avatar);
            items.remove(toRemove);
        }
        return toRemove;
    }


    public void setNorthRoom(Room r) {
        // Links both ways. This room needs a northExit and r needs a southExit, or this throws.
        northExit.setDestinationRoom(r);
        r.southExit.setDestinationRoom(this);
    }

    public void setSouthRoom(Room r) {
        // Delegates so the two-way link is made in one place. setWestRoom does the same with
        // setEastRoom.
        r.setNorthRoom(this);
    }

    public void setEastRoom(Room r) {
        eastExit.setDestinationRoom(r);
        r.westExit.setDestinationRoom(this);
    }

    public void setWestRoom(Room r) {
        r.setEastRoom(this);
    }

    public void setMagicExit(Room r) {
        magicExit.setDestinationRoom(r);
    }

    /**
     * Called when the Room.visit() method has popped up a Toast
     * message.  This happens when the avatar walks into a room.
     * @return true if this message needed response, and I
     * performed an action.  False if I wasn't paying attention,
     * or this message didn't need response.
     */
    public  boolean onToastClosed(MessagePlayer.TNMessage msg) {
        return false;
    }

    /**
     * Called when the avatar walks into the room.
     * @param avatar your avatar
     * @param inventory the player's inventory
     */
    public void visit(Avatar avatar, Inventory inventory) {
       //do nothing by default.
    }


    /**
     * Override if this room needs to do some housekeeping.
     * @param x area-tapped x coordinate of the room where
     *          the item was dropped
     * @param y area-tapped y coordinate of the room where
     *          the item was dropped
     * @param avatar this character
     * @param item the item that was dropped
     * @return true if the drop was successful, false otherwise
     */
    public boolean onDrop(float x, float y, Avatar avatar, InventoryItem item) {
        //default action is to do nothing and return false
        return false;
    }


    @Override
    public String toString() {
        return name;
    }

    public void exit() {
        //to conserve memory, delete my background image
        image.recycle();
    }

    /**
     * Factory for rooms by ID: makes a new room of the kind that the ID names.
     */
    public static Room makeRoom(RoomID n) {
        return switch (n) {
            case BANK -> new BankRoom();
            case WHITE -> new WhiteRoom();
            case OFFICE -> new OfficeRoom();
            case GOLD -> new GoldRoom();
            case MILK -> new MilkRoom();
            case GREEN -> new GreenRoom();
            case STORE -> new StoreRoom();
            case HOT -> new HotRoom();
            case CAT -> new CatRoom();
        };
    }

    /**
     * Scale coordinates given at native resolution to the
     * current screen size.
     */
    static RectF newRect(float left, float top, float right, float bottom) {
        // Scales native-resolution coordinates to screen pixels, in the same way as addFloorPoint.
        return new RectF(left * GameView.wRatio, top * GameView.hRatio,
                right * GameView.wRatio, bottom * GameView.hRatio);
    }

    static PointF newPoint(float x, float y) {
        return new PointF(x * GameView.wRatio, y * GameView.hRatio);
    }
}
