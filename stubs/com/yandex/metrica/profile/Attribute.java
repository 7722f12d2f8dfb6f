/*
 * Stand-in for AppMetrica's com.yandex.metrica.profile.Attribute: names the profile attributes the
 * app reports (predefined and custom). See com.yandex.metrica.YandexMetrica.
 */
package com.yandex.metrica.profile;

/**
 * Unlike AppMetrica's Attribute, which also has name() and customCounter(key), this stub offers
 * only these six factories.
 */
public class Attribute {

    public static StringAttribute customString(String key) {
        return new StringAttribute(key);
    }

    public static NumberAttribute customNumber(String key) {
        return new NumberAttribute(key);
    }

    public static BooleanAttribute customBoolean(String key) {
        return new BooleanAttribute(key);
    }

    public static GenderAttribute gender() {
        return new GenderAttribute();
    }

    public static BirthDateAttribute birthDate() {
        return new BirthDateAttribute();
    }

    public static NotificationsEnabledAttribute notificationsEnabled() {
        return new NotificationsEnabledAttribute();
    }
}
