/*
 * Tests the two sound preferences. The first test turns the music off through the settings screen
 * opened from Main's menu. The second writes the narration setting straight into the default
 * shared preferences before the game starts.
 */
package edu.dalvelix.cis.cs203.nellan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

public class OptionsTest extends GameTestBase {

    @Test
    public void settingsFromTheGameMenuTurnTheMusicOff() {
        startGame();
        Menu menu = new RoboMenu(main.get());
        // RoboMenu stands in for the real menu, and Android shows the options menu only when
        // onCreateOptionsMenu returns true.
        assertTrue(main.get().onCreateOptionsMenu(menu));
        MenuItem item = menu.findItem(R.id.menu_settings);
        assertEquals("Settings", item.getTitle().toString());
        main.get().onOptionsItemSelected(item);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Options.class.getName(), intent.getComponent().getClassName());

        // Main pauses before Options is built and resumes before Options stops, so the music check
        // below runs after Main's resume has read the cleared box.
        main.pause();
        ActivityController<Options> options = Robolectric.buildActivity(Options.class, intent).setup();
        CheckBoxPreference music = (CheckBoxPreference) options.get().findPreference("muzak");
        assertTrue(music.isChecked());
        // Clicking row 0 toggles the "muzak" box, which is the first preference on the screen.
        shadowOf(options.get().getListView()).performItemClick(0);
        assertFalse(music.isChecked());
        options.pause();
        main.resume();
        options.stop().destroy();
        assertFalse(MessagePlayer.music.isPlaying());
    }

    @Test
    public void narrationOffShowsMessagesWithoutTheirClips() {
        // commit() writes synchronously, so the setting is stored before the game reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("voice", false).commit();
        startGame();
        tap(120, 200);
        assertEquals(MessagePlayer.TNMessage.TAP_VAULT, message());
        assertFalse(MessagePlayer.currentSound.isPlaying());
        // With narration off, no clip plays, and the box stays past CLIP_MS until it is closed.
        run(CLIP_MS + 100);
        assertEquals(MessagePlayer.TNMessage.TAP_VAULT, message());
        closeBox();
        assertEquals(null, box());
    }
}
