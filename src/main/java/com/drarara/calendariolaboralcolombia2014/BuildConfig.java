package com.drarara.calendariolaboralcolombia2014;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.drarara.calendariolaboralcolombia2014";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 89;
    public static final String VERSION_NAME = "4.0";
}
