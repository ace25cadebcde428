package com.telvavan.projectgamble;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.clzyjtap.taptap";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mianyou";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "0.5.0.112";
}
