/*
 * Opens the database for the greenDAO schema and, when the version changes, hands migration to
 * MigrationHelper with callbacks that create or drop all schema tables through DaoMaster.
 */
package com.rentafen.video.upload.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rentafen.android.framework.database.MigrationHelper;
import com.rentafen.video.upload.model.CommunityVideoDao;
import com.rentafen.video.upload.model.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class WrapOpenHelper extends DaoMaster.OpenHelper {

    public WrapOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("communityVideo", "oldVersion:" + oldVersion + ",newVersion" + newVersion);
        // CommunityVideoDao is the only DAO class passed, so it is the only table named for
        // migration.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, CommunityVideoDao.class);
    }
}
