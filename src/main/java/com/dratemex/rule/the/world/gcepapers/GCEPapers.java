/*
 * Application subclass that, when the process starts, fills static fields the rest of the app
 * reads through the class name: the application context, a locale and the shared cache and Volley
 * managers. These fields hold null until onCreate has run.
 */
package com.dratemex.rule.the.world.gcepapers;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.dratemex.rule.the.world.gcepapers.cache.CacheManager;
import com.dratemex.rule.the.world.gcepapers.util.VolleyManager;

import java.util.Locale;

public class GCEPapers extends Application {

    public static VolleyManager mVolleyManager;
    public static CacheManager mCacheManager;
    public static Context mContext;
    public static Locale mLocale;
    public static Location mCurrentLocation;
    public static String locationProvider;
    public static String locationTime;
    private String mPackageName;
    public static Location oldLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initApplication(Context context) {
        mContext = context;
        // The locale is fixed to English, whatever the device's setting.
        mLocale = Locale.ENGLISH;
        mPackageName = mContext.getPackageName();
        mCacheManager = CacheManager.getInstance(mContext);
        mVolleyManager = VolleyManager.getInstance(mContext);
    }
}
