/*
 * Callback reporting a tap on an author, identified only by id.
 */
package com.lorralor.new_android.interfaces

interface OnAuthorClickListener {
    fun onAuthorClick(authorId: String)
}
