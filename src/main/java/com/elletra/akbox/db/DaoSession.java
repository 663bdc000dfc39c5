/*
 * Builds one session over a single database, holding a DAO each for Box, Group and User. The
 * constructor clones each DAO's config from the shared map and gives the clone its own identity
 * scope of the requested type. Entities cached in one session therefore stay apart from those in
 * any other session. clear() empties all three caches.
 */
package com.elletra.akbox.db;

import com.elletra.akbox.bean.Box;
import com.elletra.akbox.bean.Group;
import com.elletra.akbox.bean.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig boxDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig userDaoConfig;

    private final BoxDao boxDao;
    private final GroupDao groupDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned before its identity scope is set, so the shared map entry is left
        // untouched. A missing map entry would throw here.
        boxDaoConfig = daoConfigMap.get(BoxDao.class).clone();
        boxDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config and a reference back to this session.
        boxDao = new BoxDao(boxDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registering maps each entity class to its DAO, so the session's generic calls can find
        // the right DAO.
        registerDao(Box.class, boxDao);
        registerDao(Group.class, groupDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Empties only the cached entity instances; the database rows and the DAO objects stay as they
     * are.
     */
    public void clear() {
        boxDaoConfig.clearIdentityScope();
        groupDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public BoxDao getBoxDao() {
        return boxDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
