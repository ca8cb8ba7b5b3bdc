/*
 * Plays a looping background track and short narration clips, and loads the caption text for each
 * clip from per-language assets. Shared static state links the calls. playBackgroundMusic stores
 * the Context and creates the music player, which the pause, restart and kill methods then use, so
 * it has to run before them. Each play call releases the previous narration player, picks an audio
 * file and a caption file for the TNMessage, starts the clip when narration is on, and returns the
 * caption for the caller to show.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.InputStream;
import java.util.Scanner;

/*
This class plays the background music and the spoken messages.
restartBackgroundMusic resumes playback; pauseBackgroundMusic pauses it without releasing it.
 */
public class MessagePlayer {

    /**
     * Set only by playBackgroundMusic and null before it; restartBackgroundMusic passes it to
     * Options.getMusic, and getContext returns it.
     */
    private static Context soundContext;
    /**
     * Looping music player created by playBackgroundMusic; the pause and restart methods act on
     * it, and killBackgroundMusic releases it.
     */
    public static MediaPlayer music;
    /**
     * Player for the latest narration clip. Each play call replaces it. It is released by
     * stopCurrentSound, by the next play call, or by its completion listener when the clip ends.
     */
    public static MediaPlayer currentSound;
    /**
     * Caption loaded by the latest play call, the same string that play returns.
     */
    public static String currentText;

    /**
     * Keeps the Context for later setting checks and builds the player from R.raw.soundtrack, then
     * starts it only if the music setting allows.
     */
    public static void playBackgroundMusic(Context c) {
        soundContext = c;
        music = MediaPlayer.create(c, R.raw.soundtrack);
        music.setLooping(true);
        // Volume runs from 0.0 to 1.0 per channel, so 0.1 keeps the music well under narration,
        // which play sets to 1.0.
        music.setVolume(0.1f, 0.1f);
        restartBackgroundMusic();
    }

    public static void pauseBackgroundMusic() {
        // Keeps the playback position, so a later start continues from where it stopped; music is
        // null until playBackgroundMusic has run.
        music.pause();
    }

    /**
     * playBackgroundMusic must have run first; music is null before that. With the music setting
     * off, the music stays silent.
     */
    public static void restartBackgroundMusic() {
        if (Options.getMusic(soundContext)) {
            music.start();
        }
    }

    public static void killBackgroundMusic() {
        // Covers the case where playBackgroundMusic never ran. A released player cannot be started
        // again, so music needs a new playBackgroundMusic call after this.
        if (music != null) {
            music.release();
        }
    }

