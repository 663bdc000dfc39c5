package com.elletra.libchat.other;

/**
 * Supplies one file path string; no format is checked here.
 */
public interface IFileConfigure {
    String getFilePath();
}
