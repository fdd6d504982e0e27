package com.bralerel.bestfriends;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
