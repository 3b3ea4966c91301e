package com.garrofen.yyqg;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
