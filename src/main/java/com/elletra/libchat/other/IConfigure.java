/*
 * Gives access to the app's picture-loading and file configuration.
 */
package com.elletra.libchat.other;

public interface IConfigure {
    IPictureConfigure getPictureConfigure();
    IFileConfigure getFileConfigure();
}
