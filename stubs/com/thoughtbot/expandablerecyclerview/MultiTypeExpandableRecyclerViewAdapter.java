/*
 * Stand-in for thoughtbot's expandablerecyclerview com.thoughtbot.expandablerecyclerview
 * .MultiTypeExpandableRecyclerViewAdapter (the served 1.0 AAR is built on the old support
 * RecyclerView, not androidx's): a RecyclerView adapter over a list of ExpandableGroups, laid out
 * flat as each group's row followed, while that group is expanded, by a row per child item. Groups
 * start collapsed; clicking a group row or toggleGroup expands or collapses it, inserting or
 * removing its child rows. The subclass names the view types of group and child rows and creates
 * and binds their holders. Written from the calls the app makes.
 */
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {

    private final List<? extends ExpandableGroup<?>> groups;
    private final boolean[] expanded;

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup<?>> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public List<? extends ExpandableGroup<?>> getGroups() {
        return groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup<?> group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup<?> group, int childIndex);

    public abstract int getGroupViewType(int position, ExpandableGroup<?> group);

    public abstract int getChildViewType(int position, ExpandableGroup<?> group, int childIndex);

    public abstract boolean isGroup(int viewType);

    public abstract boolean isChild(int viewType);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += rowCount(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        ExpandableGroup<?> group = groups.get(place[0]);
        return place[1] < 0
                ? getGroupViewType(position, group)
                : getChildViewType(position, group, place[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroup(viewType)) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        if (isChild(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("View type " + viewType + " is neither a group nor a child");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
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

    /**
     * Toggles the group whose row is at flatPos; returns whether it is expanded afterwards.
     */
    @Override
    public boolean onGroupClick(int flatPos) {
        int groupIndex = locate(flatPos)[0];
        toggleGroup(groupIndex);
        return expanded[groupIndex];
    }

    /**
     * @param groupIndex index of the group in getGroups()
     */
    public boolean isGroupExpanded(int groupIndex) {
        // Takes a group index here, unlike thoughtbot's isGroupExpanded(int), which takes the
        // group row's flat position.
        return expanded[groupIndex];
    }

    /**
     * Expands a collapsed group or collapses an expanded one (index in getGroups()), inserting or
     * removing its child rows. Returns whether the group is expanded afterwards.
     */
    public boolean toggleGroup(int groupIndex) {
        // Takes a group index here, unlike thoughtbot's toggleGroup(int), which takes a flat
        // position. With group 0 expanded over 3 children, group 1 has index 1 but flat position
        // 4.
        int groupPosition = 0;
        for (int i = 0; i < groupIndex; i++) {
            groupPosition += rowCount(i);
        }
        int childCount = groups.get(groupIndex).getItems().size();
        expanded[groupIndex] = !expanded[groupIndex];
        if (expanded[groupIndex]) {
            notifyItemRangeInserted(groupPosition + 1, childCount);
        } else {
            notifyItemRangeRemoved(groupPosition + 1, childCount);
        }
        // Rebinding the group row lets its holder show the new state through expand()/collapse().
        notifyItemChanged(groupPosition);
        return expanded[groupIndex];
    }

    private int rowCount(int groupIndex) {
        return 1 + (expanded[groupIndex] ? groups.get(groupIndex).getItems().size() : 0);
    }

    /**
     * Maps a flat position to {group index, child index}; the child index is -1 for the group
     * row itself.
     */
    private int[] locate(int flatPosition) {
        int position = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            if (expanded[i]) {
                int childCount = groups.get(i).getItems().size();
                if (position < childCount) {
                    return new int[]{i, position};
                }
                position -= childCount;
            }
        }
        throw new IndexOutOfBoundsException("No row at position " + flatPosition);
    }
}
