/*
 * Process-wide singleton, created on first getInstance, that forwards each update check to its
 * PgyAutoUpdate.
 */
package com.elletra.akbox.update;

public class UpdateManager {
    /**
     * The only IUpdate used here, so replacing it changes every check.
     */
    private IUpdate updater = new PgyAutoUpdate();

    private UpdateManager() {
    }

    public static class UpdateManagerHolder {
        public static UpdateManager instance = new UpdateManager();
    }

    public static UpdateManager getInstance() {
        return UpdateManagerHolder.instance;
    }

    public void checkUpdate(UpdateListener listener) {
        updater.checkUpdate(listener);
    }
}
