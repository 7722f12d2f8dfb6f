package com.lorralor.new_android.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.enums.MyFitnessData
import com.lorralor.new_android.presentation.my_fitness_data.MyFitnessDataActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_weight.EditWeightActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 14: the fitness-data screens. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ProfileTestUser.signIn("Anna")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun editWeightStoresTheUnitAndKeepsTheWeightInKilograms() {
        val fitnessData = Robolectric.buildActivity(MyFitnessDataActivity::class.java,
            Intent(context, MyFitnessDataActivity::class.java)).setup().get()
        idle()
        val rows = fitnessData.findViewById<RecyclerView>(R.id.rvMyFitnessData)
        rows.findViewHolderForAdapterPosition(MyFitnessData.WEIGHT.ordinal)!!.itemView.performClick()
        val request = shadowOf(fitnessData).nextStartedActivityForResult
        assertEquals(EditWeightActivity::class.java.name, request.intent.component!!.className)

        val editWeight = Robolectric.buildActivity(EditWeightActivity::class.java, request.intent).setup().get()
        editWeight.findViewById<View>(R.id.btnLbs).performClick()
        editWeight.findViewById<View>(R.id.btnSave).performClick()
        idle()

        assertTrue(editWeight.isFinishing)
        assertEquals(MeasureSystem.IMPERIAL, ProfileTestUser.profile().units)
        assertEquals(70f, ProfileTestUser.profile().weight)
        shadowOf(fitnessData).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
        val weightRow = rows.findViewHolderForAdapterPosition(MyFitnessData.WEIGHT.ordinal)!!.itemView
        assertTrue(weightRow.findViewById<TextView>(R.id.tvValue).text.startsWith("154"))
    }
}
