// Stand-in for Google Mobile Ads' interstitial, which can't be had here: loadAd makes it loaded at
// once, show on a loaded one logs that it was shown, unloads it and closes it through the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            Log.i("InterstitialAd", "Google interstitial shown");
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
