/*
 * Holds one database session. The constructor clones each DAO configuration from DaoMaster's map,
 * gives each clone an identity scope of the requested type, and builds ConversationBeanDao and
 * MessageBeanDao on those clones. It then registers them by entity class so that
 * AbstractDaoSession's generic insert, load and query calls can find the right DAO.
 */
package com.elletra.libchat.bean;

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

    private final DaoConfig conversationBeanDaoConfig;
    private final DaoConfig messageBeanDaoConfig;

    private final ConversationBeanDao conversationBeanDao;
    private final MessageBeanDao messageBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO config is cloned so this session gets its own identity scope.
        conversationBeanDaoConfig = daoConfigMap.get(ConversationBeanDao.class).clone();
        conversationBeanDaoConfig.initIdentityScope(type);

        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        conversationBeanDao = new ConversationBeanDao(conversationBeanDaoConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);

        // These entries let session calls such as insert(entity) dispatch by the entity's class; a
        // class that is not registered has no DAO to go to.
        registerDao(ConversationBean.class, conversationBeanDao);
        registerDao(MessageBean.class, messageBeanDao);
    }
    
    /**
     * Empties the identity caches only; the database stays open.
     */
    public void clear() {
        // After this, a load reads the row from the database again and returns a new object
        // instead of the cached one.
        conversationBeanDaoConfig.clearIdentityScope();
        messageBeanDaoConfig.clearIdentityScope();
    }

    public ConversationBeanDao getConversationBeanDao() {
        return conversationBeanDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

}
