/*
 * Plays the host: a set-up activity becomes UnityPlayer.currentActivity, and MainActivity.show
 * runs on its own thread as the game would call it.
 */
package com.galrafen.ratedlg;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays Unity's part: the game's activity is current, and the game calls show off the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    static Activity show(String packageName) throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread game = new Thread(() -> new MainActivity().show(packageName));
        game.start();
        game.join();
        // After join, work that show posted to the main thread is still queued; idling runs it so
        // the dialog exists on return.
        shadowOf(getMainLooper()).idle();
        return UnityPlayer.currentActivity;
    }

    @Test
    public void start() throws Exception {
        show("com.example.game");
    }
}
