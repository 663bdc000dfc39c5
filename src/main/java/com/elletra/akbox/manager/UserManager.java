/*
 * Queries and saves users in the local database, scoping lookups to the box that BoxManager marks
 * as current. Most lookups need that current box to be set, and only getUserBySipAccount checks
 * for it. Users are matched by tel or SIP account within one box, and each pair is expected to
 * match at most one row.
 */
package com.elletra.akbox.manager;

import com.elletra.akbox.bean.Box;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.db.DaoManager;
import com.elletra.akbox.db.UserDao;
import com.elletra.akbox.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserManager {
    private UserDao userDao;

    private UserManager() {
        userDao = DaoManager.getInstance().getDaoSession().getUserDao();
    }

    static class UserManagerHolder {
        static final UserManager instance = new UserManager();
    }

    public static UserManager getInstance() {
        return UserManagerHolder.instance;
    }

    public String getCurrentUserId() {
        // Chains current box, then last-login tel, then that user, then the user's SIP URI.
        return AppUtils.buildSipUri(getLastLoginUser().getSipAccount());
    }

    public User getLastLoginUser() {
        String tel = BoxManager.getInstance().getCurrentBox().getLastLoginAccount();
        return getUserByTel(tel);
    }

    /**
     * Returns at most one entry, keyed by the given account, in the same shape as
     * GroupManager.getMemberCerts.
     */
    public Map<String, String> getCertMap(String account) {
        Map<String, String> map = new HashMap<>();
        User user = getUserByTel(account);
        if (user != null) {
            map.put(account, user.getCert());
        }
        return map;
    }


    /**
     * 在当前盒子中根据电话号码查找用户
     */
    public User getUserByTel(String tel) {
        String boxId = BoxManager.getInstance().getCurrentBox().getBoxId();
        return getUserByBoxAndTel(boxId, tel);
    }

    /**
     * 根据Box和电话号码 查找对应的用户
     */
    public User getUserByBoxAndTel(String boxId, String tel) {
        UserDao userEntityDao = DaoManager.getInstance().getDaoSession().getUserDao();
        // greenDAO's unique returns null when no row matches and throws when more than one does.
        return userEntityDao.queryBuilder()
                .where(UserDao.Properties.BoxId.eq(boxId),
                        UserDao.Properties.Tel.eq(tel)).unique();
    }


    // 根据boxId查询该盒子所有用户
    public List<User> getUsersByBox(String boxId) {
        return DaoManager
                .getInstance()
                .getDaoSession()
                .getUserDao()
                .queryBuilder()
                .where(UserDao.Properties.BoxId.eq(boxId))
                .list();
    }

    /**
     * 根据sipAccount查找到对应的用户信息
     */
    public User getUserBySipAccount(String sipAccount) {
        Box box = BoxManager.getInstance().getCurrentBox();

        if (box == null) {
            // With no current box this returns null, so callers such as the call screen just skip
            // the name label.
            return null;
        }

        String boxId = box.getBoxId();

        return DaoManager.getInstance().getDaoSession().getUserDao()
                .queryBuilder()
                .where(UserDao.Properties.BoxId.eq(boxId),
                        UserDao.Properties.SipAccount.eq(sipAccount))
                .unique();
    }


    public void saveUser(User user) {
        userDao.insertOrReplaceInTx(user);
    }


    public void replaceAllUsers(List<User> users) {
        // deleteAll clears the users of every box, so the list must hold every user that should
        // remain.
        userDao.deleteAll();
        userDao.insertOrReplaceInTx(users);
    }
}
