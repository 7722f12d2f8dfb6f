/*
 * Plain holder for one leaderboard row's fields, with no parsing or checks.
 */
package com.lanberix.coach.api;

public class LeaderboardItem {
    public String avatarLink;
    public int hp;
    public String city;
    public String country;
    public String fullname;
}
