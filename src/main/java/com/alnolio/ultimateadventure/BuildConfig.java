package com.alnolio.ultimateadventure;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
