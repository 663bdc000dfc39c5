// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import com.elletra.libsignal.proto.NotificationOuterClass.GroupChangeNotification;
import com.elletra.libsignal.proto.NotificationOuterClass.GroupInfoChangeNotification;
import com.elletra.libsignal.proto.NotificationOuterClass.GroupMembersChangeNotification;
import com.elletra.libsignal.proto.NotificationOuterClass.Notification;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.RequestOuterClass.GroupEstablishRequest;
import com.elletra.libsignal.proto.RequestOuterClass.GroupInfoChangeRequest;
import com.elletra.libsignal.proto.RequestOuterClass.GroupMembersChangeRequest;
import com.elletra.libsignal.proto.ResponseOuterClass.GetGroupInfoResponse;
import com.elletra.libsignal.proto.ResponseOuterClass.GetGroupListResponse;
import com.elletra.libsignal.proto.ResponseOuterClass.GroupEstablishResponse;
import com.elletra.libsignal.proto.ResponseOuterClass.GroupInfo;
import com.elletra.libsignal.proto.ResponseOuterClass.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Chat groups. Any member of a group may read it, rename it and add members; a member may quit
 * (remove itself); only the owner may remove others or delete the group, and the owner cannot
 * quit. Results: 200 done, 400 bad request (empty name, unknown member, owner quitting), 403 not
 * allowed, 404 no such group (or not a member of it).
 * Each change is told to the members it concerns, except the one who made it (it has the reply),
 * as frames stored with a msg id:
 * - members who joined (by establish or add) get Group_Change_Notification{is_add_group true},
 *   members removed by the owner or left by a deletion get it with is_add_group false;
 * - the group's other members get Group_Members_Change_Notification{member_uuid, is_add_member}
 *   for members added or removed, and Group_Info_Change_Notification{group_name} for a rename.
 */
final class GroupHandler {
    private final Groups groups;
    private final Accounts accounts;
    private final Sessions sessions;

    GroupHandler(Groups groups, Accounts accounts, Sessions sessions) {
        this.groups = groups;
        this.accounts = accounts;
        this.sessions = sessions;
    }

    void register(Router router) {
        router.register(TYPE.Get_Group_List_Request, this::list);
        router.register(TYPE.Get_Group_Info_Request, this::info);
        router.register(TYPE.Group_Establish_Request, this::establish);
        router.register(TYPE.Group_Info_Change_Request, this::rename);
        router.register(TYPE.Group_Members_Change_Request, this::changeMembers);
        router.register(TYPE.Group_delete_Request, this::delete);
    }

    private void list(Connection c, PqBoxHeader f) throws IOException {
        GetGroupListResponse.Builder list = GetGroupListResponse.newBuilder();
        for (Groups.Group g : groups.of(c.tel())) {
            list.addGroupListInfo(info(g));
        }
        c.reply(f, TYPE.Get_Group_List_Response, Frames.ok().setGetGrouplist(list));
    }

    private void info(Connection c, PqBoxHeader f) throws IOException {
        Groups.Group g = groups.get(f.getRequest().getGetGroupinfo().getGroupUuid());
        if (g == null || !g.members.contains(c.tel())) {
            c.reply(f, TYPE.Get_Group_Info_Response, Frames.result(404, "群组不存在"));
            return;
        }
        c.reply(f, TYPE.Get_Group_Info_Response, Frames.ok().setGetGroupinfo(
                GetGroupInfoResponse.newBuilder().setGroupInfo(info(g)).addAllMembers(g.members)));
    }

    private void establish(Connection c, PqBoxHeader f) throws IOException {
        GroupEstablishRequest request = f.getRequest().getGroupEstablish();
        String name = request.getGroupName().trim();
        List<String> members = distinct(request.getMembersUuidList());
        String unknown = firstUnknown(members);
        if (name.isEmpty() || unknown != null) {
            c.reply(f, TYPE.Group_Establish_Response,
                    Frames.result(400, name.isEmpty() ? "群组名称不能为空" : "不是盒子成员：" + unknown));
            return;
        }
        Groups.Group g = groups.create(name, c.tel(), members);
        Log.info("group: " + c.tel() + " created " + g.uuid + " " + g.members);
        c.reply(f, TYPE.Group_Establish_Response, Frames.ok()
                .setGroupEstablish(GroupEstablishResponse.newBuilder().setGroupUuid(g.uuid)));
        for (String m : g.members) {
            if (!m.equals(c.tel())) {
                notifyGroupChange(c.tel(), m, g.uuid, true);
            }
        }
    }

    private void rename(Connection c, PqBoxHeader f) throws IOException {
        GroupInfoChangeRequest request = f.getRequest().getGroupinfoChange();
        String name = request.getGroupName().trim();
        Response.Builder response;
        Groups.Group g;
        synchronized (groups) {
            g = groups.get(request.getGroupUuid());
            response = check(g, c.tel());
            if (response == null && name.isEmpty()) {
                response = Frames.result(400, "群组名称不能为空");
            }
            if (response == null) {
                groups.rename(g.uuid, name);
            }
        }
        if (response != null) {
            c.reply(f, TYPE.Group_Info_Change_Response, response);
            return;
        }
        c.reply(f, TYPE.Group_Info_Change_Response, Frames.ok());
        for (String m : g.members) {
            if (!m.equals(c.tel())) {
                sessions.deliver(m, Frames.push(TYPE.Group_Info_Change_Notification, c.tel(), m)
                        .setNotification(Notification.newBuilder().setGroupinfoChange(
                                GroupInfoChangeNotification.newBuilder().setGroupUuid(g.uuid).setGroupName(name))));
            }
        }
    }

