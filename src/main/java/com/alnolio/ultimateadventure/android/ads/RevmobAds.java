/*
 * Adapts the RevMob SDK to FullAds, mapping its onLoaded and onDismissed callbacks to cached() and
 * closed() so the shared listener and auto-reload logic apply; load, isLoaded and show pass
 * straight through.
 */
package com.alnolio.ultimateadventure.android.ads;

import android.app.Activity;

import com.revmob.RevMob;

public class RevmobAds extends FullAds {

    private final RevMob revmob;

    public RevmobAds(Activity activity) {
        revmob = new RevMob(activity, new RevMob.Listener() {
            @Override
            public void onLoaded() {
                cached();
            }

            @Override
            public void onDismissed() {
                closed();
            }
        });
    }

    @Override
    protected void load() {
        revmob.load();
    }

    @Override
    public boolean isLoaded() {
        return revmob.isLoaded();
    }

    @Override
    public void show() {
        revmob.show();
    }
}
