/*
 * Stand-in for AppMetrica's com.yandex.metrica.profile.UserProfileUpdate: one attribute of a user
 * profile (its key) set to a value. See com.yandex.metrica.YandexMetrica.
 */
package com.yandex.metrica.profile;

public class UserProfileUpdate<T> {

    private final String key;
    private final T value;

    UserProfileUpdate(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
