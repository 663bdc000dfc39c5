/*
 * Holds no state; the private constructor blocks instances from outside the class.
 */
package com.mivavio.libcontacts;

public class ContactManager {

    static class ContactManagerHolder {

    }

    private ContactManager() {
    }
}
