/*
 * Stand-in for Realm's io.realm.Sort: the direction of a sort on a field.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
