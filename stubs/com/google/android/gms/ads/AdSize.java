// Stand-in for Google Mobile Ads' banner sizes: the height in dp that the stand-in banner takes.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize(100);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
