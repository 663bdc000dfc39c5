package com.elletra.libchat.bean;

/**
 * Body of a picture message.
 */
public class ImageBean extends MediaBean {
}
