/*
 * Callback without arguments for a tap that asks to update the app.
 */
package com.lorralor.new_android.interfaces

interface OnUpdateAppClickListener {
    fun onUpdateAppClick()
}
