/*
 * Maps VideoSaveModel objects to rows of a four-column table: an autoincrement id, a text resource
 * id, and two nested models stored as text through converters defined on VideoSaveModel. Writes go
 * through bindValues and reads through readEntity, both using the same converters. Column order is
 * shared by Properties, createTable, the bind indexes and the cursor offsets, so all four must
 * change together. After an insert, the row id SQLite assigns is copied back into the entity.
 */
package com.rentafen.workbench.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rentafen.workbench.module.video.manage.model.VideoModel;
import com.rentafen.workbench.module.video.manage.model.VideoSaveModel;
import com.rentafen.workbench.module.video.manage.model.VideoUpInfoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIDEO_SAVE_MODEL".
*/
public class VideoSaveModelDao extends AbstractDao<VideoSaveModel, Long> {

    public static final String TABLENAME = "VIDEO_SAVE_MODEL";

    /**
     * Properties of entity VideoSaveModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order in createTable, and readEntity reads column
         * offset plus ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResourceId = new Property(1, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property VideoUpInfoModel = new Property(2, String.class, "videoUpInfoModel", false, "VIDEO_UP_INFO_MODEL");
        public final static Property UploadVideoModel = new Property(3, String.class, "uploadVideoModel", false, "UPLOAD_VIDEO_MODEL");
    }

    /**
     * Both converters are reused for every row and give the text stored in, and parsed from, the
     * two model columns.
     */
    private final VideoSaveModel.VideoUpInfoModelConverter upInfoModelConverter = new VideoSaveModel.VideoUpInfoModelConverter();
    private final VideoSaveModel.VideoModelConverter videoModelConverter = new VideoSaveModel.VideoModelConverter();

    public VideoSaveModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table exists; with false it
        // fails instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_SAVE_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE_ID\" TEXT," + // 1: resourceId
                "\"VIDEO_UP_INFO_MODEL\" TEXT," + // 2: videoUpInfoModel
                "\"UPLOAD_VIDEO_MODEL\" TEXT);"); // 3: uploadVideoModel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_SAVE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoSaveModel entity) {
        // Clears parameters left from the last entity, so a null field below is written as NULL,
        // not an old value. Bind indexes are 1-based, one above each property ordinal.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so _id gets NULL and AUTOINCREMENT picks the next row id.
            stmt.bindLong(1, id);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(2, resourceId);
        }
 
        VideoUpInfoModel videoUpInfoModel = entity.getVideoUpInfoModel();
        if (videoUpInfoModel != null) {
            stmt.bindString(3, upInfoModelConverter.convertToDatabaseValue(videoUpInfoModel));
        }
 
        VideoModel uploadVideoModel = entity.getUploadVideoModel();
        if (uploadVideoModel != null) {
            stmt.bindString(4, videoModelConverter.convertToDatabaseValue(uploadVideoModel));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoSaveModel entity) {
        // Same binding as the DatabaseStatement version above, for a raw Android statement; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(2, resourceId);
        }
 
        VideoUpInfoModel videoUpInfoModel = entity.getVideoUpInfoModel();
        if (videoUpInfoModel != null) {
            stmt.bindString(3, upInfoModelConverter.convertToDatabaseValue(videoUpInfoModel));
        }
 
        VideoModel uploadVideoModel = entity.getUploadVideoModel();
        if (uploadVideoModel != null) {
            stmt.bindString(4, videoModelConverter.convertToDatabaseValue(uploadVideoModel));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the index of the entity's first column in the cursor row, which may hold
        // other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoSaveModel readEntity(Cursor cursor, int offset) {
        // A null column becomes a null field without calling the converter, so the converters here
        // only receive non-null text.
        VideoSaveModel entity = new VideoSaveModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resourceId
            cursor.isNull(offset + 2) ? null : upInfoModelConverter.convertToEntityProperty(cursor.getString(offset + 2)), // videoUpInfoModel
            cursor.isNull(offset + 3) ? null : videoModelConverter.convertToEntityProperty(cursor.getString(offset + 3)) // uploadVideoModel
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoSaveModel entity, int offset) {
        // Refreshes an existing instance in place, with the same null handling as the
        // constructor-based version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoUpInfoModel(cursor.isNull(offset + 2) ? null : upInfoModelConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setUploadVideoModel(cursor.isNull(offset + 3) ? null : videoModelConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoSaveModel entity, long rowId) {
        // Copies the assigned row id into the entity; for example, a null id becomes 1 for the
        // first row of a new table.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoSaveModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoSaveModel entity) {
        // The entity must not be null here, unlike in getKey; a null id means the row was never
        // inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on these entities.
        return true;
    }
    
}
