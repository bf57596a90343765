/*
 * Adapts the Chartboost SDK to FullAds: the delegate's didCache and didClose callbacks become
 * cached() and closed(), so the shared listener and auto-reload logic apply. Besides load,
 * isLoaded and show, the activity's Back press and lifecycle calls are forwarded unchanged to the
 * one Chartboost object.
 */
package com.alnolio.ultimateadventure.android.ads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

public class ChartboostAds extends FullAds {

    private final Chartboost chartboost;

    public ChartboostAds(Activity activity, String appId, String appSignature) {
        chartboost = new Chartboost(activity, appId, appSignature, new Chartboost.Delegate() {
            @Override
            public void didCache() {
                cached();
            }

            @Override
            public void didClose() {
                closed();
            }
        });
    }

    @Override
    protected void load() {
        // Only asks for an ad; it counts as ready once the delegate's didCache arrives and
        // isLoaded reports true.
        chartboost.cache();
    }

    @Override
    public boolean isLoaded() {
        return chartboost.hasCached();
    }

    @Override
    public void show() {
        chartboost.show();
    }

    /** True when the network took Back to close its ad. */
    public boolean onBackPressed() {
        return chartboost.onBackPressed();
    }

    /**
     * These five methods must be called from the activity's matching lifecycle methods, since
     * nothing else passes them to the SDK.
     */
    public void onStart() {
        chartboost.onStart();
    }

    public void onResume() {
        chartboost.onResume();
    }

    public void onPause() {
        chartboost.onPause();
    }

    public void onStop() {
        chartboost.onStop();
    }

    public void onDestroy() {
        chartboost.onDestroy();
    }
}
