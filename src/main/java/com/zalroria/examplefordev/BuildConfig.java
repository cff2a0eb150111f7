package com.zalroria.examplefordev;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalroria.examplefordev";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "apk";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.1.9";
  public static final String BUILD_DATE = "12:33 AM 14/11/2026";
  public static final String BUILD_FLAVOR = "apk";
}
