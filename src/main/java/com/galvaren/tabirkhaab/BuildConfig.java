package com.galvaren.tabirkhaab;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
