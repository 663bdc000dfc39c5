/*
 * Stores groups in the local database and turns a group's member list into a certificate map.
 * Member lookups go through UserManager and so through the current box, which must already be
 * selected.
 */
package com.elletra.akbox.manager;

import com.elletra.akbox.bean.Group;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.db.DaoManager;
import com.elletra.akbox.db.GroupDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupManager {
    private GroupDao groupDao;

    private GroupManager() {
        groupDao = DaoManager.getInstance().getDaoSession().getGroupDao();
    }

    static class GroupManagerHolder {
        static final GroupManager instance = new GroupManager();
    }

    public static GroupManager getInstance() {
        return GroupManagerHolder.instance;
    }

    /**
     * Maps each member tel to that user's cert. Members with no user in the current box are left
     * out, and an unknown group gives an empty map, never null.
     */
    public Map<String, String> getMemberCerts(String groupID) {
        Map<String, String> memberCertMap = new HashMap<>();
        Group group = getGroup(groupID);
        if (group != null) {
            List<String> members = group.getMemberList();
            for (String member : members) {
                User user = UserManager.getInstance().getUserByTel(member);
                if (user != null) {
                    memberCertMap.put(member, user.getCert());
                }
            }
        }
        return memberCertMap;
    }

    public Group getGroup(String groupID) {
        return groupDao.load(groupID);
    }


    public void saveGroup(Group group) {
        groupDao.insertOrReplace(group);
    }

    public void saveGroups(List<Group> groups) {
        // Writes all the groups in one transaction, replacing rows that have the same key.
        groupDao.insertOrReplaceInTx(groups);
    }
}
