/*
 * Runs the game activity. It creates the GameView as its content and keeps a static Resources
 * handle for the static loaders other classes call. It also forwards lifecycle events to the view
 * and to MessagePlayer: pausing closes any text box and stops sound, and destroying shuts the view
 * down. gameOver marks the game as won and replaces this activity with the splash screen, so the
 * later onDestroy leaves the background music running.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

public class Main extends Activity
{
	public static String LANG_DIR = "en";

	private GameView gv;

	private boolean victory;

	/**
	 * Set in onCreate. loadBitmap, getResString and res() all read it, so none of them may be
	 * called before this activity is created.
	 */
	private static Resources res;

	@Override
	public void onCreate(Bundle b)
	{
		super.onCreate(b); //careful, has crucial code
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		res = getResources();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		gv = new GameView(this);
		victory = false;
		setContentView(gv);
	}

	public static Bitmap loadBitmap(int id)
	{
		return ((BitmapDrawable)(res.getDrawable(id))).getBitmap();
	}

	public static String getResString(int id)
	{
		return res.getString(id);
	}

	/**
	 * This method just hands the global variable res (of class Resources)
	 * back to whichever classes ask for it.  It doesn't do any loading or
	 * anything else any more advanced than that.
	 */
	public static Resources res()
	{
		return res;
	}

	@Override
	public void onDestroy()
	{
		// victory decides whether shutdown also kills the background music.
		gv.shutdown(victory);
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Closing the text box runs the current room's onToastClosed, which can itself end the
		// game through gameOver.
		gv.suppressTextBox();
		MessagePlayer.stopCurrentSound();
		MessagePlayer.pauseBackgroundMusic();
		Log.d("CS203", "Main::onPause");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MessagePlayer.restartBackgroundMusic();
		Log.d("CS203", "Main::onResume");
	}

	public void gameOver()
	{
		// Set before finish, so the onDestroy that follows passes true to shutdown.
		victory = true;
		startActivity(new Intent(this, SplashScreen.class));
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_settings)
		{
			startActivity(new Intent(this, Options.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

 	@Override
 	public void onBackPressed()
 	{
 		showQuitDialog();
 	}

 	private void showQuitDialog()
 	{
 		DialogInterface.OnClickListener quit = 
 			new DialogInterface.OnClickListener()
 		{
 			@Override
 			public void onClick(DialogInterface dialog, int which)
 			{
 				switch(which)
 				{
 					// There is no break after finish(), so control falls through to the default
 					// case's break.
 					case DialogInterface.BUTTON_POSITIVE:
 					{
 						finish(); //quit the app
 					}
 					default: //they pressed NO
 					{
 						break;
 					}
 				}
 			}
 		};
 		AlertDialog.Builder builder = new AlertDialog.Builder(this);
 		// The dialog's question and button labels come from MessagePlayer.prepareString by key
 		// name, the same way GameView builds the inventory panel label.
 		String question = MessagePlayer.prepareString(this, "are_you_sure");
 		String positive = MessagePlayer.prepareString(this, "yes_button");
 		String negative = MessagePlayer.prepareString(this, "no_button");
 		builder.setMessage(question).setPositiveButton(positive, quit)
 			.setNegativeButton(negative, quit).show();
 	}

	/**
	 * Counts up from size 1 and returns the first whole text size whose ascent is taller than
	 * height divided by factor. For example, a height of 200 with factor 8 gives a target of 25,
	 * and the loop stops at the first size whose ascent is over 25.
	 */
	public static float findThePerfectFontSize(float height, float factor)
	{
		Paint p = new Paint();
		p.setTextSize(1f);
		float target = height / factor;
		// Font ascent is reported as a negative offset above the baseline, which is why the loop
		// test negates it.
		float textSize = 1f;
		//grow the text until its ascent exceeds the target height
		while (!(-p.getFontMetrics().ascent > target))
		{
			textSize++;
			p.setTextSize(textSize);
		}
		return textSize;
	}

}
