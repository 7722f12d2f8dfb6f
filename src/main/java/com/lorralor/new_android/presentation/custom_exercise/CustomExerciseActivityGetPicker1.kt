/*
 * Wraps the activity's easyPicker property as a Kotlin reflection reference bound to one activity
 * instance. Get and set read and write the field on that receiver, while name, owner and signature
 * describe the property to reflection. The casts throw if the receiver or the assigned value has
 * another type.
 */
package com.lorralor.new_android.presentation.custom_exercise

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import pl.aprilapps.easyphotopicker.EasyImage

internal class CustomExerciseActivityGetPicker1(activity: CustomExerciseActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? {
        return (receiver as com.lorralor.new_android.presentation.custom_exercise.CustomExerciseActivity).easyPicker
    }

    override fun set(value: Any?) {
        (receiver as com.lorralor.new_android.presentation.custom_exercise.CustomExerciseActivity).easyPicker = value as EasyImage
    }

    override val name: String
        get() = "easyPicker"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(com.lorralor.new_android.presentation.custom_exercise.CustomExerciseActivity::class.java)
    }

    override fun getSignature(): String {
        return "getEasyPicker()Lpl/aprilapps/easyphotopicker/EasyImage;"
    }
}
