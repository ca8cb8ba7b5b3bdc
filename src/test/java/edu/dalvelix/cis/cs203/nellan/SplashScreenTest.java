/*
 * Tests the splash screen: its image and music, the about dialog, the language switch and how it
 * is remembered, starting the game, pausing and resuming, and the back button. Taps go through
 * touchSplash(), as fractions of the drawn image.
 */
package edu.dalvelix.cis.cs203.nellan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashScreenTest extends GameTestBase {

    private Bitmap splashImage() {
        // The splash image is the content view's first child, an ImageView holding a
        // BitmapDrawable.
        ImageView iv = (ImageView) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        return ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }

    @Test
    public void startShowsTheSplashAndPlaysTheMusic() {
        launchSplash();
        assertEquals(800, splashImage().getWidth());
        assertTrue(MessagePlayer.music.isPlaying());
    }

    @Test
    public void aboutTapOpensTheAboutDialog() {
        launchSplash();
        // A tap near the bottom-left corner opens the about dialog.
        touchSplash(0.05f, 0.95f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Help Tux find four treasures"));
        assertEquals("Tux's Treasure Hunt\n", shadowOf(dialog).getTitle().toString());
        assertEquals("OK\n", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void languageTapSwitchesToFrenchAndBackAndIsRemembered() {
        launchSplash();
        // The pixel at (10, 10) differs between the English and French images, so it shows which
        // image is displayed.
        int english = splashImage().getPixel(10, 10);
        touchSplash(0.9f, 0.9f);
        assertEquals("fr", Main.LANG_DIR);
        int french = splashImage().getPixel(10, 10);
        assertTrue(english != french);

        splash.close();
        // After the splash is closed and launched again, French is still chosen, and the next tap
        // at (0.9, 0.9) switches back to English.
        launchSplash();
        assertEquals("fr", Main.LANG_DIR);
        assertEquals(french, splashImage().getPixel(10, 10));
        touchSplash(0.9f, 0.9f);
        assertEquals("en", Main.LANG_DIR);
        assertEquals(english, splashImage().getPixel(10, 10));
    }

    @Test
    @Config(qualifiers = "fr")
    public void aFrenchDeviceStartsInFrenchWhenNothingIsSaved() {
        launchSplash();
        assertEquals("fr", Main.LANG_DIR);
    }

    @Test
    public void tapInTheMiddleStartsTheGame() {
        launchSplash();
        // A tap in the middle starts Main and finishes the splash screen.
        touchSplash(0.5f, 0.5f);
        assertEquals(Main.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void pauseAndResumeStopAndRestartTheMusicAndBackCloses() {
        launchSplash();
        // Pausing stops the music and resuming restarts it. Back finishes the splash screen
        // without asking.
        splash.pause();
        assertFalse(MessagePlayer.music.isPlaying());
        splash.resume();
        assertTrue(MessagePlayer.music.isPlaying());
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
    }
}
