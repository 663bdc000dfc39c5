/*
 * Wraps a group change notification message and does not extend BaseEvent.
 */
package com.elletra.libsignal.event;

import com.elletra.libsignal.proto.NotificationOuterClass;

public class GroupChangeNotificationEvent{

    public NotificationOuterClass.GroupChangeNotification groupChangeNotification;
}
