package edu.dalvelix.cis.cs203.nellan;

import android.os.Bundle;
import android.preference.PreferenceActivity;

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

}
