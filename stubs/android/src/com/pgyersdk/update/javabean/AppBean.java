/*
 * Stand-in for Pgyer's AppBean (the Pgyer SDK is not served): a newer build offered by the update
 * check, with its release note and APK download URL.
 */
package com.pgyersdk.update.javabean;

public class AppBean {

    private final String releaseNote;
    private final String downloadURL;

    public AppBean(String releaseNote, String downloadURL) {
        this.releaseNote = releaseNote;
        this.downloadURL = downloadURL;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
