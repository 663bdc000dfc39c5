/*
 * Stand-in for gotev sipservice's RtpStreamStats (the sipservice library is not served). The project
 * uses it as a type only (the onCallStats parameters); this build has no RTP streams, so no
 * statistics are ever reported and the class has no members yet.
 */
package net.gotev.sipservice;

public class RtpStreamStats {
}
