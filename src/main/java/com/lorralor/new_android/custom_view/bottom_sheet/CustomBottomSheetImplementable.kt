/*
 * Supplies the CustomBottomSheet that Builder.show configures and displays.
 */
package com.lorralor.new_android.custom_view.bottom_sheet

interface CustomBottomSheetImplementable {

    fun getCustomBottomSheet(): CustomBottomSheet
}
