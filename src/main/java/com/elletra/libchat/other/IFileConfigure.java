package com.elletra.libchat.other;

/**
 * Supplies one file path string; no format is checked here.
 */
public interface IFileConfigure {
    String getFilePath();

    /**
     * Directory for voice recordings; the file directory unless the app gives its own.
     */
    default String getVoiceDir() {
        return getFilePath();
    }
}
