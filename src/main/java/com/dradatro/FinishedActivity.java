/*
 * Shows a closing screen that hides the action bar, loads a banner and an interstitial chosen by
 * the "rek" preference, and offers two buttons. One opens this app's store page. The other button
 * and the back key show the interstitial when they can and then finish the activity. The Google
 * interstitial reloads itself each time it is closed, while every Audience Network callback is
 * left empty.
 */
package com.dradatro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tubevideodownloaderpro.R;

public class FinishedActivity extends Activity implements InterstitialAdListener {

    /**
     * Audience Network interstitial; created only on the "fac" path by loadInterstitialAd.
     */
    private InterstitialAd interstitialAd2;
    TextView goRate;
    TextView goSearch;
    private SharedPreferences prefs;
    /**
     * Google interstitial; created only on the "adm" path.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished);
        getActionBar().hide();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // "adm" is the fallback when the key is missing.
        if (prefs.getString("rek", "adm").equals("adm")) {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);

            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getText(R.string.interreklam).toString());
            // Reloading on close keeps a fresh ad ready for the next show call.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
            // Starts the first load; isLoaded in goSearch and onBackPressed reports whether it has
            // finished.
            requestNewInterstitial();
        } else if (prefs.getString("rek", "adm").equals("fac")) {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // INVISIBLE keeps the Google banner's layout space, while the runtime banner goes into
            // adViewContainer.
            mAdView.setVisibility(View.INVISIBLE);
            RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            // Instantiate an AdView view
            com.facebook.ads.AdView adView2 = new com.facebook.ads.AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);

            // Add the ad view to your activity layout
            adViewContainer.addView(adView2);

            // Request an ad
            adView2.loadAd();
            loadInterstitialAd();
        }
        // The librarybtn view opens the rating page and searchbtn runs goSearch; the handlers
        // below decide this, not the ids.
        goRate = (TextView) findViewById(R.id.librarybtn);
        goSearch = (TextView) findViewById(R.id.searchbtn);

        goRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateUs();
            }
        });
        goSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSearch();
            }
        });

    }

    private void loadInterstitialAd() {
        interstitialAd2 = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd2.setAdListener(this);
        interstitialAd2.loadAd();
    }

    /**
     * Under "adm" the interstitial shows only if loaded, and under "fac" show is called directly;
     * finish runs on every path.
     */
    public void goSearch() {
        if (prefs.getString("rek", "adm").equals("adm")) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        } else if (prefs.getString("rek", "adm").equals("fac")) {
            interstitialAd2.show();
        }
        finish();
    }


    /**
     * Tries the market scheme first and falls back to the web store page when no app can handle
     * it.
     */
    public void RateUs() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.tubevideodownloaderpro")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.tubevideodownloaderpro")));
        }
    }

    /**
     * Plain request without the test device that the banner request adds.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest;

        adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * All Audience Network callbacks are empty, so load errors are ignored and nothing reloads the
     * ad after it is shown.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }


    /**
     * Does the same as goSearch, so leaving by the back key also offers the interstitial before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        if (prefs.getString("rek", "adm").equals("adm")) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        } else if (prefs.getString("rek", "adm").equals("fac")) {
            interstitialAd2.show();
        }
        finish();
    }
}
