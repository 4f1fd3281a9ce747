/*
 * Holds one session's DAO for VideoSaveModel, built from the configuration DaoMaster registered,
 * with an identity scope chosen per session.
 */
package com.rentafen.workbench.greendao;

import com.rentafen.workbench.module.video.manage.model.VideoSaveModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoSaveModelDaoConfig;

    private final VideoSaveModelDao videoSaveModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set next belongs to this session alone and is not
        // shared through the master's map.
        videoSaveModelDaoConfig = daoConfigMap.get(VideoSaveModelDao.class).clone();
        videoSaveModelDaoConfig.initIdentityScope(type);

        videoSaveModelDao = new VideoSaveModelDao(videoSaveModelDaoConfig, this);

        // Maps the entity class to its DAO so the session's generic methods can route
        // VideoSaveModel objects to it.
        registerDao(VideoSaveModel.class, videoSaveModelDao);
    }
    
    public VideoSaveModelDao getVideoSaveModelDao() {
        return videoSaveModelDao;
    }

}
