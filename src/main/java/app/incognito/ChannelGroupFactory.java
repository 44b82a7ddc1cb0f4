/*
 * Wraps construction of a notification channel group from a group id and display name.
 */
package app.incognito;

import android.app.NotificationChannelGroup;

/**
 * NotificationChannelGroup的工厂类
 */
public final class ChannelGroupFactory {
    public static NotificationChannelGroup create(String groupId, CharSequence groupName) {
        return new NotificationChannelGroup(groupId, groupName);
    }
}
