/*
 * Stand-in for AppMetrica's com.yandex.metrica.profile.BooleanAttribute: a custom attribute of the user
 * profile holding a boolean value under the app's own key. See com.yandex.metrica.YandexMetrica.
 */
package com.yandex.metrica.profile;

public class BooleanAttribute {

    private final String key;

    BooleanAttribute(String key) {
        this.key = key;
    }

    public UserProfileUpdate<Boolean> withValue(boolean value) {
        return new UserProfileUpdate<>(key, value);
    }
}
