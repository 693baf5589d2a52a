package com.peldevik.dpws;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.peldevik.dpwsmubao";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 173;
  public static final String VERSION_NAME = "1.0.5_1";
}
