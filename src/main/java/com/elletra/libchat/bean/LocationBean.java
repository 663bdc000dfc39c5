package com.elletra.libchat.bean;

/**
 * Body of a location message, read from JSON: a map image and the address text.
 */
public class LocationBean {
    public String imageUrl;
    public String address;
}
