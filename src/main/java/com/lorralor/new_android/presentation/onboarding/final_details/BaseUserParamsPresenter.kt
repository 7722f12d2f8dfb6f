/*
 * Holds the height and weight choices shared by onboarding presenters: fixed lists of selectable
 * values, the current pick kept in centimetres and kilograms, and the profile's unit system.
 * Subclasses render the pickers in updatePickers, which runs on first attach, after a view is
 * destroyed and after each unit change, so the pickers follow the stored units. Unit buttons write
 * the new system to the profile inside a Realm transaction and only then repaint.
 */
package com.lorralor.new_android.presentation.onboarding.final_details

import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.base.HeightUnit
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.presentation.base.BaseView
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.cmToFtText
import com.lorralor.new_android.utils.kgToLbsInt
import com.lorralor.new_android.utils.lbsToKgInt

abstract class BaseUserParamsPresenter<V : BaseView> : BasePresenter<V>() {

    /**
     * Read once when the presenter is built; while it is null, unit clicks change nothing.
     */
    protected val profile: ProfileRealm? = getSelfProfile(realm)

    /**
     * Each entry keys a centimetre value from 80 to 240 to its label in both units, so one list
     * serves either system.
     */
    protected val heightValues: List<Pair<Int, HeightUnit>> =
        (80..240).map { cm -> Pair(cm, HeightUnit(cm.toString(), cm.cmToFtText())) }
    protected val weightValuesKg: List<Pair<Int, String>> = (20..240).map { kg -> Pair(kg, kg.toString()) }
    // Several pound values can round to the same kilogram value
    protected val weightValuesLbs: List<Pair<Int, String>> =
        (MIN_WEIGHT.kgToLbsInt()..MAX_WEIGHT.kgToLbsInt())
            .map { lbs -> Pair(lbs.lbsToKgInt(), lbs.toString()) }
            .distinct()

    /**
     * These stay in cm and kg whatever units are shown, and the defaults stand until the user
     * picks.
     */
    protected open var selectedHeightCm: Int = 160
    protected open var selectedWeightKg: Int = 60

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        updatePickers()
    }

    override fun destroyView(view: V?) {
        super.destroyView(view)
        // A rebuilt view sets its pickers up again, so they are set up with the values picked so
        // far.
        updatePickers()
    }

    protected abstract fun updatePickers()

    open fun onHeightSelected(heightCm: Int) {
        this.selectedHeightCm = heightCm
    }

    open fun onWeightSelected(weightKg: Int) {
        this.selectedWeightKg = weightKg
    }

    open fun onCmClick() {
        tryToSetMetricUnits()
    }

    open fun onFtClick() {
        tryToSetImperialUnits()
    }

    open fun onKgClick() {
        tryToSetMetricUnits()
    }

    open fun onLbsClick() {
        tryToSetImperialUnits()
    }

    /**
     * Acts only when the units are metric; null units do not equal true, so nothing happens for
     * them.
     */
    private fun tryToSetImperialUnits() {
        profile?.let {
            if (it.units?.isMetric() == true) {
                realm.executeTransaction {
                    profile.setUnits(MeasureSystem.IMPERIAL)
                }
                updatePickers()
            }
        }
    }

    /**
     * Acts only when the units are known and not metric; null == false is false, so null units are
     * left as they are.
     */
    private fun tryToSetMetricUnits() {
        profile?.let {
            if (it.units?.isMetric() == false) {
                realm.executeTransaction {
                    profile.setUnits(MeasureSystem.METRIC)
                }
                updatePickers()
            }
        }
    }

    companion object {
        const val MIN_HEIGHT = 80
        const val MAX_HEIGHT = 240

        const val MIN_WEIGHT = 20
        const val MAX_WEIGHT = 240
    }
}
