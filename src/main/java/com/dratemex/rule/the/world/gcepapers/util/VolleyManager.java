/*
 * Builds one Volley request queue and an ImageLoader on top of it, whose bitmap cache is an LRU
 * map from URL to bitmap, and hands both out through a shared instance. getInstance replaces the
 * instance, and with it the queue and the cache, whenever it is passed a Context object other than
 * the one held.
 */
package com.dratemex.rule.the.world.gcepapers.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One request queue for the app, and an image loader over an in-memory bitmap cache.
 */
public class VolleyManager {

    private static final int IMAGE_CACHE_ENTRIES = 40;
    private static VolleyManager mInstance;
    private final Context mContext;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private VolleyManager(Context context) {
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // LruCache without a sizeOf override counts entries, so at most 40 bitmaps stay in
            // memory whatever their byte size. The least recently used one is evicted first.
            private final LruCache<String, Bitmap> mCache = new LruCache<>(IMAGE_CACHE_ENTRIES);

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
        });
    }

    /**
     * One instance per application context.
     */
    public static VolleyManager getInstance(Context context) {
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new VolleyManager(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
