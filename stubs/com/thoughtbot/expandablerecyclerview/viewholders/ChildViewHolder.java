/*
 * Stand-in for thoughtbot's expandablerecyclerview com.thoughtbot.expandablerecyclerview
 * .viewholders.ChildViewHolder, on androidx's RecyclerView: the holder of a child row of an
 * expandable group. Written from the calls the app makes.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
