/*
 * Stores recent search history in one SQLite file through a shared helper. The three tables each
 * hold a display text ("lishi") and an id ("lishixqid"), and xq_history_common adds a "lishitype"
 * column so one table can hold several lists. Instance methods open a single database handle on
 * first use and reuse it. The static wrappers get the shared instance, build a row and call the
 * replace methods, which delete any matching row before inserting. Readers walk the cursor back
 * from the last row, so they return at most ten entries, starting with the last row.
 */
package com.rentafen.android.framework.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CommonDatabaseHelper extends SQLiteOpenHelper {

    protected static final String DATA_BASE_NAME = "CommonData.db";// 数据库名
    private static final int DATA_BASE_VERSION = 4;// 数据库版本
    /**
     * Opened by whichever instance method runs first, and reused by every later instance call.
     */
    private SQLiteDatabase db;
    /**
     * Process-wide instance, created by getInstance.
     */
    private static CommonDatabaseHelper instance;

    public CommonDatabaseHelper(Context context) {
        super(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
    }

    /**
     * Synchronized so two threads cannot each create an instance; only the context from the first
     * call is used.
     */
    public static synchronized CommonDatabaseHelper getInstance(Context context) {
        if (instance == null)
            instance = new CommonDatabaseHelper(context);
        return instance;
    }

    /**
     * A fresh install builds all three tables at the current schema: every table gets lishixqid,
     * and only xq_history_common gets lishitype.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建经纪人端搜索楼盘历史表
        db.execSQL("CREATE TABLE xqsearchls (lishiid INTEGER primary key autoincrement, lishi text, lishixqid text);");
        // 创建消费者端注册时搜索楼盘历史表
        db.execSQL("CREATE TABLE xq_history_register (lishiid INTEGER primary key autoincrement, lishi text, lishixqid text);");
        // 创建消费者端搜索楼盘历史表
        db.execSQL("CREATE TABLE xq_history_common (lishiid INTEGER primary key autoincrement, lishi text, lishixqid text, lishitype INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version 1 database gets both the register and common tables, and a version 2 database
        // gets only the common table; these use the older column sets without lishixqid.
        switch (oldVersion) {
            case 1:
                createRegisterTB(db);
                createCommonTB(db);
                break;
            case 2:
                createCommonTB(db);
                break;
        }
        // Upgrading to version 4 drops all three tables and rebuilds them through onCreate, so
        // stored history is lost. Example: going from 1 to 4, the switch first creates two
        // old-style tables, then all three tables are dropped and recreated.
        if (newVersion == 4) {
            db.execSQL("drop table xqsearchls");
            db.execSQL("drop table xq_history_register");
            db.execSQL("drop table xq_history_common");
            onCreate(db);
        }
    }

    /**
     * 查询某表的所有记录
     * 
     * @param table
     *            表格名
     */
    public Cursor queryTable(String table) {
        // No orderBy is given, so rows come back in SQLite's default order.
        if (db == null)
            db = getReadableDatabase();
        return db.query(table, null, null, null, null, null, null);
    }

    /**
     * 在某表中查找记录
     * 
     * @param table
     *            表格名
     * @param selection
     *            查询条件字符串,问号入参
     * @param selectionArgs
     *            按顺序 查询条件值项
     */
    public Cursor queryRecords(String table, String selection, String[] selectionArgs) {
        if (db == null)
            db = getReadableDatabase();
        // A null selectionArgs becomes an empty array, and each null element is replaced by "" in
        // place, so the caller's array is changed. Example: {"3", null} is queried as {"3", ""}.
        if (selectionArgs == null)
            selectionArgs = new String[0];
        for (int i = 0; i < selectionArgs.length; i++) {
            if (selectionArgs[i] == null)
                selectionArgs[i] = "";
        }
        return db.query(table, null, selection, selectionArgs, null, null, null);
    }

    /**
     * 保存历史到公共表格
     * 
     * @param keyValues
     *            表格的行，所有字段共同用于进行判重。
     */
    public long saveCommonHistory(ContentValues keyValues, int type) {
        // Every key in keyValues takes part in the duplicate check, joined with AND, so a row is a
        // duplicate only if all its columns match. Matching rows are deleted and the new row is
        // inserted, and the method returns the new row id, or -1 if the insert fails.
        if (db == null)
            db = getWritableDatabase();
        if (keyValues == null)
            return -1;
        boolean hasItem = false;
        // 构造一个进行判重的SQL条件字符串dbSelectionArgs
        StringBuilder dbSelectionArgs = new StringBuilder();
        boolean first = true;
        String[] selectionArgs = new String[keyValues.size()];
        int index = 0;
        // Example: the keys lishi, lishitype and lishixqid build "lishi=? AND lishitype=? AND
        // lishixqid=?", with the values in the same keySet order. getAsString turns an int type
        // such as 2 into "2".
        for (String key : keyValues.keySet()) {
            if (first)
                first = false;
            else
                dbSelectionArgs.append(" AND ");
            dbSelectionArgs.append(key + "=?");
            selectionArgs[index] = keyValues.getAsString(key);
            index++;
        }
        String autoOnlyKey = keyValues.keySet().toArray()[0].toString();

        String dbSelectionArgs1 = "lishitype=? AND " + autoOnlyKey + "=?";
        String[] selectionArgs1 = new String[] {
                "" + type, keyValues.getAsString(autoOnlyKey)
        };

        Cursor cursor = queryRecords("xq_history_common",
                dbSelectionArgs.toString(), selectionArgs);
        // hasItem is false when no row matches, and the cursor is closed before the delete.
        hasItem = !(cursor == null || cursor.getCount() == 0);
        cursor.close();
        if (hasItem) {
            // 如果数据库已有匹配项，先删除
            db.delete("xq_history_common", dbSelectionArgs.toString(),
                    selectionArgs);
        }
        return db.insert("xq_history_common", null, keyValues);
    }

    /**
     * 以第一个Key判重，替换某表中的记录
     */
    public long replaceInTable(ContentValues keyValues, String table) {
        // Only the first key in keyValues' keySet order decides whether a row is a duplicate. That
        // order is not guaranteed to match the order of the put calls, so with lishi and
        // lishixqid, a row that matches on just that one key is replaced.
        if (db == null)
            db = getWritableDatabase();
        // Null values or a null table return -1. An empty ContentValues fails with an exception at
        // the keySet index below.
        if (keyValues == null || table == null)
            return -1;
        boolean hasItem = false;
        // 构造一个进行判重的SQL条件字符串dbSelectionArgs1
        String[] selectionArgs1;
        String dbSelectionArgs1;
        String autoOnlyKey = keyValues.keySet().toArray()[0].toString();
        dbSelectionArgs1 = autoOnlyKey + "=?";
        selectionArgs1 = new String[] {
                keyValues.getAsString(autoOnlyKey)
        };
        Cursor cursor = queryRecords(table, dbSelectionArgs1, selectionArgs1);
        hasItem = !(cursor == null || cursor.getCount() == 0);
        cursor.close();
        if (hasItem) {
            // 如果数据库已有匹配项，先删除
            db.delete(table, dbSelectionArgs1, selectionArgs1);
        }
        return db.insert(table, null, keyValues);
    }

    /**
     * 删除表格中所有记录
     * 
     * @param table
     *            表格名
     */
    public void clearTable(String table) {
        // Deletes every row but keeps the table and its autoincrement counter.
        if (db == null)
            db = getReadableDatabase();
        db.delete(table, null, null);
    }

    /**
     * 删除公共历史表中某类型的所有记录
     * 
     * @param type
     *            历史类型
     */
    public void deleteCommonHistoryByType(int type) {
        if (db == null)
            db = getReadableDatabase();
        // The type is sent as a string parameter, e.g. 2 as "2"; SQLite compares it with the
        // INTEGER column by type affinity.
        db.delete("xq_history_common", "lishitype=?", new String[] {
                "" + type
        });
    }

    @Override
    public void close() {
        // Closes the cached handle only if one was opened.
        if (db != null)
            db.close();
    }

    // 下面做针对上面的数据库操作的封装
    /**
     * 添加历史到公共表中
     * 
     * @param context
     * @param name
     * @param id
     * @param type
     */
    public static void addCommonHistory(Context context, String name, String id, int type) {
        // The row sets all three columns, so saveCommonHistory counts an entry as a repeat only
        // when name, id and type all match.
        CommonDatabaseHelper database = CommonDatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("lishi", name);
        values.put("lishitype", type);
        values.put("lishixqid", id);
        database.saveCommonHistory(values, type);
    }

    /**
     * 添加历史到某表中
     * 
     * @param context
     * @param name
     * @param id
     * @param table
     */
    public static void addHistoryToTable(Context context, String name, String id, String table) {
        // The row has only lishi and lishixqid, so the target table needs both columns, as the
        // tables from onCreate have. replaceInTable checks duplicates on whichever of the two keys
        // comes first.
        CommonDatabaseHelper database = CommonDatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("lishi", name);
        values.put("lishixqid", id);
        database.replaceInTable(values, table);
    }

    /**
     * 获取公共历史，命名和id
     * 
     * @param context
     * @param type
     * @return 最近的至多10条记录
     */
    public static List<NameAndIdInfo> getCommonHistory(Context context, int type) {
        List<NameAndIdInfo> retList = new ArrayList<NameAndIdInfo>();
        CommonDatabaseHelper maiDatabase = CommonDatabaseHelper.getInstance(context);
        Cursor cursor = maiDatabase.queryRecords("xq_history_common",
                "lishitype=?", new String[] {
                    "" + type
                });
        // Starts at the last row and steps back, adding up to ten entries; the loop stops early
        // when moveToPrevious fails at the first row. Example: 3 rows give 3 entries, last row
        // first; 15 rows give the last 10.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            for (int i = 0; i < 10; i++) {
                String hisName = null;
                String id = null;
                int nameIndex, idIndex;
                nameIndex = cursor.getColumnIndex("lishi");
                idIndex = cursor.getColumnIndex("lishixqid");
                hisName = cursor.getString(nameIndex);
                id = cursor.getString(idIndex);
                retList.add(new NameAndIdInfo(hisName, id));
                if (!cursor.moveToPrevious()) {
                    break;
                }
            }
        }
        cursor.close();
        return retList;
    }

    /**
     * 获取指定表格中的历史命名和id
     * 
     * @param context
     * @param table
     * @return 最近的至多10条记录
     */
    public static List<NameAndIdInfo> getHistoryFromTable(Context context, String table) {
        List<NameAndIdInfo> retList = new ArrayList<NameAndIdInfo>();
        CommonDatabaseHelper maiDatabase = CommonDatabaseHelper.getInstance(context);
        // The same backward walk as getCommonHistory, but over the whole table with no type
        // filter.
        Cursor cursor = maiDatabase.queryTable(table);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            for (int i = 0; i < 10; i++) {
                String hisName = null;
                String id = null;
                int nameIndex, idIndex;
                nameIndex = cursor.getColumnIndex("lishi");
                idIndex = cursor.getColumnIndex("lishixqid");
                hisName = cursor.getString(nameIndex);
                id = cursor.getString(idIndex);
                retList.add(new NameAndIdInfo(hisName, id));
                if (!cursor.moveToPrevious()) {
                    break;
                }
            }
        }
        cursor.close();
        return retList;
    }

    /**
     * An older shape of xq_history_register without lishixqid, used only when upgrading from
     * version 1.
     */
    private void createRegisterTB(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE xq_history_register (lishiid INTEGER primary key autoincrement, lishi text);");
    }

    /**
     * An older shape of xq_history_common without lishixqid, used when upgrading from version 1 or
     * 2.
     */
    private void createCommonTB(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE xq_history_common (lishiid INTEGER primary key autoincrement, lishi text, lishitype INTEGER);");

    }

    /**
     * Pairs a history name with its id, read from lishi and lishixqid.
     */
    public static class NameAndIdInfo {
        public NameAndIdInfo(String n, String i) {
            name = n;
            id = i;
        }

        public String name;
        public String id;
    }
}
