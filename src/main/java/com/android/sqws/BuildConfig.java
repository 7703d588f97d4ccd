package com.android.sqws;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.android.sqws";
  public static final String BUILD_TYPE = "release";
  public static final String APPKEY = "YOUR_APPKEY";
  public static final int VERSION_CODE = 2003045;
  public static final String VERSION_NAME = "2.03.45";
}
