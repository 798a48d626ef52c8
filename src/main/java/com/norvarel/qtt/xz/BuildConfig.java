package com.norvarel.qtt.xz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norvarel.qtt.xz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Xiaomi";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.1.8";
}
