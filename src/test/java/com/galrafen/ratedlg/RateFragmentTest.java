/*
 * Checks the rating dialog under Robolectric by opening it through UnityExample.show and then
 * looking up the fragment by its tag. The rate helper sets the rating bar and returns the next
 * activity the host activity started, so each test checks the Intent the dialog sent for that
 * rating. Tests that call checkActivities(true) make starts with no matching registered activity
 * fail, which drives the dialog's fallback paths.
 */
package com.galrafen.ratedlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateFragmentTest {

    private Activity activity;
    private RateFragment dialog;

    private View show() throws Exception {
        activity = UnityExample.show("com.example.game");
        // The tag must match the one the dialog is added under; otherwise this is null and getView
        // throws.
        dialog = (RateFragment) activity.getFragmentManager().findFragmentByTag("RateFragment");
        return dialog.getView();
    }

    private Intent rate(float stars) throws Exception {
        ((RatingBar) show().findViewById(R.id.rating_bar)).setRating(stars);
        // Pops the oldest queued start, so it gives null if setting the rating started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheDialogAndClosesIt() throws Exception {
        View v = show();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(5, ((RatingBar) v.findViewById(R.id.rating_bar)).getNumStars());
        // Clicking close is expected to dismiss the dialog, not just hide the view.
        v.findViewById(R.id.closeBtn).performClick();
        assertFalse(dialog.getDialog().isShowing());
    }

    @Test
    public void fiveStarsOpenTheStorePage() throws Exception {
        Intent i = rate(5);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.example.game", i.getDataString());
    }

    @Test
    public void fourStarsOpenTheWebStoreWithoutAStoreApp() throws Exception {
        String web = "http://play.google.com/store/apps/details?id=com.example.game";
        // Only the web URL gets a resolver, so with checking on, the store-app Intent has no
        // handler and the dialog must fall back to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(getApplication()).checkActivities(true);
        assertEquals(web, rate(4).getDataString());
    }

    @Test
    public void twoStarsOpenAnEmailChooser() throws Exception {
        Intent chooser = rate(2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@mail.example", email.getDataString());
        assertEquals("Feedback From " + activity.getString(R.string.app_name),
                email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aHalfStepTakesTheEmailPathAndToastsWithoutAnEmailApp() throws Exception {
        // Nothing is registered for email, so the chooser start fails and the dialog is expected
        // to show a toast instead; 4.5 stars counts as a low rating.
        shadowOf(getApplication()).checkActivities(true);
        rate(4.5f);
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
