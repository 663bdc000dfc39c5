/*
 * Exposes an item's tag string and an unindexed flag to callers.
 */
package com.mivavio.libcontacts;

public interface ISuspensionInterface {

    String getSuspensionTag();

    boolean isUnindexed();

}
