/*
 * Stand-in for Realm's io.realm.OrderedCollectionChangeSet: what one commit did to an ordered
 * collection. Deletions are positions in the collection as it was before; insertions and changes
 * (objects whose fields, or linked objects, were written) are positions in it as it is now.
 */
package io.realm;

public class OrderedCollectionChangeSet {

    private final int[] deletions;
    private final int[] insertions;
    private final int[] changes;

    OrderedCollectionChangeSet(int[] deletions, int[] insertions, int[] changes) {
        this.deletions = deletions;
        this.insertions = insertions;
        this.changes = changes;
    }

    public int[] getDeletions() {
        return deletions;
    }

    public int[] getInsertions() {
        return insertions;
    }

    public int[] getChanges() {
        return changes;
    }
}
