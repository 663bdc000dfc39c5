package com.elletra.akbox.db;

import android.content.Context;

import com.elletra.akbox.bean.User;
import com.elletra.akbox.manager.UserManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManager {
    private GreenDaoUpgradeHelper mHelper;
    private DaoSession mDaoSession;
    private DaoMaster mDaoMaster;
    /**
     * Base file name. init prefixes it with the account, so each account gets its own file:
     * account "a1" opens "a1_pcwl.db".
     */
    private String  DB_NAME = "pcwl.db";
    /** The file opened: DB_NAME with the prefix of the account init was last given. */
    private String dbName = DB_NAME;
    private Context context;


    static class DaoManagerHolder {
        public static final DaoManager instance = new DaoManager();
    }

    public static DaoManager getInstance() {
        return DaoManagerHolder.instance;
    }

    public void init(Context context, String account) {
        this.context = context;
        this.dbName = account+ "_"+ this.DB_NAME;
        mDaoMaster = getDaoMaster();
        mDaoSession = mDaoMaster.newSession();
    }



    /**
     * 设置debug模式开启或关闭
     */
    public void setDebug(boolean flag) {
        // These are static flags, so they switch SQL and value logging for every QueryBuilder in
        // the process.
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }



    /**
     * Deletes the box row first and then its users. Only the user deletion runs in a transaction;
     * the two deletes do not share one.
     */
    public  void clearBox(String boxid){
        BoxDao dao = getDaoSession().getBoxDao();
        dao.deleteByKey(boxid);

        List<User> totalUser = UserManager.getInstance().getUsersByBox(boxid);
        UserDao userDao = getDaoSession().getUserDao();
        userDao.deleteInTx(totalUser);
    }

    /**
     * 完成对数据库的增删改查只需要一个mDaoSession------除去创表
     */
    public synchronized DaoSession getDaoSession() {
        // Created lazily on first use if init has not already set it.
        if (mDaoSession == null) {
            DaoMaster daoMaster = getDaoMaster();
            mDaoSession = daoMaster.newSession();
        }
        return mDaoSession;
    }

    /**
     * 取得DaoMaster
     *
     * @return DaoMaster
     */
    private DaoMaster getDaoMaster() {
        // Opening needs the context, so init must run first. The database is opened writable once
        // and the master is reused until closeDataBase.
        if (mDaoMaster == null) {
            mHelper = new GreenDaoUpgradeHelper(context, dbName, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDb());
        }
        return mDaoMaster;
    }


    /**
     * 关闭所有的操作,数据库开启后,使用完毕要关闭
     */
    public synchronized  void closeDataBase() {
        closeHelper();
        closeDaoSession();
    }


    private void closeHelper() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
            // The master holds the closed database: the next session opens it anew.
            mDaoMaster = null;
        }
    }

    private void closeDaoSession() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }
}
