package com.norreza.android.youqiwu;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean EPTEST = false;
    public static final String APPLICATION_ID = "com.norreza.android.youqiwu";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "1.3";
}
