package com.rallavio.gcmunwon;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
