/*
 * Tells DiffUtil how two author lists relate: rows match by id, and a matched row counts as
 * unchanged only if its avatar, names, nickname, location and counts all agree.
 */
package com.lorralor.new_android.presentation.authors

import androidx.recyclerview.widget.DiffUtil
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.utils.imageListsTheSame

class AuthorsDiffUtilCallback(
        private val oldList: List<AuthorRealm>,
        private val newList: List<AuthorRealm>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Identity rests on the id alone, so an author whose fields change is updated in place
        // rather than removed and added again.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return imageListsTheSame(oldItem.avatar, newItem.avatar)
                && oldItem.firstName?.isContentTheSame(newItem.firstName) == true
                && oldItem.lastName?.isContentTheSame(newItem.lastName) == true
                && oldItem.nickname == newItem.nickname
                && oldItem.location == newItem.location
                && oldItem.trainingsCount == newItem.trainingsCount
                && oldItem.followerCount == newItem.followerCount
    }
}
