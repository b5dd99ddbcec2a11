/*
 * Holds the SQLite database name, the schema version and, for each table, its column names and the
 * SQL strings built from them. The strings are joined from the column constants when the class
 * loads, so each query stays in step with the names it uses. Three tables are described: a queue
 * of web requests with a pending flag, a key/value preference store, and an ordered cache of text
 * objects.
 */
package com.dratemex.rule.the.world.gcepapers.database;

public class DatabaseConfig {
    public static final String LOCAL_DATABASE_NAME = "gcepapers.db";
    public static final int DATABASE_VERSION = 1;

    public static class WebRequestQueTable {

        public static final String TABLE_NAME = "web_req";
        public static final String COLUMN_REQ_REF = "req";
        public static final String COLUMN_IS_PENDING = "is_pending";
        public static final String COLUMN_PARAM = "param";

        /**
         * UNIQUE on the request reference makes a plain insert of the same reference twice fail.
         * is_pending is an integer, and 1 is the value SELECT_ALL_PENDING_QUERY treats as pending.
         */
        public static final String QUERY_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + " (" + COLUMN_REQ_REF + " TEXT NOT NULL UNIQUE, "
                + " " + COLUMN_IS_PENDING + " INTEGER NOT NULL, "
                + " " + COLUMN_PARAM + " TEXT NOT NULL "
                + " );";


        public static final String SELECT_ALL_QUERY = "SELECT * FROM " + TABLE_NAME + ";";
        /**
         * Matches only rows whose flag is exactly 1, so any other integer counts as not pending.
         */
        public static final String SELECT_ALL_PENDING_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_IS_PENDING + "=1;";
    }

    public static class PrefrenceTable {

        public static final String TABLE_NAME = "prefrence";

        public static final String COLUMN_KEY = "key";
        public static final String COLUMN_VALUE = "value";


        /**
         * The UNIQUE key is what lets REPLACE below overwrite an entry: SQLite deletes the
         * conflicting row and inserts the new one.
         */
        public static final String QUERY_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + " (" + COLUMN_KEY + " TEXT NOT NULL UNIQUE, "
                + " " + COLUMN_VALUE + " TEXT NOT NULL "
                + ");";

        public static final String SELECT_ALL_PREFRENCES_QUERY = "SELECT * FROM " + TABLE_NAME + " ;";

        public static final String SELECT_PREFRENCE_VALUE_BY_KEY_QUERY = "SELECT " + COLUMN_VALUE + " FROM " + TABLE_NAME + " "
                + "WHERE " + COLUMN_KEY + " = ? ;";

        public static final String UPDATE_PREFRENCE_VALUE_BY_KEY_QUERY = "UPDATE " + TABLE_NAME + " SET " + COLUMN_VALUE + "=?"
                + " WHERE " + COLUMN_KEY + "=?;";


        /**
         * Values bind by position in column order, so the first argument is the key and the second
         * the value. The UPDATE query above takes them the other way round, value first.
         */
        public static final String REPLACE_PREFRENCE_VALUE_BY_KEY_QUERY = "REPLACE INTO " + TABLE_NAME
                + " VALUES( ? , ?)";

    }


    public static class CacheTable {
        public static final String TABLE_NAME = "cache";
        public static final String COLUMN_ID = "id";
        public static final String COLUMN_CACHE_OBJECT = "cache_obj";

        /**
         * INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, so an insert that leaves id out
         * gets the next id.
         */
        public static final String QUERY_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + " " + COLUMN_CACHE_OBJECT + " TEXT NOT NULL " + " "
                + " );";


        /**
         * When ids are assigned automatically, ascending id returns rows in insertion order.
         */
        public static final String QUERY_SELECT_ALL = "SELECT * FROM " + TABLE_NAME
                + " ORDER BY " + COLUMN_ID + " ASC;";
    }

}
