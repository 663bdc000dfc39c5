/*
 * Opens the greenDAO database once and keeps its DaoSession. ChatManager reads that session for
 * every message and conversation read or write.
 */
package com.elletra.libchat.manager;

import android.content.Context;

import com.elletra.libchat.bean.DaoMaster;
import com.elletra.libchat.bean.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DbManager {
    private DaoSession daoSession;

    private DbManager() {
    }

    public static DbManager getInstance() {
        return DbManagerHolder.instance;
    }

    public DaoSession getDaoSession() {
        // Null until init runs, so every DAO call in ChatManager needs init first.
        return daoSession;
    }

    public void init(Context context, String dbName) {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName);
        Database writableDb = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(writableDb);
        // Calling init again replaces the session with one on the new database.
        daoSession = daoMaster.newSession();
    }

    static class DbManagerHolder {
        private static final DbManager instance = new DbManager();
    }
}
