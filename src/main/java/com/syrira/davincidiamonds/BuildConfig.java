package com.syrira.davincidiamonds;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
