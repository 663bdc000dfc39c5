/*
 * One update check whose outcome goes to an UpdateListener.
 */
package com.elletra.akbox.update;

public interface IUpdate {

    void checkUpdate(UpdateListener updateListener);

}
