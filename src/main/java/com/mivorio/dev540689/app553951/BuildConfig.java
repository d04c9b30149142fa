package com.mivorio.dev540689.app553951;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mivorio.dev540689.app553951";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1032;
  public static final String VERSION_NAME = "2.0.0";
}
