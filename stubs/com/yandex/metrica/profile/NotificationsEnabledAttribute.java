/*
 * Stand-in for AppMetrica's com.yandex.metrica.profile.NotificationsEnabledAttribute: the
 * predefined attribute telling whether the user allows notifications. See
 * com.yandex.metrica.YandexMetrica.
 */
package com.yandex.metrica.profile;

public class NotificationsEnabledAttribute {

    NotificationsEnabledAttribute() {
    }

    public UserProfileUpdate<Boolean> withValue(boolean value) {
        return new UserProfileUpdate<>("notifications_enabled", value);
    }
}
