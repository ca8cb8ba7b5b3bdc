package edu.dalvelix.cis.cs203.nellan;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the current room, Tux, the inventory panel and any open toast, and relays taps and drags
 * to them. Setup waits for the first onDraw because room layout depends on the canvas size.
 */
public class GameView extends View implements TuxListener, TimerObserver

{
	/**
	 * We use a Handler here instead of a Timer because this way, our
	 * code isn't running in a secondary thread.  Instead, it's running
	 * in the application's thread, same as draw, onUserInteraction,
	 * etc.  That makes it so that messages in our queue are guaranteed
	 * to be processed in between invocations of these methods, but never
	 * at the **same time**.  Even if draw() takes 5 seconds, our timer
	 * tasks (doStuff), which are competing on the same application
	 * thread, are guaranteed not to run while draw() is running.  Same
	 * thing with onUserInteraction:  the user may HOLD DOWN on some
	 * button or something, thereby blocking the application thread for
	 * an indeterminate amount of time, but these timer tasks are still
	 * being deferred in our Handler's message queue.  So, no
	 * multithreading problems!
	 */
	private class Timer extends Handler
	{
		private List<TimerObserver> listeners;

		public Timer()
		{
			listeners = new ArrayList<TimerObserver>();
			restart();
		}

		public void register(TimerObserver obs)
		{
			listeners.add(obs);
		}

		/**
		 * No matter what happens, you'll always have one timer tick queued.
		 * You can call restart() as many times as you want and you won't
		 * get multiple timer ticks queued up.
		 */
		public void restart()
		{
			// Runs the observers once right away. handleMessage then clears any queued tick before
			// queueing one new one, so repeated calls never stack ticks.
			handleMessage(obtainMessage(0));
		}

		public void stop()
		{
			removeMessages(0);
		}

		@Override
		public void handleMessage(Message m)
		{
			for (TimerObserver obs : listeners)
			{
				obs.doStuff();
			}
			// Removing before sending keeps exactly one tick queued, even when handleMessage is
			// called directly from restart().
			removeMessages(0);
			// A 50 ms delay gives roughly 20 ticks per second.
			sendMessageDelayed(obtainMessage(0), 50);
		}
	}

/*******************************************************************/
	private boolean initialized = false;
	private Room currentRoom;
	
	private Avatar tux;

	private InventoryPanel iPanel;

	public static float wRatio;

	public static float hRatio;
	
	private Timer timer;
	
	private MyToast textBox = null;  //null means it's hidden

	private Main main;

	public GameView(final Context context)
	{
		super(context);
		main = (Main)context;
	}

	/**
	 * This is called from inside OUR Main Thread, NOT from some secondary
	 * Timer thread.  Very important!
	 */
	@Override
	public void onDraw(Canvas g)
	{
		// Canvas dimensions are first known here, so all setup happens on the first draw.
		if (!initialized)
		{
			initialize(g);
		}
		currentRoom.draw(g);
		tux.draw(g);
		iPanel.draw(g);
		if (textBox != null)
		{
			textBox.draw(g);
		}
	}

	private void initialize(Canvas g)
	{
		Room.width = g.getWidth();
		Room.height = g.getHeight();
		// Scales against an 800x510 reference layout. For example, a 1600x1020 canvas gives wRatio
		// = hRatio = 2.
		wRatio = g.getWidth() / Room.NATIVE_WIDTH;
		hRatio = g.getHeight() / Room.NATIVE_HEIGHT;
		tux = Avatar.getInstance();
		iPanel = new InventoryPanel(g, tux.getInventory(), 
			MessagePlayer.prepareString(getContext(), "slide_drop"));
		Room office = new OfficeRoom();
		Room white = new WhiteRoom();
		Room bank = new BankRoom();
		Room gold = new GoldRoom();
		Room hot = new HotRoom();
		Room milk = new MilkRoom();
		Room store = new StoreRoom();
		Room cat = new CatRoom();
		Room green = new GreenRoom();
		// The constructor's first tick runs before any observer is registered. Later ticks run on
		// this same thread, so none can reach doStuff before initialize sets currentRoom.
		timer = new Timer();
		timer.register(tux);
		timer.register((TimerObserver)store);
		timer.register(this);

		white.setNorthRoom(office);
		white.setSouthRoom(bank);
		white.setEastRoom(gold);
		gold.setNorthRoom(milk);
		gold.setEastRoom(hot);
		hot.setSouthRoom(cat);
		milk.setEastRoom(store);
		green.setEastRoom(cat);
		green.setMagicExit(office);
		office.setMagicExit(green);
		
		currentRoom = bank;
		// Starts Tux in the bank at reference point (500, 500), scaled to this canvas.
		tux.putInRoom(bank, 500 * wRatio, 500 * hRatio);
		tux.register(this);
		initialized = true;
	}
	
