/*
 * Builds the display rows for the fitness data screen from the stored self profile and routes row
 * taps to the matching edit screen. The adapter is created once in init with a first list and
 * handed to the view state. After an edit returns OK, notifyMyFitnessData rebuilds the list from
 * the profile and pushes it into that same adapter. The presenter is also the adapter's click
 * listener.
 */
package com.lorralor.new_android.presentation.my_fitness_data

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.enums.MyFitnessData
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.cmToFtText
import com.lorralor.new_android.utils.kgToLbsInt

import kotlin.math.roundToInt

@InjectViewState
class MyFitnessDataPresenter : BasePresenter<MyFitnessDataView>(),
    OnMyFitnessDataListener {

    /**
     * This is assigned in init, so it exists before notifyMyFitnessData can run.
     */
    private lateinit var adapter: MyFitnessDataAdapter

    init {
        setupAdapter()
        App.analytics.logScreen("My Fitness Data screen")
    }

    override fun onMyFitnessDataClick(item: MyFitnessData) {
        when (item) {
            MyFitnessData.AGE -> viewState.openEditAgeScreen()
            MyFitnessData.GENDER -> viewState.openEditGenderScreen()
            MyFitnessData.WEIGHT -> viewState.openEditWeightScreen()
            MyFitnessData.HEIGHT -> viewState.openEditHeightScreen()
            MyFitnessData.LEVEL -> viewState.openEditFitnessLevelScreen()
            MyFitnessData.GOAL -> viewState.openEditFitnessGoalScreen()
            MyFitnessData.MEASURING_SYSTEM -> viewState.openEditMeasuringSystemScreen()
        }
    }

    fun notifyMyFitnessData() {
        adapter.update(buildFitnessData())
    }

    private fun setupAdapter() {
        adapter = MyFitnessDataAdapter(buildFitnessData(), this@MyFitnessDataPresenter)
        viewState.setupAdapter(adapter)
    }

    private fun buildFitnessData(): List<FitnessData> {
        // With no stored profile, the screen shows no rows.
        val profile = realm.getSelfProfile() ?: return emptyList()

        val itemList = ArrayList<FitnessData>()
        // Rows follow the declaration order of MyFitnessData. Because the when below is an
        // expression, it must cover every constant.
        MyFitnessData.values().forEach {
            val value = when (it) {
                MyFitnessData.AGE -> profile.age.toString()
                MyFitnessData.GENDER -> {
                    // For OTHER the raw _gender text is shown, and a null gender shows empty text.
                    if (profile.gender == Gender.OTHER)
                        profile._gender
                    else
                        profile.gender?.toString() ?: ""
                }
                MyFitnessData.WEIGHT -> {
                    val weight = profile.weight
                    if (profile.units.isMetric)
                        // Metric weight is rounded to a whole number, so 72.6 becomes 73 followed
                        // by the kg label.
                        weight.roundToInt().toString() + applicationContext.getString(R.string.label_kg)
                    else
                        kgToLbsInt(weight).toString() + applicationContext.getString(R.string.weight_dimension_lbs)
                }
                MyFitnessData.HEIGHT -> {
                    val height = profile.height
                    if (profile.units.isMetric)
                        // Metric height is shown as stored, followed by the cm label.
                        height.toString() + applicationContext.getString(R.string.label_cm)
                    else
                        cmToFtText(height).toString() + applicationContext.getString(R.string.height_dimension_ft)
                }
                MyFitnessData.GOAL -> profile.goal.toString()
                MyFitnessData.LEVEL -> profile.levelOfTraining.toString()
                // This row shows the title of the unit system itself rather than a measured value.
                MyFitnessData.MEASURING_SYSTEM -> applicationContext.getString(profile.units.titleResId)
            }

            itemList.add(FitnessData(it, value))
        }
        return itemList
    }
}
