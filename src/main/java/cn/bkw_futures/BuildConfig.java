package cn.bkw_futures;

public final class BuildConfig {
    public static final String APPLICATION_ID = "cn.bkw_futures";
}
