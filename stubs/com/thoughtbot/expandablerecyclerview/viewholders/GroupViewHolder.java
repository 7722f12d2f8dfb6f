/*
 * Stand-in for thoughtbot expandablerecyclerview's com.thoughtbot.expandablerecyclerview
 * .viewholders.GroupViewHolder: the holder of a group's header row, on the androidx RecyclerView.
 * A click on the row asks its listener (the adapter, unless the holder was given another or none)
 * to expand or collapse the group, then calls expand() or collapse() so the row can show the new
 * state. Written from the calls the app makes.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Toggles the group at a flat position and answers whether it is expanded afterwards.
     */
    public interface OnGroupClickListener {
        boolean onGroupClick(int flatPos);
    }

    private OnGroupClickListener listener;
    private boolean listenerAssigned = false;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
        listenerAssigned = true;
    }

    /**
     * True once a listener (or none, with null) was set on this holder.
     */
    public boolean isOnGroupClickListenerAssigned() {
        return listenerAssigned;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (listener.onGroupClick(getAdapterPosition())) {
            expand();
        } else {
            collapse();
        }
    }

    public void expand() {
    }

    public void collapse() {
    }
}
