/*
 * Process-wide SQLiteOpenHelper for action_log.db at schema version 1, whose log_content table
 * holds an autoincrement id, an integer status and the log text. getInstance builds the helper
 * lazily with double-checked locking on the volatile field, so concurrent first calls share one
 * instance.
 */
package com.rentafen.android.actionlog.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ActionLogDbHelper extends SQLiteOpenHelper {

    private static volatile ActionLogDbHelper instance;


    private ActionLogDbHelper(Context context) {
        super(context, "action_log.db", null, 1);
    }

    static ActionLogDbHelper getInstance(Context context) {
        // The application context is stored so the singleton does not keep the caller's context.
        // Only the first call's context is used.
        Context appContext = context.getApplicationContext();

        if (instance == null) {
            synchronized (ActionLogDbHelper.class) {
                if (instance == null) {
                    instance = new ActionLogDbHelper(appContext);
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE log_content (" +
                "id INTEGER primary key autoincrement, " +
                "status INTEGER," +
                "content text" +
                ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1) {
            String sql = "CREATE TABLE log_content (" +
                    "id INTEGER primary key autoincrement, " +
                    "status INTEGER," +
                    "content text" +
                    ");";
            db.execSQL(sql);
        }
    }
}
