/*
 * Stand-in for thoughtbot's expandablerecyclerview com.thoughtbot.expandablerecyclerview.models
 * .ExpandableGroup (the served 1.0 AAR is built on the old support RecyclerView, not androidx's):
 * a titled group of child items that MultiTypeExpandableRecyclerViewAdapter shows as one group
 * row followed, while expanded, by one row per item. Written from the calls the app makes.
 */
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.List;

public class ExpandableGroup<T extends Parcelable> {

    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }
}
