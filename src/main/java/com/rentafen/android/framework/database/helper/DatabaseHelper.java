/*
 * Caches district selection data per account, city and type in a SQLite table, as a
 * Java-serialized blob. The composite primary key allows one row per key triple. saveBlocks turns
 * the object into bytes, removes any existing row for the key and inserts the new blob. getBlocks
 * reads the blob back and deserializes it, returning null when nothing is stored or the read
 * fails. getInstance hands out one shared instance.
 */
package com.rentafen.android.framework.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.data.SelectBarDistrictsData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    protected static final String DATA_BASE_NAME = "GESTUREPWD.db";// 数据库名
    protected static final int DATA_BASE_VERSION = 2;// 数据库版本
    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null)
            instance = new DatabaseHelper(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createBlocksTable(db);
    }
    
    private void createBlocksTable(SQLiteDatabase db) {
        // accountId, cityId and type together form the primary key, so a second insert for the
        // same triple would fail; this is why saveBlocks deletes first.
        db.execSQL("CREATE TABLE blocks_table_v2 (accountId LONG, cityId INTEGER, blocks text,type INTEGER, primary key(accountId,cityId,type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 is migrated. The old blocks_table gets a type column set to 1 on every
        // row, its rows are copied into blocks_table_v2, and the old table is dropped, all in one
        // transaction. The copy uses select *, so the old column order after the ALTER must line
        // up with accountId, cityId, blocks, type. If any step throws, the exception is printed
        // and endTransaction rolls every step back.
        switch (oldVersion) {
            case 1:
                // 旧表加上type列后迁移到新表
                db.beginTransaction();
                try {
                    db.execSQL("alter table blocks_table add column type integer");
                    db.execSQL("update blocks_table set type=1");
                    createBlocksTable(db);
                    db.execSQL("insert into blocks_table_v2 select * from blocks_table");
                    db.execSQL("drop table blocks_table");
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
                break;
        }
    }

    // 以下是业务方法
    public SelectBarDistrictsData getCurrentCityBlocks(int type) {
        // Reads with a fixed account id and the city from GatherHelper.getCityId().
        long accountId = 10086;
        return getBlocks(accountId, GatherHelper.getCityId(), type);
    }


    /**
     * Returns defaultReturn if the bytes cannot be read as an object. The cast to T is unchecked,
     * so a stored object of another type shows up as a ClassCastException at the caller, not here.
     * blocks must not be null, because the stream is built before the try.
     */
    public <T> T deserialize(byte[] blocks, T defaultReturn) {
        T retT = defaultReturn;
        ByteArrayInputStream byteIn = new ByteArrayInputStream(blocks);
        ObjectInputStream in;
        try {
            in = new ObjectInputStream(byteIn);
            retT = (T) in.readObject();
            in.close();
            byteIn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retT;
    }

    /**
     * Returns null on any serialization error, such as a field that cannot be serialized;
     * saveBlocks then skips the insert and returns -1.
     */
    public byte[] serialize(SelectBarDistrictsData data) {
        byte[] buff = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out;
        try {
            out = new ObjectOutputStream(byteOut);
            out.writeObject(data);
            out.flush();
            buff = byteOut.toByteArray();
            out.close();
            byteOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            buff = null;
        }
        return buff;
    }
    
    

    public SelectBarDistrictsData getBlocks(long accountId, int cityId, int type) {
        SelectBarDistrictsData districtsData = null;
        Cursor cursor = queryBlocks(accountId, cityId, type);
        if (cursor != null) {
            // Only the first matching row is read; the primary key allows at most one.
            if (cursor.moveToNext()) {
                byte[] blocks = cursor
                        .getBlob(cursor
                                .getColumnIndex("blocks"));
                // districtsData is still null here, so a failed read also returns null.
                districtsData = deserialize(blocks, districtsData);
            }
            cursor.close();
        }
        return districtsData;
    }

    public Cursor queryBlocks(long accountId, int cityId, int type) {
        SQLiteDatabase db = getReadableDatabase();
        // Numbers are passed as strings, e.g. type 1 as "1".
        return db.query("blocks_table_v2", null, "accountId=? and cityId=? and type=?",
                new String[] {
                        "" + accountId, "" + cityId, "" + type
                }, null, null, null);
    }

    public long saveBlocks(long accountId, SelectBarDistrictsData targetData, int cityId, int type) {
        // The existing row is deleted before serialization, so if serialization fails the key is
        // left with no row at all.
        Cursor cursor = queryBlocks(accountId, cityId, type);
        if (cursor != null) {
            if (cursor.getCount() > 0)
                if (cursor.moveToNext())
                    deleteBlocks(accountId, cityId, type);
            cursor.close();
        }

        byte[] bytes = serialize(targetData);
        if (bytes != null) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("accountId", accountId);
            cv.put("cityId", cityId);
            cv.put("blocks", bytes);
            cv.put("type", type);
            // Returns the new row id, or -1 if the insert fails.
            return db.insert("blocks_table_v2", null, cv);
        } else
            return -1;
    }

    public void deleteBlocks(long accountId, int cityId, int type) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("blocks_table_v2",
                "accountId = ? and cityId=? and type=?", new String[] {
                        "" + accountId, "" + cityId, "" + type
                });
    }
}
