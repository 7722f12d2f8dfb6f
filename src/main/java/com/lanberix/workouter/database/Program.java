/*
 * Holds one workout program's values in memory, and is Serializable so it can be passed as a
 * whole. The constructor normalises lastActivity: if the value times 1000 would be later than
 * System.currentTimeMillis(), it is taken as milliseconds and divided by 1000. With the clock past
 * that point, 1,600,000,000,000 becomes 1,600,000,000, while 1,600,000,000 is kept.
 */
package com.lanberix.workouter.database;

import java.io.Serializable;

public class Program implements Serializable{
    private int id;
    private String programName;
    /**
     * The constructor does not set this, so it stays null until setDescription is called; the
     * database classes shown never store it.
     */
    private String programDescription;
    private int level;
    private int doneTimes;
    private int doneValues;
    private long lastActivity;

    public Program(int id,String programName,int level,int doneTimes, int doneValues, long lastActivity){
        this.id = id;
        this.programName = programName;
        this.level = level;
        this.doneTimes = doneTimes;
        this.doneValues = doneValues;
        this.lastActivity = System.currentTimeMillis()-(lastActivity*1000)<0 ? lastActivity/1000 : lastActivity;
    }

    public int getID(){return id;}
    public String getProgramName(){return programName;}
    public String getDescription(){return programDescription;}
    public int getLevel(){return level;}
    public int getDoneTimes(){return doneTimes;}
    public int getDoneValues(){return doneValues;}
    public long getLastActivity(){return lastActivity;}

    public void setID(int id){this.id = id;}
    public void setName(String name){this.programName = name;}
    public void setDescription(String d){this.programDescription = d;}
    public void setLevel(int level){this.level=level;}
    public void setDoneTimes(int doneTimes){this.doneTimes = doneTimes;}
    public void setDoneValues(int doneValues){this.doneValues = doneValues;}
    /**
     * Stores the value as given, without the constructor's millisecond check.
     */
    public void setLastActivity(long lastActivity){this.lastActivity=lastActivity;}
}
