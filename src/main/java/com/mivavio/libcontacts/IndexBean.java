/*
 * Holds an item's index tag and sort key. sortKey starts at -1 and has no setter here, so
 * isUnindexed stays true unless a subclass assigns a non-negative value.
 */
package com.mivavio.libcontacts;

public class IndexBean implements ISuspensionInterface {
    protected String indexTag;
    protected int sortKey = -1;


    @Override
    public String getSuspensionTag() {
        return indexTag;
    }

    @Override
    public boolean isUnindexed() {
        return sortKey < 0;
    }

    public int getSortKey() {
        return sortKey;
    }

    public String getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(String indexTag) {
        this.indexTag = indexTag;
    }

}
