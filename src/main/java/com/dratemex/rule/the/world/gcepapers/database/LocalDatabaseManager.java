package com.dratemex.rule.the.world.gcepapers.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.dratemex.rule.the.world.gcepapers.database.DatabaseConfig.PrefrenceTable;

/**
 * Reads and writes the preference table of the local database.
 */
public class LocalDatabaseManager {

    private static LocalDatabaseManager mInstance;
    private final Context mContext;
    private final LocalDatabaseHelper mHelper;

    private LocalDatabaseManager(Context context) {
        mContext = context;
        mHelper = new LocalDatabaseHelper(context);
    }

    /**
     * One instance per application context.
     */
    public static LocalDatabaseManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new LocalDatabaseManager(appContext);
        }
        return mInstance;
    }

    /**
     * A null value is stored as the text "null", which the preference readers treat as no value.
     *
     * @return the row id, or -1 when the write fails
     */
    public long replacePreference(String key, String value) {
        try {
            SQLiteStatement statement = mHelper.getWritableDatabase()
                    .compileStatement(PrefrenceTable.REPLACE_PREFRENCE_VALUE_BY_KEY_QUERY);
            statement.bindString(1, key);
            statement.bindString(2, String.valueOf(value));
            return statement.executeInsert();
        } catch (SQLException e) {
            return -1;
        }
    }

    /**
     * @return the stored value, or null when the key has none
     */
    public String fetchPreference(String key) {
        try (Cursor cursor = mHelper.getReadableDatabase()
                .rawQuery(PrefrenceTable.SELECT_PREFRENCE_VALUE_BY_KEY_QUERY, new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void clearPreferences(String key) {
        mHelper.getWritableDatabase().delete(PrefrenceTable.TABLE_NAME, PrefrenceTable.COLUMN_KEY + " = ?", new String[]{key});
    }

    public void clearPreferences() {
        mHelper.getWritableDatabase().delete(PrefrenceTable.TABLE_NAME, null, null);
    }
}
