/*
 * Stand-in for gotev sipservice's MediaState (the sipservice library is not served). The project
 * uses it as a type only (the onCallMediaState parameter); this build has no call media, so no state
 * is ever reported and the enum has no constants yet.
 */
package net.gotev.sipservice;

public enum MediaState {
}
