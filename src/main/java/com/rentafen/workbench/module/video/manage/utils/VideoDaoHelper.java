package com.rentafen.workbench.module.video.manage.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.workbench.greendao.DaoMaster;
import com.rentafen.workbench.greendao.VideoSaveModelDao;
import com.rentafen.workbench.module.video.manage.model.VideoSaveModel;

import org.greenrobot.greendao.database.Database;

import java.util.List;

/**
 * 房源视频上传状态的本地保存（video_save.db），每个房源 id 一条
 */
public class VideoDaoHelper {

    private static volatile VideoDaoHelper instance;
    private final VideoSaveModelDao videoSaveModelDao;

    public static VideoDaoHelper getInstance() {
        if (instance == null) {
            synchronized (VideoDaoHelper.class) {
                if (instance == null) {
                    instance = new VideoDaoHelper();
                }
            }
        }
        return instance;
    }

    private VideoDaoHelper() {
        OpenHelper helper = new OpenHelper(GatherHelper.getContext(), "video_save.db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        videoSaveModelDao = daoMaster.newSession().getVideoSaveModelDao();
    }

    /**
     * 保存上传状态；该房源已有记录时覆盖
     */
    public synchronized void saveOrUpdate(VideoSaveModel model) {
        VideoSaveModel old = getByResourceId(model.getResourceId());
        if (old != null) {
            model.setId(old.getId());
        }
        videoSaveModelDao.insertOrReplace(model);
    }

    public synchronized VideoSaveModel getByResourceId(String resourceId) {
        List<VideoSaveModel> list = videoSaveModelDao.queryBuilder()
                .where(VideoSaveModelDao.Properties.ResourceId.eq(resourceId))
                .build()
                .forCurrentThread()
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void deleteByResourceId(String resourceId) {
        VideoSaveModel model = getByResourceId(resourceId);
        if (model != null) {
            videoSaveModelDao.delete(model);
        }
    }

    public synchronized void clearAll() {
        videoSaveModelDao.deleteAll();
    }

    /**
     * 数据库升级时丢弃旧表重建（保存的只是可重新开始的上传状态）
     */
    private static class OpenHelper extends DaoMaster.OpenHelper {

        OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
