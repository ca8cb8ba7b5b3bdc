package edu.dalvelix.cis.cs203.nellan;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * Game settings.
 */
public class Options extends PreferenceActivity {

    /**
     * Preference keys for the music and narration settings.
     */
    private static final String OPT_MUSIC = "muzak";
    private static final String OPT_NARRATION = "voice";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the whole settings screen from the R.xml.options resource; no preferences are
        // added in code.
        addPreferencesFromResource(R.xml.options);
    }

    /**
     * Whether the background music plays; on when never set.
     */
    public static boolean getMusic(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(OPT_MUSIC, true);
    }

    /**
     * Whether messages play their spoken clips; on when never set.
     */
    public static boolean getNarration(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(OPT_NARRATION, true);
    }

}
