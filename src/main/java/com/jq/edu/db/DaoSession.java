/*
 * Builds the database session that holds the single StudyTimeDao. The constructor takes the config
 * prepared for that DAO from the supplied map, copies it, gives the copy an identity scope and
 * registers the DAO for StudyTime.
 */
package com.jq.edu.db;

import com.jq.edu.data.entity.StudyTime;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig studyTimeDaoConfig;

    private final StudyTimeDao studyTimeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clones the shared config so that this session's identity scope and cached entities are
        // not shared with other sessions built from the same map.
        studyTimeDaoConfig = daoConfigMap.get(StudyTimeDao.class).clone();
        studyTimeDaoConfig.initIdentityScope(type);

        studyTimeDao = new StudyTimeDao(studyTimeDaoConfig, this);

        // Registering the DAO lets the generic session methods send StudyTime entities to
        // studyTimeDao.
        registerDao(StudyTime.class, studyTimeDao);
    }

    /**
     * Empties only the in-memory identity scope, so cached StudyTime objects are dropped while the
     * table rows stay.
     */
    public void clear() {
        studyTimeDaoConfig.clearIdentityScope();
    }

    public StudyTimeDao getStudyTimeDao() {
        return studyTimeDao;
    }

}
