/*
 * Records one follower-to-followed link between two ids, with timestamps and a status, and gives
 * it value equality and a readable string.
 */
package com.lorralor.new_android.model.dto.author

class AuthorRelationship {
    var id = ""
    var followerId : String ?= null
    var followedId : String ?= null
    var createdAt : Long ?= null
    var updatedAt : Long ?= null
    var status :String ?= null

    override fun toString(): String {
        return "{ id:$id, followerId:$followerId, followedId:$followedId, createdAt:$createdAt, updatedAt:$updatedAt, status:$status }"
    }

    /**
     * Equal only when both are this exact class and all six properties match, with null matching
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuthorRelationship

        if (id != other.id) return false
        if (followerId != other.followerId) return false
        if (followedId != other.followedId) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Hashes id alone, which agrees with equals since equal objects share an id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
