/*
 * Premium screen styles in three cover variants, each dark or light: an entry bundles background
 * and button color resources, a gradient drawable, and male and female cover images. Colors are
 * resolved to color ints on each read through App.appContext, and the cover is chosen by gender.
 */
package com.lorralor.new_android.enums

import com.lorralor.new_android.App
import com.lorralor.new_android.R

enum class PremiumContent(
    private val bgColorResId: Int,
    val gradientResId: Int,
    private val btnBackColorResId: Int,
    private val maleCoverResId: Int,
    private val femaleCoverResId: Int
) {
    V1_DARK(
        R.color.dark,
        R.drawable.gradient_premium_dark,
        R.color.white,
        R.drawable.cover_premium_v1_male,
        R.drawable.cover_premium_v1_female
    ),
    V1_LIGHT(
        R.color.white,
        R.drawable.gradient_premium_light,
        R.color.dark,
        R.drawable.cover_premium_v1_male,
        R.drawable.cover_premium_v1_female
    ),
    V2_DARK(
        R.color.dark,
        R.drawable.gradient_premium_dark,
        R.color.white,
        R.drawable.cover_premium_v2_male,
        R.drawable.cover_premium_v2_female
    ),
    V2_LIGHT(
        R.color.white,
        R.drawable.gradient_premium_light,
        R.color.dark,
        R.drawable.cover_premium_v2_male,
        R.drawable.cover_premium_v2_female
    ),
    V3_DARK(
        R.color.dark,
        R.drawable.gradient_premium_dark,
        R.color.white,
        R.drawable.cover_premium_v3_male,
        R.drawable.cover_premium_v3_female
    ),
    /**
     * V3_LIGHT alone uses the grey gradient; the other light variants use the light gradient.
     */
    V3_LIGHT(
        R.color.white,
        R.drawable.gradient_premium_grey,
        R.color.dark,
        R.drawable.cover_premium_v3_male,
        R.drawable.cover_premium_v3_female
    );

    /**
     * Resolved on every access rather than cached.
     */
    val bgColor: Int
        get() = App.appContext.getColor(bgColorResId)

    val btnBackColor: Int
        get() = App.appContext.getColor(btnBackColorResId)

    /**
     * For example, V2_DARK with isFemale true gives cover_premium_v2_female.
     */
    fun getCoverResId(isFemale: Boolean) = if (isFemale) femaleCoverResId else maleCoverResId
}
