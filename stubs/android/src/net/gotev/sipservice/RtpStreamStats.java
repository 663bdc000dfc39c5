/*
 * Stand-in for gotev sipservice's RtpStreamStats (the sipservice library is not served). The project
 * uses it as a type only (the onCallStats parameters); this build has no RTP streams, so the
 * call statistics come with null for both and the class has no members.
 */
package net.gotev.sipservice;

public class RtpStreamStats {
}
