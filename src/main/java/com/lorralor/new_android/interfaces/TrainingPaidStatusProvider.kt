/*
 * Answers whether the training with the given id has been paid for.
 */
package com.lorralor.new_android.interfaces

interface TrainingPaidStatusProvider {
    fun trainingPaid(trainingId: String): Boolean
}
