/*
 * Reads and writes rows of the log_content table on a writable database opened once in the
 * constructor from the shared helper. Batch insert and delete each wrap their single-row calls in
 * one transaction, so a batch commits or rolls back as a whole. queryLogs maps rows into AppLog
 * objects, and deleteLogs later removes rows by their ids.
 */
package com.rentafen.android.actionlog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionLogDao {

    private SQLiteDatabase database;

    public ActionLogDao(Context context) {
        database = ActionLogDbHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * 插入一条日志
     *
     * @return 新插入行的ID，失败时为-1
     */
    public long insertLog(String content) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("content", content);
        return database.insert("log_content", null, contentValues);
    }

    /**
     * 插入日志
     */
    public long insertLogs(List<String> logs) {
        // Holds the sum of the row ids returned by insert: for example, two rows given ids 7 and 8
        // give 15. It is -1 when an exception rolls the batch back.
        long result = 0;
        database.beginTransaction();
        try {
            for (String log : logs) {
                result += insertLog(log);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } finally {
            database.endTransaction();
        }

        return result;
    }

    /**
     * 删除日志
     *
     * @return 删除成功的日志条数
     */
    public int deleteLog(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }

        return database.delete("log_content", "id=?", new String[]{id});
    }

    /**
     * 删除日志
     */
    public int deleteLogs(List<AppLog> logs) {
        int result = 0;
        // All deletes commit together or none do. The count returned is the sum of rows removed,
        // or 0 if any delete throws and the batch rolls back.
        database.beginTransaction();
        try {
            for (AppLog log : logs) {
                result += deleteLog(String.valueOf(log.getId()));
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        } finally {
            database.endTransaction();
        }

        return result;
    }

    /**
     * 查询日志
     */
    public List<AppLog> queryLogs(int page) {
        // page is passed as the SQL LIMIT, so it caps the number of rows returned; no WHERE or
        // ORDER BY clause is given. A zero or negative value returns null.
        if(page <= 0) {
            return null;
        }

        Cursor cursor = database.query("log_content", null, null, null, null, null, null, String.valueOf(page));
        if(null == cursor) {
            return null;
        }

        List<AppLog> logs = null;
        try {
            int resultCount = cursor.getCount();
            logs = new ArrayList<>(resultCount);
            cursor.moveToFirst();

            for (int i = 0; i < resultCount; i++) {
                AppLog log = new AppLog();
                log.setId(cursor.getInt(cursor.getColumnIndex("id")));
                log.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                log.setContent(cursor.getString(cursor.getColumnIndex("content")));
                logs.add(log);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // If reading fails after the list exists, the rows read so far are returned, and the
            // cursor is still closed below.
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return logs;
    }

}
