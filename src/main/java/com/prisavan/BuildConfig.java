package com.prisavan;

public final class BuildConfig {
    public static final String APPLICATION_ID = cn.bkw_futures.BuildConfig.APPLICATION_ID;
}
