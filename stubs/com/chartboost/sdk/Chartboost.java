// Stand-in for the Chartboost ad network, which is not rebuilt here: its one ad is a plain blue view.
package com.chartboost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Chartboost {

    public interface Delegate {
        void didCache();

        void didClose();
    }

    private final Activity activity;
    private final Delegate delegate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean active;
    private boolean cached;
    private View showing;

    /**
     * appId and appSignature are ignored in this stub, whereas the real Chartboost SDK uses them
     * to identify the app to its network.
     */
    public Chartboost(Activity activity, String appId, String appSignature, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    /** Answers later on the main thread; while the session is inactive the answer waits. */
    public void cache() {
        handler.post(() -> {
            Runnable answer = () -> {
                cached = true;
                delegate.didCache();
            };
            if (active) {
                answer.run();
            } else {
                waiting.add(answer);
            }
        });
    }

    public boolean hasCached() {
        return cached;
    }

    public void show() {
        if (!cached || showing != null) {
            return;
        }
        cached = false;
        showing = new View(activity);
        showing.setBackgroundColor(Color.BLUE);
        showing.setOnClickListener(v -> close());
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(showing, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public boolean onBackPressed() {
        if (showing == null) {
            return false;
        }
        close();
        return true;
    }

    private void close() {
        remove();
        delegate.didClose();
    }

    private void remove() {
        ((ViewGroup) showing.getParent()).removeView(showing);
        showing = null;
    }

    public void onStart() {
        setActive(true);
    }

    public void onResume() {
        setActive(true);
    }

    public void onPause() {
        setActive(false);
    }

    public void onStop() {
        setActive(false);
    }

    public void onDestroy() {
        waiting.clear();
        if (showing != null) {
            remove();
        }
    }

    private void setActive(boolean active) {
        this.active = active;
        while (active && !waiting.isEmpty()) {
            waiting.remove(0).run();
        }
    }
}
