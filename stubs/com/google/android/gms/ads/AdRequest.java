// Stand-in for Google Mobile Ads, which is not rebuilt here: a request whose answer depends only on
// the device's network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /** Answers later on the main thread, to the listener set by then: loaded with an active network. */
    void load(Context context, Supplier<AdListener> listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            AdListener adListener = listener.get();
            // This stub fails only without a network; the real service can also fail, for example
            // with no fill.
            if (network != null && network.isConnected()) {
                loaded.run();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public static final class Builder {

        /** Test devices matter only to the real network. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
