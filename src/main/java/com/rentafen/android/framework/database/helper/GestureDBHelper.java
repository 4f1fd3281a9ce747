/*
 * Keeps one gesture-lock record per account in its own SQLite file: an on/off flag and the gesture
 * stored as comma-separated integers. saveGesture updates the account's row if it exists and
 * inserts one otherwise, and getGesture rebuilds a Gesture object from the row. Each public data
 * method closes the database when it is done. Any schema upgrade drops the table, so stored
 * gestures are lost.
 */
package com.rentafen.android.framework.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.rentafen.android.framework.database.entity.Gesture;
import com.rentafen.android.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GestureDBHelper extends SQLiteOpenHelper {

    public GestureDBHelper(Context context) {
        super(context, "COLUMN_GESTURE_PWD.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // accountId is the primary key, so each account has at most one row; gestureOff holds the
        // value passed as enable.
        db.execSQL("CREATE TABLE gesture (accountId INTEGER primary key, gestureOff INTEGER,gesturePwd text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS gesture");
        onCreate(db);
    }

    public Gesture getGesture(long accountId) {
        Gesture gesture = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("gesture", null,
                "accountId=?",
                new String[] { String.valueOf(accountId) }, null, null, null);
        // Returns null when the account has no row; a nonzero gestureOff maps to enabled true.
        if (cursor.moveToFirst()) {
            gesture = new Gesture();
            int enableInt = cursor.getInt(cursor.getColumnIndex("gestureOff"));
            // An empty stored string decodes to a null password list.
            List<Integer> password = decodePassword(cursor.getString(cursor.getColumnIndex("gesturePwd")));
            gesture.setAccountId(accountId);
            gesture.setEnable(enableInt != 0);
            gesture.setPassWord(password);
        }

        cursor.close();
        db.close();

        return gesture;
    }

    public boolean saveGesture(long accountId, boolean enable,
            List<Integer> password) {
        boolean result = false;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("gesture", null,
                "accountId=?",
                new String[] { String.valueOf(accountId) }, null, null, null);
        if (cursor.moveToFirst()) {
            ContentValues cv = new ContentValues();
            // The boolean enable is stored as 1 or 0.
            cv.put("gestureOff", enable);
            cv.put("gesturePwd", encodePassword(password));
            int ret = db.update("gesture", cv,
                    "accountId=?",
                    new String[] { String.valueOf(accountId) });
            // True when at least one row changed.
            result = ret != 0;
        } else {
            ContentValues cv = new ContentValues();
            // accountId is put as a string, and the INTEGER primary key's affinity stores it as an
            // integer.
            cv.put("accountId", String.valueOf(accountId));
            cv.put("gestureOff", enable);
            cv.put("gesturePwd", encodePassword(password));
            long ret = db.insert("gesture", null, cv);
            result = ret != -1;
        }

        cursor.close();
        db.close();

        return result;
    }

    public boolean deleteGesture(long accountId) {
        SQLiteDatabase db = getWritableDatabase();
        int ret = db.delete("gesture",
                "accountId=?",
                new String[] { String.valueOf(accountId) });
        db.close();
        // True only if the account had a row.
        return ret != 0;
    }

    // 将手势密码编码为逗号分隔的字符串
    private String encodePassword(List<Integer> pwd) {
        // Example: [1, 5, 9] becomes "1,5,9" once the trailing comma is removed; a null or empty
        // list gives "".
        StringBuilder builder = new StringBuilder();
        if (!ListUtils.isEmpty(pwd)) {
            for (Integer i : pwd) {
                builder.append(i);
                builder.append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    // 将逗号分隔的字符串解码为手势密码，空串返回null
    private List<Integer> decodePassword(String pwd) {
        List<Integer> password = null;
        if (!TextUtils.isEmpty(pwd)) {
            // Each part is parsed with Integer.valueOf, so a part that is not a number throws
            // NumberFormatException. Example: "1,5,9" gives [1, 5, 9].
            String[] pwds = pwd.split(",");
            password = new ArrayList<Integer>(pwds.length);
            for (String s : pwds) {
                password.add(Integer.valueOf(s));
            }
        }
        return password;
    }
}
