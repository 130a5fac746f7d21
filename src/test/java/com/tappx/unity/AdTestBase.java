/*
 * Gives each test a visible Robolectric Activity as UnityPlayer.currentActivity, then reads
 * results back from Robolectric's captured log. Lines tagged Unity are the UnitySendMessage calls,
 * and Tappx lines that start with loadAd are ad requests. Load results are posted to the main
 * Looper, so tests call idle() after creating or reloading an ad and before they read messages.
 */
package com.tappx.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Joins the ads as the engine does: a Robolectric Activity set as the current activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected Activity activity;

    @Before
    public void setCurrentActivity() {
        // setup() runs the activity through create, start and resume, and visible() attaches its
        // window, so views added to the content are laid out and report real sizes.
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        UnityPlayer.currentActivity = activity;
    }

    /** What reached UnitySendMessage, in order. */
    protected static List<String> messages() {
        return logs("Unity");
    }

    /** The requests that the stand-in SDK would have sent. */
    protected static List<String> requests() {
        // Other Tappx lines are dropped; a kept line reads like "loadAd adUnitId=unit testAds=true
        // sdkType=null endpoint=null".
        return logs("Tappx").stream().filter(msg -> msg.startsWith("loadAd")).collect(Collectors.toList());
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static void idle() {
        // Runs only tasks that are already due; a delayed report such as video completion also
        // needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog placeholder() {
        // This is the most recent full-screen ad, or null if no dialog has been shown in this
        // test.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The ad view is the dialog's content view, so it is child 0 of android.R.id.content.
     */
    protected static void click(Dialog placeholder) {
        ((ViewGroup) placeholder.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }
}
