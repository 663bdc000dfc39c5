package com.elletra.libchat.bean;

/**
 * Body of a file message.
 */
public class FileBean extends MediaBean {
}
