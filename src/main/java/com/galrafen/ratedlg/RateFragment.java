/*
 * Shows a dialog that asks for a star rating. A rating of exactly 4 or 5 opens the store page for
 * the package passed to setPackageName, and any other rating opens an email chooser with a
 * feedback subject. Set the package before showing the dialog, because the listener reads
 * package_name only when the rating changes; it starts as an empty string. The layout and its two
 * views are found by name in the current Unity activity's package, while the window background and
 * app name come from this library's R class.
 */
package com.galrafen.ratedlg;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class RateFragment  extends DialogFragment {

    public static final String TAG = "RateFragment";

    private ImageButton closeBtn;
    private RatingBar ratingBar;
    private String package_name="";
    RateFragment me = this;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.getWindow().setBackgroundDrawableResource(
                R.drawable.abc_btn_borderless_material);
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Resource IDs are looked up by name in the host activity's package instead of through R;
        // getIdentifier returns 0 for a name it cannot find.
        Context c = UnityPlayer.currentActivity;
        String packName = c.getPackageName();
        int ld = c.getResources().getIdentifier("rate_dlg", "layout", packName);
        int idCB = c.getResources().getIdentifier("closeBtn", "id", packName);
        int idRB = c.getResources().getIdentifier("rating_bar", "id", packName);

        View v = inflater.inflate(ld, container);
        closeBtn = v.findViewById(idCB);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog is dismissed only when the clicked view is the close button itself.
                if (view.equals(closeBtn)) {
                    RateFragment.this.getDialog().dismiss();
                }
            }
        });

        ratingBar = v.findViewById(idRB);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
                ratingBar.setRating(rating);
                // This is an exact float comparison, so 4.0 and 5.0 go to the store, while 3.0 or
                // a half step such as 4.5 goes to the email branch.
                if (rating == 4 || rating == 5) {
                    Uri uri = Uri.parse("market://details?id=" + package_name);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // If no app handles the market scheme, the same details page is opened over
                    // HTTP instead.
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
                    }
                } else {
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse(
                            "mailto:feedback@mail.example"));
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            "Feedback From " + getResources().getString(R.string.app_name));
                    // The chooser lets the user pick a mail app; if none can handle the intent, a
                    // short toast is shown instead.
                    try {
                        startActivity(Intent.createChooser(emailIntent, "Send email using..."));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "No email clients installed.",
                                Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });

        return v;
    }

    public void setPackageName(String pack_name)
    {
        package_name = pack_name;
    }
}
