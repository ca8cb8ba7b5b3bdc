/*
 * Shows a full-screen splash image from the current language's asset folder and starts background
 * music. A tap in the lower-left region opens an about dialog. A tap in the lower-right region
 * switches the language between en and fr, reloads the image and saves the choice to a private
 * file. A tap anywhere else launches Main and finishes this activity. The language comes from that
 * file at creation, or from a string resource if reading fails.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class SplashScreen extends Activity  {

    /**
     * Private app file that holds the chosen language folder name as its first token; it is read
     * at creation and rewritten on each language toggle.
     */
    private static final String LANG_FILE = "langdir.txt";
    private boolean firstTime;
    private RectF aboutButton;
    private RectF languageButton;
    private ImageView iv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstTime = true;

        // These regions are fractions of the view size until the first touch converts them to
        // pixels; the about button spans the left 12% of the width and the bottom 17% of the
        // height.
        aboutButton = new RectF(0.0f, 0.83f, 0.12f, 1.0f);
        languageButton = new RectF(0.75f, 0.80f, 1.0f, 1.0f);

        // Must run before the image loads, because the asset path is built from Main.LANG_DIR.
        determineInitialLanguage();
        iv = new ImageView(this);
        InputStream stream = null;
        try {
            stream = getAssets().open(Main.LANG_DIR + "/splash.png");
            iv.setImageBitmap(BitmapFactory.decodeStream(stream));
            stream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        setContentView(iv);
        MessagePlayer.playBackgroundMusic(this);
    }

    private void determineInitialLanguage() {
        Scanner sc = null;
        try {
            InputStream s = openFileInput(LANG_FILE);
            sc = new Scanner(s);
            // Only the first whitespace-separated token is used; any failure, including an empty
            // file, falls back to the default below.
            Main.LANG_DIR = sc.next();
        }
        catch (Exception e) {
            //opening the file most likely failed because this is
            //the first time the program has been run.  In this
            //case, use the default language path.
            Main.LANG_DIR = getResources().getString(R.string.langdir);
        }
        finally {
            if (sc != null) {
                sc.close();
            }
        }
    }

    private void startGame() {
        Intent i = new Intent(this, Main.class);
        startActivity(i);
        // Finishing removes the splash, so pressing back in the game does not return here.
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            float fx = e.getX();
            float fy = e.getY();

            if (firstTime) {
                //now that the view has been laid out, transform these buttons
                //from 'fraction of view' to 'pixels' terms
                float w = iv.getWidth();
                float h = iv.getHeight();
                aboutButton.left *= w;
                aboutButton.right *= w;
                aboutButton.top *= h;
                aboutButton.bottom *= h;

                languageButton.left *= w;
                languageButton.right *= w;
                languageButton.top *= h;
                languageButton.bottom *= h;
                // Cleared so that later touches don't scale the already-converted rectangles
                // again; on a 1000-pixel-wide view, aboutButton.right becomes 120 once.
                firstTime = false;
            }

            if (aboutButton.contains(fx, fy)) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(this);
                String about = MessagePlayer.prepareString(this, "about_text");
                String title = MessagePlayer.prepareString(this, "app_name");
                String ok = MessagePlayer.prepareString(this, "ok");
                dlg.setMessage(about).setTitle(title)
                        .setPositiveButton(ok, null)
                        .show();
            }
            else if (languageButton.contains(fx, fy)) {
                //toggle the directory where we look for resources
                if (Main.LANG_DIR.equals("en")) {
                    Main.LANG_DIR = "fr";
                }
                else {
                    // Any folder other than en, such as a default read from resources, switches to
                    // en.
                    Main.LANG_DIR = "en";
                }

                //visually indicate that we made a choice
                InputStream stream = null;
                try {
                    stream = getAssets().open(Main.LANG_DIR + "/splash.png");
                    iv.setImageBitmap(BitmapFactory.decodeStream(stream));
                    iv.invalidate();
                    stream.close();
                }
                catch (IOException ioe) {
                    ioe.printStackTrace();
                }

                //Save this choice for future runs of the program
                //in case the user kills the program, relaunches, etc.
                FileOutputStream out = null;
                try {
                    out = openFileOutput(LANG_FILE, MODE_PRIVATE);
                    // Writes the folder name with no newline, which determineInitialLanguage reads
                    // back as one token.
                    out.write(Main.LANG_DIR.getBytes());
                }
                catch (Exception ex) {
                    //do nothing.. who cares if we can't set the language
                    //for future games.
                }
                finally {
                    if (out != null) {
                        try {
                            out.close();
                        }
                        catch (Exception ex) {
                            //Absolutely nothing we'll do with this exception,
                            //we just don't care about it.
                        }
                    }
                }

            }
            else {
                startGame();
            }

        }
        // Every touch is reported as consumed, whatever its action.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing clip as well as the music, so neither continues while the activity is
        // hidden.
        MessagePlayer.stopCurrentSound();
        MessagePlayer.pauseBackgroundMusic();
        Log.d("CS203", "Splash::onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the music paused in onPause.
        MessagePlayer.restartBackgroundMusic();
        Log.d("CS203", "Splash::onResume");

    }
}
