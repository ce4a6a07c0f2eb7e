// Stand-in for Facebook Audience Network's interstitial, which can't be had here: loadAd makes it
// loaded at once, show on a loaded one logs that it was shown and unloads it.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
        loaded = true;
    }

    public void show() {
        if (loaded) {
            Log.i("InterstitialAd", "Facebook interstitial shown");
            loaded = false;
        }
    }
}
