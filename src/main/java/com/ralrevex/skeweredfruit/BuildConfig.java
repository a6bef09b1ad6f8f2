package com.ralrevex.skeweredfruit;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
