/*
 * Stores and reads text by key as files in the context's internal files directory, through one
 * shared instance. getInstance builds a new instance whenever the given context is a different
 * object from the one held, so callers must pass the same context each time to keep a single
 * instance. write overwrites the key's file in UTF-8, readString reads the whole file back or
 * returns null when it does not exist, and deleteFile removes it. Read and write failures reach
 * the caller as CacheTransactionException.
 */
package com.dratemex.rule.the.world.gcepapers.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps each key's text in a file of the app's own storage, so it outlives the activity and the
 * next launch reads it.
 */
public class CacheManager {

    private static CacheManager mInstance;
    private final Context mContext;
    private final File mDirectory;

    private CacheManager(Context context) {
        mContext = context;
        mDirectory = context.getFilesDir();
    }

    /**
     * One instance per application context.
     */
    public static CacheManager getInstance(Context context) {
        // The contexts are compared by reference, so any other Context object, even one from the
        // same app, replaces the shared instance.
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new CacheManager(context);
        }
        return mInstance;
    }

    public void write(String data, String key) throws CacheTransactionException {
        // The key is used as a file name inside the files directory. FileOutputStream truncates an
        // existing file, so each write replaces the key's previous text.
        try (FileOutputStream out = new FileOutputStream(new File(mDirectory, key))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new CacheTransactionException(CacheConstants.writeExceptionAlert, e);
        }
    }

    /**
     * Returns null when nothing is cached under the key.
     */
    public String readString(String key) throws CacheTransactionException {
        File file = new File(mDirectory, key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length when it is opened, so the whole file
            // becomes one String. The loop repeats because a single read may return fewer bytes
            // than were asked for.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new CacheTransactionException(CacheConstants.readExceptionAlert, e);
        }
    }

    public void deleteFile(String key) {
        // The boolean result of delete is ignored, so deleting a key that has no file does nothing
        // and raises nothing.
        new File(mDirectory, key).delete();
    }
}
