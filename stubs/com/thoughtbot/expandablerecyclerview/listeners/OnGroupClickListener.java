/*
 * Stand-in for thoughtbot's expandablerecyclerview com.thoughtbot.expandablerecyclerview.listeners
 * .OnGroupClickListener: told by a GroupViewHolder that its row was clicked. Written from the
 * calls the app makes.
 */
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {

    /**
     * @param flatPos the adapter position of the clicked group row
     * @return true when the group is expanded after the click, false when it is collapsed
     */
    boolean onGroupClick(int flatPos);
}
