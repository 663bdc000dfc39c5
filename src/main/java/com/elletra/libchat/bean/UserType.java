package com.elletra.libchat.bean;

/**
 * Kind of chat user: a group, a friend, or the add / remove placeholder cells of a member grid.
 */
public enum UserType {
    GROUP,
    FRIEND,
    ADD,
    DEL
}
