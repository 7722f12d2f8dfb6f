/*
 * Realm migration step that copies each object's integer weight and targetWeight into the float
 * fields weight_tmp and targetWeight_tmp.
 */
package com.lorralor.new_android

import io.realm.DynamicRealmObject
import io.realm.RealmObjectSchema

internal object MigrateTo11Function : RealmObjectSchema.Function {
    override fun apply(realmObject: DynamicRealmObject) {
        realmObject.setFloat("weight_tmp", realmObject.getInt("weight").toFloat())
        realmObject.setFloat("targetWeight_tmp", realmObject.getInt("targetWeight").toFloat())
    }
}
