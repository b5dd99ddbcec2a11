/*
 * Shared log tag and alert texts for cache read and write failures.
 */
package com.dratemex.rule.the.world.gcepapers.cache;

public class CacheConstants {

    public static String writeExceptionAlert = "CacheManager failed to write to cache";
    public static String readExceptionAlert = "CacheManager failed to read from cache";

    public static String TAG = "CacheManager";
}
