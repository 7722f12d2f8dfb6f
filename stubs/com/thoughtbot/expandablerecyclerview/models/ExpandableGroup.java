/*
 * Stand-in for thoughtbot expandablerecyclerview's com.thoughtbot.expandablerecyclerview.models
 * .ExpandableGroup: a titled group of child items that an expandable list shows under one header
 * row. The served library is built on the pre-androidx support RecyclerView, which the app's
 * androidx adapters cannot extend. Written from the calls the app makes.
 */
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup<T extends Parcelable> {

    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = new ArrayList<>(items);
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }
}
