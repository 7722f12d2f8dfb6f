/*
 * Pairs a string with an int, set in the constructor and read back through two getters.
 */
package com.lanberix.coach.api;

public class StringResponce {
    String str;
    int in;

    public StringResponce(String str, int in){
        this.str = str;
        this.in = in;
    }

    public String getString(){ return str; }
    public int getInt() { return in; }
}
