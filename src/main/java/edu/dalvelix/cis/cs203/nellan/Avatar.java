package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Single shared Avatar that also acts as a timer observer, so every timer tick moves him one step
 * along his current path.
 */
public class Avatar extends Sprite implements TimerObserver {
    private static Avatar singleton;
    /**
     * Built on first call only, so the walking speed is fixed from GameView.wRatio as it stands at
     * that moment.
     */
    public static Avatar getInstance() {
        if (singleton == null) {
            singleton = new Avatar();
        }
        return singleton;
    }

    private enum Direction{RIGHT, LEFT, FRONT_RIGHT, FRONT_LEFT, BACK};
    private EnumMap<Direction, Bitmap[]> icons;
    private Direction currentDirection;
    private int animationIndex;
    private final float BASE_SPEED = 6.0f;
    private float speed;

    private int remainingSteps;
    private PointF position;
    private int numTreasures = 0;

    private List<TuxListener> listeners;

    private Path currentPath;
    private boolean hasRabbit;
    private boolean beenToOffice;

    private Inventory inv;

    public Inventory getInventory() {
        return inv;
    }

    public boolean hasBeenToOffice() {
        return beenToOffice;
    }

    public void markAsHavingVisitedOffice() {
        beenToOffice = true;
    }

    /**
     * Listeners are notified in registration order; a listener registered twice receives every
     * event twice.
     */
    public void register(TuxListener tl) {
        listeners.add(tl);
    }

    private Avatar() {
        super();
        loadIcons();
        this.speed = GameView.wRatio * BASE_SPEED;
        this.remainingSteps = 0;
        this.position = new PointF();
        this.listeners = new ArrayList<>();
        currentPath = new Path();
        hasRabbit = false;
        beenToOffice = false;
        numTreasures = 0;
        this.inv = new Inventory();
    }

    private void loadIcons() {
        icons = new EnumMap<>(Direction.class);

        Bitmap[] front_left = new Bitmap[] {
                loadScaledBitmap(R.drawable.tux0000),
                loadScaledBitmap(R.drawable.tux0001)
        };
        Bitmap[] left = new Bitmap[] {
                loadScaledBitmap(R.drawable.tux0002),
                loadScaledBitmap(R.drawable.tux0003),
                loadScaledBitmap(R.drawable.tux0004),
                loadScaledBitmap(R.drawable.tux0005)
        };
        Bitmap[] front_right = new Bitmap[] {
                loadScaledBitmap(R.drawable.tux0006),
                loadScaledBitmap(R.drawable.tux0007)
        };
        Bitmap[] right = new Bitmap[] {
                loadScaledBitmap(R.drawable.tux0008),
                loadScaledBitmap(R.drawable.tux0009),
                loadScaledBitmap(R.drawable.tux0010),
                loadScaledBitmap(R.drawable.tux0011)
        };
        Bitmap[] back = new Bitmap[] {
                loadScaledBitmap(R.drawable.tux0012),
                loadScaledBitmap(R.drawable.tux0013),
                loadScaledBitmap(R.drawable.tux0014),
                loadScaledBitmap(R.drawable.tux0015)
        };

        icons.put(Direction.BACK, back);
        icons.put(Direction.FRONT_LEFT, front_left);
        icons.put(Direction.FRONT_RIGHT, front_right);
        icons.put(Direction.LEFT, left);
        icons.put(Direction.RIGHT, right);

        animationIndex = 0;
        currentDirection = Direction.FRONT_RIGHT;

        // The sprite gets an image immediately, the first front-right frame, before any movement
        // happens.
        setImage(icons.get(currentDirection)[animationIndex]);
    }

    public void setPath(Path p) {
        currentPath = p;
        p.clear();
        PointF pt = currentPath.getNext();
        // An empty path starts no movement: only the path's message is requested.
        if (pt != null) {
            setDestinationPoint(pt.x, pt.y);
        }
        else {
            requestMessage(p.message);
        }
    }

    /**
     * We figure out how long our trip to the given destination will
     * take (based on our current speed).  From this, we can set our
     * velocity vector accordingly.
     *
     * @param x x-coord for destination
     * @param y y-coord for destination
     */
    private void setDestinationPoint(float x, float y) {
        PointF foot = getPosition();
        float dx = x - foot.x;
        float dy = y - foot.y;
        // The leg is cut into whole steps of about `speed` pixels. For example, with dx=30, dy=40
        // and speed 6, the distance is 50, so 50/6 gives 8 steps and the velocity is (3.75, 5) per
        // step.
        remainingSteps = (int)((float)Math.hypot(dx, dy) / speed);
        if(remainingSteps > 0){
            velocity.x = dx/ remainingSteps;
            velocity.y = dy/ remainingSteps;
        }
        else{
            // A leg shorter than one step still gets a tiny non-zero velocity, because move() only
            // fetches the next path point while the velocity is non-zero. A zero velocity here
            // would leave the path stalled.
            velocity.x = velocity.y = 0.00001f;
        }
        // Screen y grows downward, so positive angles mean walking toward the viewer (the FRONT
        // frames) and the range from -135 to -45 degrees means walking away (BACK).
        double degrees = Math.toDegrees(Math.atan2(dy, dx));
        if (Math.abs(degrees) <= 45) {
            currentDirection = Direction.RIGHT;
        }
        else if (Math.abs(degrees) >= 135) {
            currentDirection = Direction.LEFT;
        }
        else if (degrees > 45 && degrees <= 90) {
            currentDirection = Direction.FRONT_RIGHT;
        }
        else if (degrees > 90 && degrees < 135) {
            currentDirection = Direction.FRONT_LEFT;
        }
        else {
            currentDirection = Direction.BACK;
        }
        // Each new leg starts from the first frame of its direction.
        animationIndex = 0;
    }

