/*
 * Stand-in for AppMetrica's com.yandex.metrica.profile.BirthDateAttribute: the predefined
 * birth-date attribute, given as an age in years (kept as the birth year it implies). See
 * com.yandex.metrica.YandexMetrica.
 */
package com.yandex.metrica.profile;

import java.util.Calendar;

public class BirthDateAttribute {

    BirthDateAttribute() {
    }

    public UserProfileUpdate<Integer> withAge(int age) {
        return new UserProfileUpdate<>("birth_date", Calendar.getInstance().get(Calendar.YEAR) - age);
    }
}
