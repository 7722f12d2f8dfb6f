/*
 * Stand-in for AppMetrica's com.yandex.metrica.profile.NumberAttribute: a custom attribute of the user
 * profile holding a number value under the app's own key. See com.yandex.metrica.YandexMetrica.
 */
package com.yandex.metrica.profile;

public class NumberAttribute {

    private final String key;

    NumberAttribute(String key) {
        this.key = key;
    }

    public UserProfileUpdate<Double> withValue(double value) {
        return new UserProfileUpdate<>(key, value);
    }
}
