package com.dranevo.lddriver;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
