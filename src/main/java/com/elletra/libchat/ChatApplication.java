/*
 * Holds the Application in a public static field for library code. ChatClient.openUserSession
 * reads it, so init must run first.
 */
package com.elletra.libchat;

import android.app.Application;

public class ChatApplication {

    public static void setApplication(Application application) {
        ChatApplication.application = application;
    }

    public static Application application;

    public static void init(Application application) {
        setApplication(application);
    }
}
