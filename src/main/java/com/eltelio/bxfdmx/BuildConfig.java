package com.eltelio.bxfdmx;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
