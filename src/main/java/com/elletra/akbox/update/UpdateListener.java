/*
 * Receives an update's release note and download URL, or a no-update notice.
 */
package com.elletra.akbox.update;

public interface UpdateListener {
    void onUpdateAvailable(String releaseNote, String url);
    void onNoUpdateAvailable();
}
