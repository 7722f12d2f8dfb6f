/*
 * A Serializable test holding a mutable ArrayList of TrainingTestExercise, empty by default.
 */
package com.lorralor.new_android.model.dto

import java.io.Serializable

class Test : Serializable{
    var id : String = ""
    var exercises: ArrayList<TrainingTestExercise> = arrayListOf()
}
