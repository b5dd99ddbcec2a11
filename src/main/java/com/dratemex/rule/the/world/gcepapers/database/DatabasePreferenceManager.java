/*
 * Offers typed get and save helpers over string preferences kept in the local database, passing
 * each read, write and clear to the shared LocalDatabaseManager. Values are stored as text:
 * integers are parsed on read, and booleans are written as "1" or "0" and read back as true only
 * for 1. getInstance creates one instance lazily and returns it on every later call, keeping the
 * Context from the first call.
 */
package com.dratemex.rule.the.world.gcepapers.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dratemex.rule.the.world.gcepapers.util.Log;

public class DatabasePreferenceManager {

    private static final boolean PREF_LOG = false;

    private static final String TAG = DatabasePreferenceManager.class.getSimpleName();
    private Context mContext;

    private LocalDatabaseManager mDbManager;

    public static DatabasePreferenceManager preferenceManager;


    private LocalDatabaseHelper databaseHelper;
    private SQLiteDatabase database;


    /**
     * Opens a writable database through its own helper as well as taking the shared manager, but
     * every read, write and clear below goes through the manager.
     */
    private DatabasePreferenceManager(Context context) {
        this.mContext = context;

        this.mDbManager = LocalDatabaseManager.getInstance(context);
        //Initialize a Database Helper for Preferences.
        this.databaseHelper = new LocalDatabaseHelper(context);
        this.database = this.databaseHelper.getWritableDatabase();
    }

    public static DatabasePreferenceManager getInstance(Context context) {
        if (DatabasePreferenceManager.preferenceManager == null) {
            DatabasePreferenceManager.preferenceManager = new DatabasePreferenceManager(context);
        }

        return DatabasePreferenceManager.preferenceManager;
    }


    /**
     * A result of -1 from the replace call is taken as failure, and any other result counts as
     * saved. The key and value are written to the debug log first.
     */
    public boolean savePreference(String key, String val) {
        Log.d(TAG, "key:"  + key + " val:" + val);
        if(this.mDbManager.replacePreference(key, val) == -1){
            return false;
        }else{
            return true;
        }
    }

    public String getPreference(String key) {
        return mDbManager.fetchPreference(key);
    }

    /**
     * Falls back to val only when the fetch returns null. An empty stored string is returned as it
     * is.
     */
    public String getPreference(String key, String val) {
        String preference = mDbManager.fetchPreference(key);

        if (preference == null) {
            preference = val;
        }

        return preference;
    }

    /**
     * Returns -1 when the value is missing, empty or the literal text "null". Otherwise it parses
     * the value, so non-numeric text such as "abc" throws NumberFormatException.
     */
    public int getPreferenceInt(String key) {
        int val = -1;
        String strVal = getPreference(key);

        if (strVal != null && !strVal.equals("null") && strVal.length() != 0) {
            val = Integer.parseInt(strVal);
        }

        return val;
    }

    /**
     * Follows the same rules as the one-argument form but returns the caller's default. For
     * example, a missing key with defaultVal 5 gives 5.
     */
    public int getPreferenceInt(String key, int defaultVal) {
        int val = defaultVal;
        String strVal = getPreference(key);

        if (strVal != null && !strVal.equals("null") && strVal.length() != 0) {
            val = Integer.parseInt(strVal);
        }

        return val;
    }


    /**
     * Only a stored "1" gives true. "0", "2", missing, empty or "null" give false, and non-numeric
     * text throws from parseInt.
     */
    public boolean getPreferenceFlag(String key) {
        boolean flag = false;

        int val = -1;
        String strVal = getPreference(key);
        log(TAG, "preferenceString:" + strVal);
        if (strVal != null && strVal.length() != 0 && !strVal.equals("null")) {
            val = Integer.parseInt(strVal);

            if (val == 1) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }

        return flag;
    }

    public void clearPreference(String key) {
        // Writes null through the replace path rather than removing the entry;
        // clearPreferenceByKey uses the manager's clearPreferences instead.
        savePreference(key, null);
    }

    public void clearPreferenceByKey(String key) {
        mDbManager.clearPreferences(key);
    }

    public void clearAllPreferences() {
        mDbManager.clearPreferences();
    }

    /**
     * Encodes the flag as "1" or "0", which is what getPreferenceFlag reads back.
     */
    public boolean savePreferenceFlag(String key, boolean val) {
        boolean isPreferenceUpdated = false;
        if (val) {
            isPreferenceUpdated = savePreference(key, "1");
        } else {
            isPreferenceUpdated = savePreference(key, "0");
        }
        return isPreferenceUpdated;
    }

    /**
     * Discards its arguments, so the call in getPreferenceFlag produces no output.
     */
    private void log(String tag, String msg) {
    }


}
