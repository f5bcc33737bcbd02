/*
 * Lets Unity code open the rating dialog for a given package, creating it and showing it on the
 * current Unity activity.
 */
package com.galrafen.ratedlg;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class MainActivity {


    public void show(String package_name)
    {
        final Activity activity = UnityPlayer.currentActivity;
        // runOnUiThread moves dialog creation and display onto the UI thread, whichever thread
        // calls show.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                RateFragment RateDialog = new RateFragment();
                RateDialog.setPackageName(package_name);
                RateDialog.show(activity.getFragmentManager(), "RateFragment");
            }
        });
    }
}
