/*
 * Maps CommunityVideo to the COMMUNITY_VIDEO table for greenDAO: it declares fifteen columns,
 * creates and drops the table, binds entity fields into insert and update statements, and builds
 * entities back from cursor rows. Each Property ordinal is its position in a selected row (read at
 * offset plus ordinal) and one less than its bind index, so the ordinals, the CREATE statement,
 * both bindValues and both readEntity methods must agree. The Long key is the SQLite row id,
 * written back into the entity after each insert.
 */
package com.rentafen.video.upload.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMUNITY_VIDEO".
 *
 */
public class CommunityVideoDao extends AbstractDao<CommunityVideo, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out again in quotes rather than using
     * the constant.
     */
    public static final String TABLENAME = "COMMUNITY_VIDEO";

    /**
     * Properties of entity CommunityVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key in the _id column; ordinals 1 to 14 follow in column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property CommunityId = new Property(2, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property CommunityName = new Property(3, String.class, "communityName", false, "COMMUNITY_NAME");
        public final static Property DimensionTypeId = new Property(4, int.class, "dimensionTypeId", false, "DIMENSION_TYPE_ID");
        public final static Property DimensionType = new Property(5, String.class, "dimensionType", false, "DIMENSION_TYPE");
        /**
         * Declared Integer, but the column is NOT NULL and readEntity reads it with getInt, so a
         * loaded entity never has a null state.
         */
        public final static Property State = new Property(6, Integer.class, "state", false, "STATE");
        public final static Property DiscoverPath = new Property(7, String.class, "discoverPath", false, "DISCOVER_PATH");
        public final static Property VideoTime = new Property(8, String.class, "videoTime", false, "VIDEO_TIME");
        public final static Property BrokerId = new Property(9, String.class, "brokerId", false, "BROKER_ID");
        public final static Property CreateTime = new Property(10, long.class, "createTime", false, "CREATE_TIME");
        public final static Property HostId = new Property(11, String.class, "hostId", false, "HOST_ID");
        public final static Property ImageId = new Property(12, String.class, "imageId", false, "IMAGE_ID");
        public final static Property Progress = new Property(13, int.class, "progress", false, "PROGRESS");
        public final static Property VideoUrl = new Property(14, String.class, "videoUrl", false, "VIDEO_URL");
    }


    public CommunityVideoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but also ties the DAO to its DaoSession.
     */
    public CommunityVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FILE_PATH and the integer columns DIMENSION_TYPE_ID, STATE, CREATE_TIME and PROGRESS are
        // NOT NULL, and bindValues binds them without null checks; _id is AUTOINCREMENT, so SQLite
        // picks it when left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_PATH\" TEXT NOT NULL ," + // 1: filePath
                "\"COMMUNITY_ID\" TEXT," + // 2: communityId
                "\"COMMUNITY_NAME\" TEXT," + // 3: communityName
                "\"DIMENSION_TYPE_ID\" INTEGER NOT NULL ," + // 4: dimensionTypeId
                "\"DIMENSION_TYPE\" TEXT," + // 5: dimensionType
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"DISCOVER_PATH\" TEXT," + // 7: discoverPath
                "\"VIDEO_TIME\" TEXT," + // 8: videoTime
                "\"BROKER_ID\" TEXT," + // 9: brokerId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 10: createTime
                "\"HOST_ID\" TEXT," + // 11: hostId
                "\"IMAGE_ID\" TEXT," + // 12: imageId
                "\"PROGRESS\" INTEGER NOT NULL ," + // 13: progress
                "\"VIDEO_URL\" TEXT);"); // 14: videoUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityVideo entity) {
        // Clearing first makes each nullable field skipped below bind as NULL instead of keeping a
        // value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so an insert lets SQLite assign the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind index is ordinal plus one: FilePath, ordinal 1, goes to index 2.
        stmt.bindString(2, entity.getFilePath());
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(3, communityId);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(4, communityName);
        }
        stmt.bindLong(5, entity.getDimensionTypeId());
 
        String dimensionType = entity.getDimensionType();
        if (dimensionType != null) {
            stmt.bindString(6, dimensionType);
        }
        // getState returns an Integer that is unboxed here; a null state throws before the
        // statement runs.
        stmt.bindLong(7, entity.getState());
 
        String discoverPath = entity.getDiscoverPath();
        if (discoverPath != null) {
            stmt.bindString(8, discoverPath);
        }
 
        String videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindString(9, videoTime);
        }
 
        String brokerId = entity.getBrokerId();
        if (brokerId != null) {
            stmt.bindString(10, brokerId);
        }
        stmt.bindLong(11, entity.getCreateTime());
 
        String hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindString(12, hostId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(13, imageId);
        }
        stmt.bindLong(14, entity.getProgress());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(15, videoUrl);
        }
    }

    /**
     * Same bindings as the DatabaseStatement form above, for the raw Android statement type; the
     * two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityVideo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getFilePath());
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(3, communityId);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(4, communityName);
        }
        stmt.bindLong(5, entity.getDimensionTypeId());
 
        String dimensionType = entity.getDimensionType();
        if (dimensionType != null) {
            stmt.bindString(6, dimensionType);
        }
        stmt.bindLong(7, entity.getState());
 
        String discoverPath = entity.getDiscoverPath();
        if (discoverPath != null) {
            stmt.bindString(8, discoverPath);
        }
 
        String videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindString(9, videoTime);
        }
 
        String brokerId = entity.getBrokerId();
        if (brokerId != null) {
            stmt.bindString(10, brokerId);
        }
        stmt.bindLong(11, entity.getCreateTime());
 
        String hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindString(12, hostId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(13, imageId);
        }
        stmt.bindLong(14, entity.getProgress());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(15, videoUrl);
        }
    }

    /**
     * The key is in the first selected column; NULL there yields null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommunityVideo readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's column order, and NOT NULL columns skip the
        // isNull check; for example, with offset 0 the state comes from column 6 through getInt.
        CommunityVideo entity = new CommunityVideo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // filePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // communityId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // communityName
            cursor.getInt(offset + 4), // dimensionTypeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dimensionType
            cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // discoverPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videoTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // brokerId
            cursor.getLong(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // hostId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageId
            cursor.getInt(offset + 13), // progress
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // videoUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommunityVideo entity, int offset) {
        // Refills an existing entity from the same positions as the constructing form, so the two
        // readers must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.getString(offset + 1));
        entity.setCommunityId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommunityName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDimensionTypeId(cursor.getInt(offset + 4));
        entity.setDimensionType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setDiscoverPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBrokerId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
        entity.setHostId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProgress(cursor.getInt(offset + 13));
        entity.setVideoUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CommunityVideo entity, long rowId) {
        // Writes the new row id into the entity so a later update or delete on the same object
        // finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommunityVideo entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommunityVideo entity) {
        // Unlike getKey, a null entity throws here; false marks an entity that has never been
        // inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on entities of this DAO.
        return true;
    }
    
}
