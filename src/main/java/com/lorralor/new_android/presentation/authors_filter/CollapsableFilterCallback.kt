/*
 * Declares one no-argument callback, onFilterCollapse, for implementers to receive.
 */
package com.lorralor.new_android.presentation.authors_filter

interface CollapsableFilterCallback {
    fun onFilterCollapse()
}
