package com.dratemex.rule.the.world.gcepapers.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's local database and creates its tables.
 */
public class LocalDatabaseHelper extends SQLiteOpenHelper {

    public LocalDatabaseHelper(Context context) {
        super(context, DatabaseConfig.LOCAL_DATABASE_NAME, null, DatabaseConfig.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DatabaseConfig.WebRequestQueTable.QUERY_CREATE_TABLE);
        db.execSQL(DatabaseConfig.PrefrenceTable.QUERY_CREATE_TABLE);
        db.execSQL(DatabaseConfig.CacheTable.QUERY_CREATE_TABLE);
    }

    /**
     * There is only the first version of the schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
