/*
 * Stand-in for thoughtbot expandablerecyclerview's com.thoughtbot.expandablerecyclerview
 * .MultiTypeExpandableRecyclerViewAdapter: an androidx RecyclerView adapter over a list of groups,
 * each shown as a header row followed, while it is expanded, by one row per child item. Rows are
 * numbered by "flat position" across headers and the children shown. Subclasses give the view type
 * of each group and child and say which view types are groups and which children. Written from the
 * calls the app makes.
 */
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements GroupViewHolder.OnGroupClickListener {

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expanded;

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = new ArrayList<>(groups);
        this.expanded = new boolean[groups.size()];
    }

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup<?> group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup<?> group, int childIndex);

    public int getGroupViewType(int position, ExpandableGroup<?> group) {
        return 1;
    }

    public int getChildViewType(int position, ExpandableGroup<?> group, int childIndex) {
        return 2;
    }

    public boolean isGroup(int viewType) {
        return viewType == 1;
    }

    public boolean isChild(int viewType) {
        return viewType == 2;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expanded[i] ? groups.get(i).getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = place(position);
        ExpandableGroup<?> group = groups.get(place[0]);
        return place[1] < 0
                ? getGroupViewType(position, group)
                : getChildViewType(position, group, place[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroup(viewType)) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // A holder whose subclass already chose its listener (or none) keeps that choice.
            if (!holder.isOnGroupClickListenerAssigned()) {
                holder.setOnGroupClickListener(this);
            }
            return holder;
        }
        if (isChild(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("viewType is neither a group nor a child: " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = place(position);
        ExpandableGroup<?> group = groups.get(place[0]);
        if (place[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (expanded[place[0]]) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, place[1]);
        }
    }

    @Override
    public boolean onGroupClick(int flatPos) {
        return toggleGroup(flatPos);
    }

    /**
     * Expands a collapsed group or collapses an expanded one, given the flat position of its
     * header; answers whether it is expanded afterwards.
     */
    public boolean toggleGroup(int flatPos) {
        int[] place = place(flatPos);
        int groupIndex = place[0];
        int childCount = groups.get(groupIndex).getItemCount();
        int headerPosition = flatPos - (place[1] < 0 ? 0 : place[1] + 1);
        expanded[groupIndex] = !expanded[groupIndex];
        if (childCount > 0) {
            if (expanded[groupIndex]) {
                notifyItemRangeInserted(headerPosition + 1, childCount);
            } else {
                notifyItemRangeRemoved(headerPosition + 1, childCount);
            }
        }
        return expanded[groupIndex];
    }

    /**
     * Whether the group whose header is at this flat position is expanded.
     */
    public boolean isGroupExpanded(int flatPos) {
        return expanded[place(flatPos)[0]];
    }

    /**
     * The group index of a flat position and the child index within it, -1 for the header.
     */
    private int[] place(int flatPos) {
        int position = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            int shown = expanded[i] ? groups.get(i).getItemCount() : 0;
            if (position < shown) {
                return new int[]{i, position};
            }
            position -= shown;
        }
        throw new IndexOutOfBoundsException("No row at flat position " + flatPos);
    }
}
