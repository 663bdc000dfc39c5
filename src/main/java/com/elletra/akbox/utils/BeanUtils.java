/*
 * Maps data between forms: local files to FileBean, the box's protobuf GroupInfo and MemberMsg to
 * Group and User, and groups, users and members to the chat and contact beans. Each list method
 * builds a new list in input order, one element per input. Avatars are stored as 'intres' followed
 * by the decimal drawable resource id, and a member's numeric SIP account id becomes a string in
 * both User and ContactBean.
 */
package com.elletra.akbox.utils;

import com.mivavio.libcontacts.ContactBean;
import com.elletra.akbox.R;
import com.elletra.akbox.bean.FileBean;
import com.elletra.akbox.bean.Group;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.libchat.bean.CUserBean;
import com.elletra.libchat.bean.UserType;
import com.elletra.libsignal.proto.ResponseOuterClass;
import com.xuexiang.xutil.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeanUtils {

    public static FileBean toFileBean(File file) {
        // The MIME type field receives the file extension, which is what the AppUtils is*File
        // checks expect.
        String type = FileUtils.getFileExtension(file.getAbsolutePath());
        FileBean bean = new FileBean();
        bean.setFileName(file.getName());
        bean.setFilePath(file.getAbsolutePath());
        bean.setFileSize(file.length());
        bean.setMimeType(type);
        // java.io.File.lastModified is 0 for a missing file, which gives the epoch.
        bean.setCreateTime(new Date(file.lastModified()));
        return bean;
    }

    public static List<FileBean> toFileBeans(List<File> files) {
        List<FileBean> fileBeans = new ArrayList<>();
        for (File file : files) {
            fileBeans.add(toFileBean(file));
        }
        return fileBeans;
    }

    public static CUserBean toCUserBean(Group group) {
        final CUserBean bean = new CUserBean();
        bean.setId(group.getId());
        bean.setName(group.getName());
        // Groups have no separate nickname, so the name fills both.
        bean.setNickName(group.getName());
        bean.setAvatar("intres" + R.drawable.ic_avatar_group);
        bean.setType(UserType.GROUP);
        return bean;
    }

    public static Group toGroup(ResponseOuterClass.GroupInfo groupInfo) {
        Group group = new Group();
        group.setId(groupInfo.getGroupUuid());
        group.setName(groupInfo.getGroupName());
        group.setOwner(groupInfo.getGroupOwner());
        // The create time string must be decimal epoch milliseconds; anything else throws
        // NumberFormatException.
        group.setCreate_time(new Date(Long.parseLong(groupInfo.getGroupCreateTime())));
        return group;
    }

    public static List<Group> toGroupList(List<ResponseOuterClass.GroupInfo> groupInfos) {
        List<Group> groupList = new ArrayList<>();
        for (ResponseOuterClass.GroupInfo groupInfo : groupInfos) {
            groupList.add(toGroup(groupInfo));
        }
        return groupList;
    }

    public static List<CUserBean> groupsToChatUsers(List<Group> groupList) {
        List<CUserBean> groups = new ArrayList<>();
        for (Group g : groupList) {
            groups.add(toCUserBean(g));
        }
        return groups;
    }

    public static ContactBean toContactBean(ResponseOuterClass.MemberMsg memberMsg) {
        ContactBean contact = new ContactBean();
        contact.setPhone(memberMsg.getTel());
        contact.setName(memberMsg.getAlias());
        // The remark holds the SIP account id as text, as it does in toUserContact.
        contact.setRemark(memberMsg.getSipAccId() + "");
        // Status 0 picks the offline avatar, any other status the default one.
        contact.setAvatar("intres" +
                (memberMsg.getStatus() == 0 ?
                        R.drawable.ic_avatar_offline :
                        R.drawable.ic_default_avatar));
        // The timestamp field receives the member status, not a time.
        contact.setTimestamp(memberMsg.getStatus());
        return contact;
    }

    public static User toUser(ResponseOuterClass.MemberMsg memberMsg, String boxId) {
        final User user = new User();
        user.setBoxId(boxId);
        user.setTel(memberMsg.getTel());
        user.setAlias(memberMsg.getAlias());
        user.setSipAccount(memberMsg.getSipAccId() + "");
        user.setStatus(memberMsg.getStatus());
        user.setCert(memberMsg.getCert().getCert());
        user.setRegisterTime(memberMsg.getRegisterTime());
        return user;
    }

    public static List<ContactBean> toContactList(List<ResponseOuterClass.MemberMsg> datas) {
        List<ContactBean> contacts = new ArrayList<>();
        for (ResponseOuterClass.MemberMsg data : datas) {
            contacts.add(toContactBean(data));
        }
        return contacts;
    }

    public static List<User> toUserList(List<ResponseOuterClass.MemberMsg> datas) {
        List<User> users = new ArrayList<>();
        for (ResponseOuterClass.MemberMsg data : datas) {
            // Each User gets the current box's id, so a current box must be selected before this
            // runs.
            users.add(toUser(data, BoxManager.getInstance().getCurrentBox().getBoxId()));
        }
        return users;
    }

    public static List<CUserBean> usersToChatUsers(List<User> datas) {
        List<CUserBean> friends = new ArrayList<>();
        for (User t : datas) {
            friends.add(toFriendBean(t));
        }
        return friends;
    }

    public static CUserBean toFriendBean(User user) {
        CUserBean friend = new CUserBean();
        // Friends are keyed by phone number, with the alias as both name and nickname and no
        // avatar.
        friend.id = user.getTel();
        friend.avatar = null;
        friend.name = user.getAlias();
        friend.nickName = user.getAlias();
        friend.type = UserType.FRIEND;
        return friend;
    }

    public static ContactBean toUserContact(User user) {
        final ContactBean bean = new ContactBean();
        bean.setPhone(user.getTel());
        bean.setName(user.getAlias());
        // Unlike toContactBean, no avatar or timestamp is set.
        bean.setRemark(user.getSipAccount());
        return bean;
    }
}
