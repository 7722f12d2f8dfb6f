/*
 * Holds one exercise entry's six values and exposes them through getters, with no setters. The
 * constructor treats a date whose value times 1000 lies ahead of System.currentTimeMillis() as
 * milliseconds and divides it by 1000, so a stored 1,600,000,000,000 becomes 1,600,000,000
 * seconds.
 */
package com.lanberix.workouter.database;

//Service Class for database

public class ServExercise {
    int id, level, amount, hp, actionId;
    long date;

    public ServExercise(int id, int level, int amount, long date, int hp, int actionId) {
        this.id = id;
        this.level = level;
        this.amount = amount;
        this.date = System.currentTimeMillis() - (date * 1000) < 0 ? date / 1000 : date;
        this.hp = hp;
        this.actionId = actionId;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getAmount() {
        return amount;
    }

    public long getDate() {
        return date;
    }

    public int getHP() {
        return hp;
    }

    public int getActionID() {
        return actionId;
    }
}
