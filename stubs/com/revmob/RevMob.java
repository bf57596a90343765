// Stand-in for the RevMob ad network, which is not rebuilt here: its one ad is a plain red dialog.
package com.revmob;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class RevMob {

    public interface Listener {
        void onLoaded();

        void onDismissed();
    }

    private final Activity activity;
    private final Listener listener;
    private boolean loaded;

    public RevMob(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Answers later on the main thread. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(activity);
        ad.setBackgroundColor(Color.RED);
        ad.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> listener.onDismissed());
        dialog.show();
    }
}
