/*
 * Stand-in for thoughtbot's expandablerecyclerview com.thoughtbot.expandablerecyclerview
 * .viewholders.GroupViewHolder, on androidx's RecyclerView: the holder of a group row. A click on
 * the row toggles the group through the adapter's OnGroupClickListener, then expand() or
 * collapse() lets the holder show the new state. Written from the calls the app makes.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * A null listener leaves clicks on the row without effect on the group.
     */
    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (listener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (listener.onGroupClick(position)) {
            expand();
        } else {
            collapse();
        }
    }

    /** Called when the group is shown expanded; the base holder shows nothing for it. */
    public void expand() {
    }

    /** Called when the group is shown collapsed; the base holder shows nothing for it. */
    public void collapse() {
    }
}
