// Stand-in for Google Mobile Ads' banner sizes: only the size that the app names.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize();
}
