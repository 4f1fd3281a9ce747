// Stand-in for the video cache library's ConfigDataBase: one SQLite table per cached file
// holding the byte ranges already downloaded (columns _ID, start, end). Values are bound as
// parameters; table names come from the caller (ConfigManager builds them from file names) and are
// quoted.
package com.zenvelor.videocache.downloadJson;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.List;

public class ConfigDataBase extends SQLiteOpenHelper {
    private static final String DB_NAME = "video_cache_config.db";
    private static ConfigDataBase instance;

    private ConfigDataBase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized ConfigDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigDataBase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // tables are made per cached file, on first use
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String quote(String tableName) {
        return "\"" + tableName.replace("\"", "\"\"") + "\"";
    }

    private SQLiteDatabase table(String tableName) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(tableName)
                + " (_ID INTEGER PRIMARY KEY AUTOINCREMENT, start INTEGER NOT NULL, \"end\" INTEGER NOT NULL)");
        return db;
    }

    /**
     * All rows of the table, ordered by orderBy.
     */
    public Cursor getAll(String[] columns, String orderBy, String tableName) {
        return table(tableName).query(quote(tableName), columns, null, null, null, null, orderBy);
    }

    public long getID(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow("_ID"));
    }

    public long getStart(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow("start"));
    }

    public long getEnd(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow("end"));
    }

    public void insert(long start, long end, String tableName) {
        ContentValues values = new ContentValues();
        values.put("start", start);
        values.put("\"end\"", end);
        table(tableName).insert(quote(tableName), null, values);
    }

    public void insert(List<Pair<Long, Long>> ranges, String tableName) {
        SQLiteDatabase db = table(tableName);
        db.beginTransaction();
        try {
            for (Pair<Long, Long> range : ranges) {
                insert(range.first, range.second, tableName);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows matching where (one "?" bound to arg).
     */
    public void del(String where, String arg, String tableName) {
        table(tableName).delete(quote(tableName), where, new String[]{arg});
    }

    /**
     * Deletes the rows matching where (one "?") for each of args.
     */
    public void delete(String where, List<String> args, String tableName) {
        SQLiteDatabase db = table(tableName);
        db.beginTransaction();
        try {
            for (String arg : args) {
                db.delete(quote(tableName), where, new String[]{arg});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces the rows ids (holding ranges, sorted by start) by the ranges merged with
     * [start, end]: overlapping or touching ranges become one.
     */
    public void mergeElement(List<String> ids, List<Pair<Long, Long>> ranges, String tableName,
                             long start, long end) {
        SQLiteDatabase db = table(tableName);
        db.beginTransaction();
        try {
            for (String id : ids) {
                db.delete(quote(tableName), "_ID=?", new String[]{id});
            }
            long newStart = start;
            long newEnd = end;
            for (Pair<Long, Long> range : ranges) {
                if (range.second < newStart || range.first > newEnd) {
                    insert(range.first, range.second, tableName);
                } else {
                    newStart = Math.min(newStart, range.first);
                    newEnd = Math.max(newEnd, range.second);
                }
            }
            insert(newStart, newEnd, tableName);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void clean(String tableName) {
        getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + quote(tableName));
    }
}
