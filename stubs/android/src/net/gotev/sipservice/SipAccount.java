/*
 * Stand-in for gotev sipservice's SipAccount (the sipservice library is not served): an account the
 * SipService has been given (see SipService.getActiveSipAccounts). The project uses it as a type only.
 */
package net.gotev.sipservice;

import javax.sip.header.CallIdHeader;

public class SipAccount {

    /** The settings the account was added with; SipSignalling registers with them. */
    final SipAccountData data;
    /** The Call-ID and last CSeq of the account's registrations (a refresh reuses the Call-ID). */
    CallIdHeader registerCallId;
    long registerCSeq;

    SipAccount(SipAccountData data) {
        this.data = data;
    }
}
