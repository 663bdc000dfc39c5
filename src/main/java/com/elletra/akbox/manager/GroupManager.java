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
     * Returns member tel mapped to cert and is never null. An unknown group gives an empty map,
     * and members with no local user in the current box are left out.
     */
    public Map<String, String> getMemberCerts(String groupID) {
        Map<String, String> memberCertMap = new HashMap<>();
        Group group = getGroup(groupID);
        if (group != null) {
            List<String> members = group.getMemberList();
            for (String temp : members) {
                User user = UserManager.getInstance().getUserByTel(temp);
                if (user != null) {
                    memberCertMap.put(temp, user.getCert());
                }
            }
        }
        return memberCertMap;
    }

    public Group getGroup(String groupID) {
        return groupDao.load(groupID);
    }


    public void saveGroup(Group forumsData) {
        groupDao.insertOrReplace(forumsData);
    }

    public void saveGroups(List<Group> forumsDataList) {
        // All groups are written in one transaction, replacing rows with the same key.
        groupDao.insertOrReplaceInTx(forumsDataList);
    }
}
