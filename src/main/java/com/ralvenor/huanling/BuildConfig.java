package com.ralvenor.huanling;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gods.ld";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "leidian";
  public static final int VERSION_CODE = 177;
  public static final String VERSION_NAME = "1.7.7";
}