    private void changeMembers(Connection c, PqBoxHeader f) throws IOException {
        GroupMembersChangeRequest request = f.getRequest().getGroupMemberChange();
        List<String> tels = distinct(request.getMembersUuidList());
        boolean add = request.getIsAddMember();
        Response.Builder response;
        Groups.Group g;
        List<String> changed = new ArrayList<>();
        synchronized (groups) {
            g = groups.get(request.getGroupUuid());
            response = check(g, c.tel());
            if (response == null) {
                response = add ? checkAdd(tels, g, changed) : checkRemove(tels, g, c.tel(), changed);
            }
            if (response == null && !changed.isEmpty()) {
                if (add) {
                    groups.addMembers(g.uuid, changed);
                } else {
                    groups.removeMembers(g.uuid, changed);
                }
            }
        }
        if (response != null) {
            c.reply(f, TYPE.Group_Members_Change_Response, response);
            return;
        }
        Log.info("group: " + c.tel() + (add ? " added " : " removed ") + changed + " in " + g.uuid);
        c.reply(f, TYPE.Group_Members_Change_Response, Frames.ok());
        if (changed.isEmpty()) {
            return;
        }
        for (String m : g.members) {
            if (!m.equals(c.tel()) && !changed.contains(m)) {
                sessions.deliver(m, Frames.push(TYPE.Group_Members_Change_Notification, c.tel(), m)
                        .setNotification(Notification.newBuilder().setGroupmemberChange(
                                GroupMembersChangeNotification.newBuilder().setGroupUuid(g.uuid)
                                        .addAllMemberUuid(changed).setIsAddMember(add))));
            }
        }
        for (String m : changed) {
            if (!m.equals(c.tel())) {
                notifyGroupChange(c.tel(), m, g.uuid, add);
            }
        }
    }

    private void delete(Connection c, PqBoxHeader f) throws IOException {
        Response.Builder response;
        Groups.Group g;
        synchronized (groups) {
            g = groups.get(f.getRequest().getGroupDelete().getGroupUuid());
            response = check(g, c.tel());
            if (response == null && !g.owner.equals(c.tel())) {
                response = Frames.result(403, "只有群主可以解散群组");
            }
            if (response == null) {
                groups.delete(g.uuid);
            }
        }
        if (response != null) {
            c.reply(f, TYPE.Group_delete_Response, response);
            return;
        }
        Log.info("group: " + c.tel() + " deleted " + g.uuid);
        c.reply(f, TYPE.Group_delete_Response, Frames.ok());
        for (String m : g.members) {
            if (!m.equals(c.tel())) {
                notifyGroupChange(c.tel(), m, g.uuid, false);
            }
        }
    }

    /** null when the group exists and tel is a member of it, else the 404 reply. */
    private static Response.Builder check(Groups.Group g, String tel) {
        return g == null || !g.members.contains(tel) ? Frames.result(404, "群组不存在") : null;
    }

    /** Fills changed with the tels not yet in the group; null, or the error reply for a tel that is no member of the box. */
    private Response.Builder checkAdd(List<String> tels, Groups.Group g, List<String> changed) {
        String unknown = firstUnknown(tels);
        if (unknown != null) {
            return Frames.result(400, "不是盒子成员：" + unknown);
        }
        for (String t : tels) {
            if (!g.members.contains(t)) {
                changed.add(t);
            }
        }
        return null;
    }

    /** Fills changed with the group's members to remove; null, or the error reply. */
    private static Response.Builder checkRemove(List<String> tels, Groups.Group g, String tel, List<String> changed) {
        for (String t : tels) {
            if (t.equals(g.owner)) {
                return Frames.result(400, "群主不能退出群组，请解散群组");
            }
            if (!t.equals(tel) && !g.owner.equals(tel)) {
                return Frames.result(403, "只有群主可以移除成员");
            }
            if (g.members.contains(t)) {
                changed.add(t);
            }
        }
        return null;
    }

    private void notifyGroupChange(String sender, String member, String groupUuid, boolean added) {
        sessions.deliver(member, Frames.push(TYPE.Group_Change_Notification, sender, member)
                .setNotification(Notification.newBuilder().setGroupChange(
                        GroupChangeNotification.newBuilder().setGroupUuid(groupUuid).setIsAddGroup(added))));
    }

    private String firstUnknown(List<String> tels) {
        for (String t : tels) {
            if (accounts.get(t) == null) {
                return t;
            }
        }
        return null;
    }

    private static List<String> distinct(List<String> tels) {
        return new ArrayList<>(new LinkedHashSet<>(tels));
    }

    private static GroupInfo info(Groups.Group g) {
        return GroupInfo.newBuilder()
                .setGroupUuid(g.uuid)
                .setGroupName(g.name)
                .setGroupOwner(g.owner)
                .setGroupCreateTime(String.valueOf(g.createTime))
                .build();
    }
}
