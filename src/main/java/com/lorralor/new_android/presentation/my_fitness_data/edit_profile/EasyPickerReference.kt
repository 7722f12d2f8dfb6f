/*
 * Makes the activity's nullable easyPicker field usable as a Kotlin mutable property reference
 * bound to one EditProfileActivity, so reads and writes go through get and set.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_profile

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import pl.aprilapps.easyphotopicker.EasyImage

private/* synthetic */ class EasyPickerReference(activity: EditProfileActivity) :
	MutablePropertyReference0(activity) {
	/**
	 * A read while the field is still null throws UninitializedPropertyAccessException rather than
	 * returning null.
	 */
	public override fun get(): Any? =
		(receiver as EditProfileActivity).easyPicker
			?: throw UninitializedPropertyAccessException("easyPicker")

	public override fun set(value: Any?) {
		(receiver as EditProfileActivity).easyPicker = (value as EasyImage)
	}

	/**
	 * Owner, name and signature describe the property for reflection, and the signature names its
	 * JVM getter.
	 */
	public override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(EditProfileActivity::class.java)

	public override val name: String get() = ("easyPicker")
	public override fun getSignature() = ("getEasyPicker()Lpl/aprilapps/easyphotopicker/EasyImage;")
}
