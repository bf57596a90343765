package com.alnolio.ultimateadventure.android.ads;

/** A full-screen ad of one network. */
public abstract class FullAds {

    /**
     * Callbacks from the network; with auto-load on, onCached can come again after each close.
     */
    public interface Listener {
        void onClosed();

        void onCached();
    }

    private Listener listener;
    private boolean autoLoad;

    /**
     * With no listener set, callbacks are dropped.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** When on, asks the network for an ad at once and again after each close. */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        if (autoLoad) {
            load();
        }
    }

    public abstract boolean isLoaded();

    public abstract void show();

    protected abstract void load();

    protected void cached() {
        if (listener != null) {
            listener.onCached();
        }
    }

    protected void closed() {
        // The reload is requested before the listener is told, so it still happens if the listener
        // then turns auto-load off.
        if (autoLoad) {
            load();
        }
        if (listener != null) {
            listener.onClosed();
        }
    }
}
