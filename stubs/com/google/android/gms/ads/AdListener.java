// Stand-in for Google Mobile Ads, which is not rebuilt here: told of an ad's load.
package com.google.android.gms.ads;

/**
 * Lacks onAdOpened and onAdClosed, which Google's AdListener has.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
