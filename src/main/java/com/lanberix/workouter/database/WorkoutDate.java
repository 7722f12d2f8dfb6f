/*
 * Holds one statistics entry for StatsDB: a tag, a date as a number and as text, and a value. The
 * constructor treats a date whose value times 1000 is ahead of System.currentTimeMillis() as
 * milliseconds and divides it by 1000. setDate stores its argument without that check.
 */
package com.lanberix.workouter.database;

import java.io.Serializable;

public class WorkoutDate implements Serializable{
    private int tag, value;
    private long date;
    private String date_s;

    public WorkoutDate(int tag, long date, String date_s, int value) {
        this.tag = tag;
        this.date = System.currentTimeMillis() - (date * 1000) < 0 ? date / 1000 : date;
        this.date_s = date_s;
        this.value = value;
    }

    public int getTag() {
        return tag;
    }

    public long getDate() {
        return date;
    }

    public String getDateS() {
        return date_s;
    }

    public int getValue() {
        return value;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDateS(String d) {
        date_s = d;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
