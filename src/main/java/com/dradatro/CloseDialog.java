/*
 * Shows a dialog fragment that either asks the user to confirm closing the app or promotes another
 * app with an image and a store link. The caller sets type, title, image, link and kapatmami
 * through the setters, and onCreateView reads them once when the view is built, so they must be
 * set before the dialog is shown. The "rek" shared preference decides which banner SDK loads, and
 * the same test later decides which banner to hide. Types "11" and "12" switch to promotion mode;
 * any other type makes the yes button finish the hosting activity. goMarket opens the Play Store
 * page for a package id.
 */
package com.dradatro;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;
import com.tubevideodownloaderpro.R;

import java.util.Locale;

public class CloseDialog extends DialogFragment {

    /**
     * Google banner taken from the layout; assigned only when "rek" is "adm", so it stays null on
     * other paths.
     */
    com.google.android.gms.ads.AdView mAdView;
    /**
     * Audience Network banner built at runtime; assigned only when "rek" is "fac".
     */
    AdView adView2;
    private SharedPreferences prefs;
    String link;
    String type;
    String title;
    String image;
    /**
     * True by default, which gives the YES/EVET label; false gives DOWNLOAD/İNDİR. Read only in
     * onCreateView.
     */
    Boolean kapatmami = true;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setKapatmami(Boolean kapatmami) {
        this.kapatmami = kapatmami;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_close, container, false);
        final TextView title = (TextView) rootView.findViewById(R.id.videotitle);
        Button noBtn = (Button) rootView.findViewById(R.id.dismiss);
        Button yesBtn = (Button) rootView.findViewById(R.id.download);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        //set button text language
        if(Locale.getDefault().getISO3Language().contains("tur")){
            if(!kapatmami)
                yesBtn.setText("İNDİR");
            else
                yesBtn.setText("EVET");
        }else{
            if(!kapatmami)
                yesBtn.setText("DOWNLOAD");
            else
                yesBtn.setText("YES");
        }

        final ImageView promotion = (ImageView) rootView.findViewById(R.id.promotionimg);


        // An unset preference falls back to "adm", so the Google banner is the default.
        if (prefs.getString("rek", "adm").equals("adm")) {
            mAdView = (com.google.android.gms.ads.AdView) rootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);
        } else if (prefs.getString("rek", "adm").equals("fac")) {
            // The runtime banner needs a parent in the layout, so it is added to this container
            // before loading.
            RelativeLayout adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            // Instantiate an AdView view
            adView2 = new AdView(getActivity(), "YOUR_BANNER_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);

            // Add the ad view to your activity layout
            adViewContainer.addView(adView2);

            // Request an ad
            adView2.loadAd();
        }
        // Outside taps never close it; the back key still can unless setCancelable(false) runs
        // below.
        getDialog().setCanceledOnTouchOutside(false);
        // Type "11" removes the no button and blocks cancel, and its yes and image taps open the
        // store without dismissing, so the dialog stays on screen afterwards.
        if ("11".equals(type)) {
            title.setText(getTitle());
            noBtn.setVisibility(View.GONE);

            // Repeats the load-time preference test so that it hides the same banner field that
            // was set above.
            if(prefs.getString("rek", "adm").equals("adm"))
                mAdView.setVisibility(View.GONE);
            else if(prefs.getString("rek", "adm").equals("fac"))
                adView2.setVisibility(View.GONE);

            // Picasso fetches the image asynchronously into the promotion view, which is then made
            // visible.
            Picasso.with(getActivity()).load(getImage()).into(promotion);
            promotion.setVisibility(View.VISIBLE);
            setCancelable(false);
        } else if ("12".equals(type)) {
            title.setText(getTitle());
            if(prefs.getString("rek", "adm").equals("adm"))
                mAdView.setVisibility(View.GONE);
            else if(prefs.getString("rek", "adm").equals("fac"))
                adView2.setVisibility(View.GONE);
            Picasso.with(getActivity()).load(getImage()).into(promotion);
            promotion.setVisibility(View.VISIBLE);
            // Type "12" keeps the no button and allows back-key cancel.
            setCancelable(true);

        }
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "11" opens the store only, "12" opens it and dismisses, and any other type,
                // null included, closes the hosting activity and then the dialog.
                if ("11".equals(type)) {
                    goMarket(getLink());
                } else if ("12".equals(type)) {
                    goMarket(getLink());
                    dismiss();
                } else {
                    getActivity().finish();
                    dismiss();

                }

            }
        });
        // Image taps act like the yes button for both promotion types and do nothing for other
        // types.
        promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("11".equals(type)) {
                    goMarket(getLink());
                }
                if ("12".equals(type)) {
                    goMarket(getLink());
                    dismiss();
                }
            }
        });


        return rootView;
    }

    public void goMarket(String pac) {
        Uri uri = Uri.parse("market://details?id=" + pac);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pac)));

        }

    }
}
