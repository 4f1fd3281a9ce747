/*
 * Opens the database described by greenDAO's DaoMaster and, when the schema version changes, runs
 * a migration instead of the stock upgrade step.
 */
package com.rentafen.workbench.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rentafen.android.framework.database.MigrationHelper;
import com.rentafen.workbench.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class WorkBenchOpenHelper extends DaoMaster.OpenHelper {

    public WorkBenchOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The migration gets callbacks that create and drop every table DaoMaster knows of,
        // passing on unchanged whichever if-exists or if-not-exists flag it supplies.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, final boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, final boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        });
    }
}