    /**
     * Builds the asset path from LANG_DIR and the name, so "narr_vault" opens LANG_DIR +
     * "/narr_vault.ogg", then sets it as the data source and prepares it. Any failure, such as a
     * missing file, is printed and the player is still returned unprepared, so the caller gets a
     * non-null player either way.
     */
    private static MediaPlayer prepareSound(Context c, String filename) {
        MediaPlayer mp = new MediaPlayer();
        // The try-with-resources closes the file descriptor when the block ends, after the player
        // has been prepared from it.
        try (AssetFileDescriptor afd = c.getAssets().openFd(Main.LANG_DIR + "/" + filename + ".ogg")) {
            mp.reset();
            mp.setDataSource(afd);
            // prepare blocks the calling thread until the clip is ready, so the player can be
            // started right away.
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mp;
    }

    /**
     * Reads LANG_DIR/filename.txt line by line and ends each line with a newline, so a file
     * holding "Hi" and "there" on two lines gives "Hi\nthere\n". If the file cannot be opened the
     * result is the empty string; a failure partway returns the lines read so far.
     */
    public static String prepareString(Context c, String filename) {
        String result = "";
        try (InputStream fis = c.getAssets().open(Main.LANG_DIR + "/" + filename + ".txt")) {
            Scanner s = new Scanner(fis);
            // hasNext looks for another token, not another line, so trailing lines that hold only
            // whitespace are not appended.
            while (s.hasNext()) {
                result += s.nextLine() + "\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Identifies each message; play turns a constant into its audio and caption files. NO_GOOD has
     * no case of its own and is served by the default branch, which is also what a new constant
     * gets until a case is added for it.
     */
    public enum TNMessage {
        DOOR_LOCKED,          // locked door
        CHULA_GREETING,
        KLINKOYN_GREETING,
        TAP_PORTRAIT,         // tapping on the portrait
        TAP_VAULT,            // tapping on vault door
        TAP_COUNTER,
        CHULA_GIVES_EGG,
        KLINKOYN_HOPE,
        NELLAN_HOPE,
        NO_GOOD,
        KLINKOYN_NO_THANKS,
        KLINKOYN_EGG,
        KLINKOYN_JEWEL,
        KLINKOYN_COIN,
        KLINKOYN_VASE,
        MOO,
        MILK_COOLER,
        CARROTS,
        CHULA_EATS_CARROTS,
        HOT_IN_HERE,
        FIND_COUPON,
        MACHINE_NOT_WORKING,
        MACHINE_WORKING,
        DEPOSIT_COUPON,
        GLUG_GLUG,
        TUX_DRINKS,
        MEET_NELLAN,
        TOO_HARD,
        TOO_SOFT,
        JUST_RIGHT,
        MILK_WARMED,
        NELLAN_ACCEPT,
        NELLAN_REJECT,
        TREASURE_MESSAGE,
        BOOKS,
        TRS80,
        OFFICE_WELCOME,
        WINDOW,
        NELLAN_NO_THANKS,
        YOU_WON,
        FIND_MAGAZINE,
        BOWL_ALREADY_FULL
    }

    /**
     * Returns the Context stored by playBackgroundMusic, or null if that has not run.
     */
    public static Context getContext() {
        return soundContext;
    }

    public static void stopCurrentSound() {
        // Releasing stops a clip that is still playing; background music uses its own player and
        // keeps going.
        if (currentSound != null) {
            currentSound.release();
        }
    } // end stopCurrentSound

    // this is the thing that plays speech. Call it whenever you've got a short message to give to the player.
    public static String play(TNMessage m, GameView gv) {

        // Assets and the narration setting come from the GameView's Context, not the stored
        // soundContext, so play does not depend on playBackgroundMusic having run.
        final Context context = gv.getContext();
        // Releasing first cuts off any clip still speaking, so at most one narration clip plays at
        // a time.
        if (currentSound != null) {
            currentSound.release();
        }

        // Most cases name an .ogg clip and a .txt caption under LANG_DIR, and the two names need
        // not match. TAP_COUNTER loads narr_points.ogg with guichet.txt, and KLINKOYN_HOPE and
        // NELLAN_HOPE share i_hope.txt.
        switch (m) {
            case DOOR_LOCKED:
                currentSound = prepareSound(context, "narr_lockeddoor");
                currentText = prepareString(context, "locked_door");
                break;
            case CHULA_GREETING:
                currentSound = prepareSound(context, "chula_greeting");
                currentText = prepareString(context, "chula_greeting");
                break;
            case KLINKOYN_GREETING:
                currentSound = prepareSound(context, "klinkoyn_greeting");
                currentText = prepareString(context, "klinkoyn_greeting");
                break;
            case TAP_PORTRAIT:
                currentSound = prepareSound(context, "narr_brigham");
                currentText = prepareString(context, "brigham");
                break;
            case TAP_VAULT:
                currentSound = prepareSound(context, "narr_vault");
                currentText = prepareString(context, "vault");
                break;
            case TAP_COUNTER:
                currentSound = prepareSound(context, "narr_points");
                currentText = prepareString(context, "guichet");
                break;
            case CHULA_GIVES_EGG:
                currentSound = prepareSound(context, "narr_chula_egg");
                currentText = prepareString(context, "chula_gives_egg");
                break;
            case KLINKOYN_HOPE:
                currentSound = prepareSound(context, "klinkoyn_hope");
                currentText = prepareString(context, "i_hope");
                break;
            case NELLAN_HOPE:
                currentSound = prepareSound(context, "nellan_hope");
                currentText = prepareString(context, "i_hope");
                break;
            case NELLAN_ACCEPT:
                currentSound = prepareSound(context, "nellan_accept");
                currentText = prepareString(context, "nellan_accept");
                break;
            case NELLAN_REJECT:
                currentSound = prepareSound(context, "nellan_reject");
                currentText = prepareString(context, "nellan_reject");
                break;
            case KLINKOYN_NO_THANKS:
                currentSound = prepareSound(context, "klinkoyn_no_thank_you");
                currentText = prepareString(context, "klinkoyn_nothanks");
                break;
            case NELLAN_NO_THANKS:
                currentSound = prepareSound(context, "nellan_no_thank_you");
                currentText = prepareString(context, "nellan_nothanks");
                break;
            case KLINKOYN_EGG:
                currentSound = prepareSound(context, "klinkoyn_egg");
                currentText = prepareString(context, "klinkoyn_egg");
                break;
            case KLINKOYN_JEWEL:
                currentSound = prepareSound(context, "klinkoyn_jewel");
                currentText = prepareString(context, "klinkoyn_jewel");
                break;
            case KLINKOYN_VASE:
                currentSound = prepareSound(context, "klinkoyn_vase");
                currentText = prepareString(context, "klinkoyn_vase");
                break;
            case KLINKOYN_COIN:
                currentSound = prepareSound(context, "klinkoyn_coin");
                currentText = prepareString(context, "klinkoyn_coin");
                break;
            case MOO:
                // MOO and JUST_RIGHT use clips from raw resources instead of the language folder;
                // MediaPlayer.create returns a player that is already prepared.
                currentSound = MediaPlayer.create(context, R.raw.moo);
                currentText = prepareString(context, "moo");
                break;
            case MILK_COOLER:
                currentSound = prepareSound(context, "narr_milkcooler");
                currentText = prepareString(context, "milk_cooler");
                break;
            case CARROTS:
                currentSound = prepareSound(context, "narr_carrotsblocking");
                currentText = prepareString(context, "carrots");
                break;
            case CHULA_EATS_CARROTS:
                currentSound = prepareSound(context, "eat_carrots");
                currentText = prepareString(context, "chula_eats_carrots");
                break;
            case HOT_IN_HERE:
                currentSound = prepareSound(context, "narr_hotinhere");
                currentText = prepareString(context, "hot_in_here");
                break;
            case FIND_COUPON:
                currentSound = prepareSound(context, "narr_coupon");
                currentText = prepareString(context, "find_coupon");
                break;
            case DEPOSIT_COUPON:
                currentSound = prepareSound(context, "narr_insert_coupon");
                currentText = prepareString(context, "insert_coupon");
                break;
            case MACHINE_WORKING:
                currentSound = prepareSound(context, "narr_machine_working");
                currentText = prepareString(context, "machine_working");
                break;
            case MACHINE_NOT_WORKING:
                currentSound = prepareSound(context, "narr_machine_not_working");
                currentText = prepareString(context, "machine_not_working");
                break;
            case GLUG_GLUG:
                currentSound = prepareSound(context, "glug_glug_plink");
                currentText = prepareString(context, "glug_glug");
                break;
            case TUX_DRINKS:
                currentSound = prepareSound(context, "narr_calcium");
                currentText = prepareString(context, "tux_drinks");
                break;
            case MEET_NELLAN:
                currentSound = prepareSound(context, "meet_nellan");
                currentText = prepareString(context, "meet_nellan");
                break;
            case TOO_HARD:
                currentSound = prepareSound(context, "narr_too_hard");
                currentText = prepareString(context, "too_hard");
                break;
            case TOO_SOFT:
                currentSound = prepareSound(context, "narr_too_soft");
                currentText = prepareString(context, "too_soft");
                break;
            case JUST_RIGHT:
                currentSound = MediaPlayer.create(context, R.raw.whoosh);
                currentText = prepareString(context, "just_right");
                break;
            case MILK_WARMED:
                currentSound = prepareSound(context, "narr_warm_milk");
                currentText = prepareString(context, "milk_warmed");
                break;
            case TREASURE_MESSAGE:
                currentSound = prepareSound(context, "narr_4_treasures");
                currentText = prepareString(context, "treasure_message");
                break;
            case BOOKS:
                currentSound = prepareSound(context, "narr_books");
                currentText = prepareString(context, "books");
                break;
            case TRS80:
                currentSound = prepareSound(context, "narr_trs80");
                currentText = prepareString(context, "trs80");
                break;
            case OFFICE_WELCOME:
                currentSound = prepareSound(context, "narr_office_welcome");
                currentText = prepareString(context, "welcome_office");
                break;
            case WINDOW:
                currentSound = prepareSound(context, "narr_window");
                currentText = prepareString(context, "outside_window");
                break;
            case YOU_WON:
                currentSound = prepareSound(context, "klinkoyn_congratulations");
                currentText = prepareString(context, "klinkoyn_congratulations");
                break;
            case FIND_MAGAZINE:
                currentSound = prepareSound(context, "narr_magazine");
                currentText = prepareString(context, "find_magazine");
                break;
            case BOWL_ALREADY_FULL:
                currentSound = prepareSound(context, "bowl_full_of_milk");
                currentText = prepareString(context, "bowl_already_full");
                break;
            // Of the current constants, only NO_GOOD reaches this branch.
            default:
                currentSound = prepareSound(context, "narr_no_good");
                currentText = prepareString(context, "no_good");
                break;
        } // end switch on TNMessage
        // A freshly prepared player has not started, so this branch runs unless narration is off;
        // then the clip is not played, and only a tap closes the text box.
        if (!currentSound.isPlaying() && Options.getNarration(context)) {
            // When the clip ends, the listener frees the player and asks the GameView to close the
            // caption, so the caption lasts as long as the speech.
            currentSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    mp.release();
                    gv.suppressTextBox();
                }
            });
            // Full volume on both channels, ten times the background music level.
            currentSound.setVolume(1.0f, 1.0f);
            currentSound.start();
        } // end if not playing
        // The caption is returned even when narration is off or the clip failed to load, so the
        // text can still be shown without audio.
        return currentText;
    } // end play

} // end MessagePlayer
