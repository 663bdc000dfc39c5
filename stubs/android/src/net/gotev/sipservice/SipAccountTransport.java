/*
 * Stand-in for gotev sipservice's SipAccountTransport (the sipservice library is not served): the
 * transport an account registers over. The project uses TLS only.
 */
package net.gotev.sipservice;

public enum SipAccountTransport {
    TLS
}
