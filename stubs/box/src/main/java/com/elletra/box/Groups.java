// Part of the box replacement (stubs/box), the stand-in for the home box server.
package com.elletra.box;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The members' chat groups, kept in groups.json. Members are tels; the owner is one of them. */
final class Groups {
    static final class Group {
        String uuid;
        String name;
        String owner;
        long createTime;
        List<String> members = new ArrayList<>();

        Group copy() {
            Group g = new Group();
            g.uuid = uuid;
            g.name = name;
            g.owner = owner;
            g.createTime = createTime;
            g.members = new ArrayList<>(members);
            return g;
        }
    }

    private static final class Data {
        List<Group> groups = new ArrayList<>();
    }

    private final JsonFile<Data> file;
    private final Data data;

    Groups(Path dataDir) {
        file = new JsonFile<>(dataDir.resolve("groups.json"), Data.class);
        Data stored = file.load();
        data = stored != null ? stored : new Data();
    }

    /** A copy of the group, or null. */
    synchronized Group get(String uuid) {
        Group g = find(uuid);
        return g == null ? null : g.copy();
    }

    /** Copies of the groups tel is a member of, oldest first. */
    synchronized List<Group> of(String tel) {
        List<Group> list = new ArrayList<>();
        for (Group g : data.groups) {
            if (g.members.contains(tel)) {
                list.add(g.copy());
            }
        }
        return list;
    }

    synchronized Group create(String name, String owner, List<String> members) {
        Group g = new Group();
        g.uuid = UUID.randomUUID().toString();
        g.name = name;
        g.owner = owner;
        g.createTime = System.currentTimeMillis();
        g.members.add(owner);
        for (String m : members) {
            if (!g.members.contains(m)) {
                g.members.add(m);
            }
        }
        data.groups.add(g);
        file.save(data);
        return g.copy();
    }

    synchronized void rename(String uuid, String name) {
        find(uuid).name = name;
        file.save(data);
    }

    synchronized void addMembers(String uuid, List<String> tels) {
        Group g = find(uuid);
        for (String t : tels) {
            if (!g.members.contains(t)) {
                g.members.add(t);
            }
        }
        file.save(data);
    }

    synchronized void removeMembers(String uuid, List<String> tels) {
        find(uuid).members.removeAll(tels);
        file.save(data);
    }

    synchronized void delete(String uuid) {
        data.groups.remove(find(uuid));
        file.save(data);
    }

    private Group find(String uuid) {
        for (Group g : data.groups) {
            if (g.uuid.equals(uuid)) {
                return g;
            }
        }
        return null;
    }
}
