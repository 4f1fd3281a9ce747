/*
 * Builds the DAO set for one database session: it copies the CommunityVideoDao config from the map
 * given at creation, sets up its identity scope of the requested type, and registers the single
 * DAO so session-level calls for CommunityVideo reach it.
 */
package com.rentafen.video.upload.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig communityVideoDaoConfig;

    private final CommunityVideoDao communityVideoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map.
        communityVideoDaoConfig = daoConfigMap.get(CommunityVideoDao.class).clone();
        communityVideoDaoConfig.initIdentityScope(type);

        communityVideoDao = new CommunityVideoDao(communityVideoDaoConfig, this);

        registerDao(CommunityVideo.class, communityVideoDao);
    }
    
    /**
     * Empties only the cached entities of this session; rows in the database are untouched.
     */
    public void clear() {
        communityVideoDaoConfig.clearIdentityScope();
    }

    public CommunityVideoDao getCommunityVideoDao() {
        return communityVideoDao;
    }

}
