/*
 * Holds the store product ids for paid trainings, each in a base variant and a variant whose
 * suffix marks a 20 discount.
 */
package com.lorralor.new_android.billing

object TrainingsProduct {
    const val PAID_TRAINING_3 = "paid_training_3"
    const val PAID_TRAINING_5 = "paid_training_5"
    const val PAID_TRAINING_8 = "paid_training_8"
    const val PAID_TRAINING_10 = "paid_training_10"

    /**
     * The discounted ids repeat the base ids with "_discount_20" appended.
     */
    const val PAID_TRAINING_3_DISCOUNT_20 = "paid_training_3_discount_20"
    const val PAID_TRAINING_5_DISCOUNT_20 = "paid_training_5_discount_20"
    const val PAID_TRAINING_8_DISCOUNT_20 = "paid_training_8_discount_20"
    const val PAID_TRAINING_10_DISCOUNT_20 = "paid_training_10_discount_20"


    /**
     * Returns a new list on each read with the base and discounted ids interleaved, eight in all.
     */
    val allProducts: List<String>
        get() = listOf(
            PAID_TRAINING_3,
            PAID_TRAINING_3_DISCOUNT_20,
            PAID_TRAINING_5,
            PAID_TRAINING_5_DISCOUNT_20,
            PAID_TRAINING_8,
            PAID_TRAINING_8_DISCOUNT_20,
            PAID_TRAINING_10,
            PAID_TRAINING_10_DISCOUNT_20,
        )
}
