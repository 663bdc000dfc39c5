/*
 * Stand-in for gotev sipservice's SipAccount (the sipservice library is not served): an account the
 * SipService has been given (see SipService.getActiveSipAccounts). The project uses it as a type only.
 */
package net.gotev.sipservice;

public class SipAccount {

    /** The settings the account was added with; the signalling step registers with them. */
    final SipAccountData data;

    SipAccount(SipAccountData data) {
        this.data = data;
    }
}
