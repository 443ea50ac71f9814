package com.belbetec.app.utils;

public class BuildConfig {
    public static final boolean DEBUG = false;
}
