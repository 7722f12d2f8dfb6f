/*
 * Stand-in for AppMetrica's com.yandex.metrica.profile.StringAttribute: a custom attribute of the user
 * profile holding a string value under the app's own key. See com.yandex.metrica.YandexMetrica.
 */
package com.yandex.metrica.profile;

public class StringAttribute {

    private final String key;

    StringAttribute(String key) {
        this.key = key;
    }

    public UserProfileUpdate<String> withValue(String value) {
        return new UserProfileUpdate<>(key, value);
    }
}