    public PointF getPosition() {
        return position;
    }

    /**
     * Sets the position of Avatar.  Note, "position" is defined
     * as the "foot", or the midpoint of the bottom edge of the
     * Sprite frame.
     *
     * @param x
     * @param y
     */
    public void setPosition(float x, float y) {
        // The bounds are derived from the foot. For example, with width 40, height 80 and foot
        // (100,300), the bounds are left 80, right 120, top 220, bottom 300.
        position.set(x, y);
        bounds.bottom = y;
        bounds.left = x - getWidth()/2;
        bounds.top = bounds.bottom - getHeight();
        bounds.right = bounds.left + getWidth();
    }

    /**
     * Places Avatar at the given (x,y) location and notifies all
     * listeners that he has entered the given Room.
     *
     * @param r Room
     * @param x x-coord of the new position
     * @param y y-coord of the new position
     */
    public void putInRoom(Room r, float x, float y) {
        setPosition(x, y);
        for (TuxListener tl : listeners) {
            tl.changedRoom(r);
        }
    }

    /**
     * We advance Avatar along his current path, and update which
     * frame of animation he's currently on.
     */
    @Override
    public void move() {
        PointF bottomFoot = new PointF();
        bottomFoot.set(getPosition());
        // The offset is applied before the step check, so the tick that ends a leg still moves
        // once by the old velocity before that velocity is zeroed.
        bottomFoot.offset(velocity.x, velocity.y);
        setPosition(bottomFoot.x, bottomFoot.y);
        if (remainingSteps <= 0) {
            // A non-zero velocity marks a leg in progress; once it is zeroed, idle ticks only
            // apply a zero offset.
            if (velocity.x != 0 || velocity.y != 0) {
                velocity.set(0, 0);
                PointF p = currentPath.getNext();
                if (p == null) {
                    Room r = currentPath.destinationRoom;
                    PointF pt = currentPath.destinationPoint;
                    // The message is requested before the room change. The room change happens
                    // only when the path names a destination room, and destinationPoint is then
                    // read for the arrival spot.
                    if (currentPath.message != null) {
                        requestMessage(currentPath.message);
                    }
                    if (r != null) {
                        putInRoom(r, pt.x, pt.y);
                    }
                }
                else {
                    setDestinationPoint(p.x, p.y);
                }
            }
        }
        else{
            super.move();
            remainingSteps--;
            // The frame changes every third step. An 8-step leg leaves 7..0 remaining, so it
            // changes frames at 6, 3 and 0.
            if (remainingSteps % 3 == 0) {
                int numAlternates = icons.get(currentDirection).length;
                // Wraps within the current direction's frame array, which holds 2 frames for the
                // FRONT directions and 4 for the others.
                animationIndex = (animationIndex + 1) % numAlternates;
                Bitmap[] arr = icons.get(currentDirection);
                setImage(arr[animationIndex]);
            }
        }
    }

    public void requestMessage(MessagePlayer.TNMessage msg) {
        for (TuxListener tl : listeners) {
            tl.playMessage(msg);
        }
    }

    public boolean hasRabbit() {
        return hasRabbit;
    }

    public void pickupRabbit() {
        hasRabbit = true;
    }

    public void dropRabbit(Room r) {
        hasRabbit = false;
        for (TuxListener tl : listeners) {
            tl.dropRabbit(r);
        }
    }

    /** this method is called when Avatar receives/buys/steals/acquires
     * a new treasure.  <p>Question: with this method
     * signature, how can avatar keep track of
     * which treasures have already been collected?
     *
     * @param t
     */
    public void addTreasure(Treasure t) {
        // Counts every call, so handing over the same treasure twice counts it twice.
        numTreasures++;
        inv.remove(t);
        //I don't care what treasure it is: Let's just increment a counter
    }

    /**
     * Q: how can the game know that The Nellan game is over?
     * <p>
     * A: when all 4 treasures are collected.</p>
     *
     * How can Avatar keep track of when all 4 have been collected??
     * A: keep a counter variable!
     * @return whether or not all treasures have been obtained and game over
     */
    public boolean isDone() {
        // True only when exactly four treasures have been counted.
        return numTreasures == 4;
    }

    public boolean hasNoTreasures() {
        return numTreasures == 0;
    }

    /**
     * Timer callback: this is where we do our animation updates.
     */
    @Override
    public void doStuff() {
        move();
	}

	public void reset() {
        // Only clears the static reference. The next getInstance() builds a fresh Avatar, while
        // existing references still point to the old one.
        singleton = null;
    }
}