	public void suppressTextBox()
	{
		if (textBox != null)
		{
			// A true result from the room ends the game. The box is cleared first either way.
			boolean over = currentRoom.onToastClosed(textBox.getMessage());
			textBox = null;
			if (over)
			{
				tux.reset();
				main.gameOver();
				invalidate();
				return;
			}
		}
		if (tux.isDone())
		{
			tux.requestMessage(MessagePlayer.TNMessage.YOU_WON);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		float x = e.getX();
		float y = e.getY();
		if (e.getAction() == MotionEvent.ACTION_DOWN)
		{
			// While a toast is showing, only a tap inside it counts. Every other tap is ignored.
			if (isTextBoxVisible())
			{
				if (textBox.contains(x, y))
				{
					MessagePlayer.stopCurrentSound();
					suppressTextBox();
				}
			}
			else
			{
				//scan through all inventory items.
				//if any one of them has been tapped,
				//then we don't want the avatar to move.
				//so let's delegate upward to check
				//whether to move the Avatar or not.
				boolean handled = iPanel.respondToTap(x, y, tux);
				// The panel gets the tap first. The room only sees taps that fall outside the
				// panel.
				if (!handled)
				{
					currentRoom.respondToTap(e.getX(), e.getY(), tux);
				}
			}
		}
		if (e.getAction() == MotionEvent.ACTION_MOVE)
		{
			iPanel.respondToDrag(x, y);
		}
		if (e.getAction() == MotionEvent.ACTION_UP)
		{
			// Non-null only when a dragged icon is released outside the panel.
			InventoryItem old = iPanel.endDrag(x, y);
			if (old != null)
			{
				currentRoom.respondToDrop(e.getX(), e.getY(), tux, old);
			}
			// Lays the icons out again after every release, whether or not anything was dropped.
			iPanel.refresh();
		}
		return true;
	}

	@Override
	public void changedRoom(Room destination)
	{
		// The old room exits before the new one is visited and before currentRoom changes.
		currentRoom.exit();
		currentRoom = destination;
		currentRoom.visit(tux, iPanel.getInventory());
		invalidate();
	}

	@Override
	public void playMessage(MessagePlayer.TNMessage msg)
	{
		String transcription = MessagePlayer.play(msg, this);
		textBox = new MyToast(msg, transcription);
	}

	/**
	 * If MessagePlayer had a reference to the InventoryPanel, 
	 * it could do this instead. 
	 */
	@Override
	public void dropRabbit(Room exitRoom)
	{
		Rabbit rabbit = iPanel.removeRabbit();
		if (rabbit != null) //sanity check
		{
			// Position is given as fractions of the room, not pixels.
			exitRoom.putInRoom(rabbit, 0.4f, 0.7f);
		}
	}

	private boolean isTextBoxVisible()
	{
		return textBox != null;
	}

	/**
	 * This is being invoked by the Timer class at regular intervals.
	 */
	@Override
	public void doStuff()
	{
		// Runs on every tick. A collected treasure moves into the panel.
		InventoryItem treasure = currentRoom.resolveCollisions(tux);
		if (treasure != null)
		{
			iPanel.add(treasure);
		}
		invalidate();
	}

	public void shutdown(boolean victory)
	{
		// Stops ticks first so that no doStuff runs while Tux is being reset.
		timer.stop();
		tux.reset();
		MessagePlayer.stopCurrentSound();
		// On victory the music keeps playing; gameOver() has set the flag before the splash screen
		// starts.
		if (!victory)  //we're not here b/c of victory
		{
			MessagePlayer.killBackgroundMusic();
		}
	}
}
