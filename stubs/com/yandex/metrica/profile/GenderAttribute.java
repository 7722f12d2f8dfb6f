/*
 * Stand-in for AppMetrica's com.yandex.metrica.profile.GenderAttribute: the predefined gender
 * attribute. See com.yandex.metrica.YandexMetrica.
 */
package com.yandex.metrica.profile;

public class GenderAttribute {

    public enum Gender {
        MALE, FEMALE, OTHER
    }

    GenderAttribute() {
    }

    public UserProfileUpdate<Gender> withValue(Gender value) {
        return new UserProfileUpdate<>("gender", value);
    }
}
