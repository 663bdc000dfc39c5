package com.mivavio.libcontacts;

import java.util.Comparator;

/**
 * Orders contacts by index letter, A to Z, with "#" (and a missing letter) last; contacts with the
 * same letter are ordered by name.
 */
public class LetterComparator implements Comparator<ContactBean> {

    @Override
    public int compare(ContactBean o1, ContactBean o2) {
        String tag1 = tagOf(o1);
        String tag2 = tagOf(o2);
        if (!tag1.equals(tag2)) {
            if (tag1.equals("#")) {
                return 1;
            }
            if (tag2.equals("#")) {
                return -1;
            }
            return tag1.compareTo(tag2);
        }
        String name1 = o1.getName() == null ? "" : o1.getName();
        String name2 = o2.getName() == null ? "" : o2.getName();
        return name1.compareTo(name2);
    }

    private static String tagOf(ContactBean bean) {
        String tag = bean.getIndexTag();
        return tag == null || tag.isEmpty() ? "#" : tag;
    }
}
