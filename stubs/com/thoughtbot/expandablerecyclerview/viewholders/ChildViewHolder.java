/*
 * Stand-in for thoughtbot expandablerecyclerview's com.thoughtbot.expandablerecyclerview
 * .viewholders.ChildViewHolder: the holder of one child row of an expanded group, on the androidx
 * RecyclerView. Written from the calls the app makes.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
