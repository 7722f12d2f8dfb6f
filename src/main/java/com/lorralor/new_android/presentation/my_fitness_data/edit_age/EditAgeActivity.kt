package com.lorralor.new_android.presentation.my_fitness_data.edit_age

import android.os.Bundle
import android.widget.ImageView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.utils.TypefaceHelper
import kotlinx.android.synthetic.main.activity_edit_age.*

class EditAgeActivity : BaseActivityView(), EditAgeView {

    @InjectPresenter
    lateinit var presenter: EditAgePresenter

    // The layout id is returned to the base activity rather than passed to setContentView here.
    override fun getLayoutResID(): Int {
        return R.layout.activity_edit_age
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Back behaves like the system back button, so no result is set and the profile stays
        // unchanged.
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { onBackPressed() }

        // The picker's normal and selected typefaces are set separately. Setting only one would
        // leave the other in the default font.
        agePicker.typeface = TypefaceHelper.bold
        agePicker.setSelectedTypeface(TypefaceHelper.bold)
        // This fires only when the value changes. If the user never moves the picker, the
        // presenter keeps the age it loaded.
        agePicker.setOnValueChangedListener { _, _, newVal ->
            presenter.onAgeSelected(newVal)
        }
        btnSave.setOnClickListener {
            presenter.onSaveClick()
        }
    }

    // Called again from the replayed view state whenever the activity is recreated. So the picker
    // resets to the presenter's current selection, not the stored profile age.
    override fun setupAge(age: Int) {
        agePicker.value = age
        // The lower bound is applied after the value. The picker then raises any age below 18,
        // including the 0 used when there is no profile, to 18 on screen. The raised value is
        // passed on to the presenter so that it saves what is shown.
        agePicker.minValue = 18
        if (agePicker.value != age) presenter.onAgeSelected(agePicker.value)
    }

    // The caller receives this code through onActivityResult before the activity closes.
    override fun finishWithResult(result: Int) {
        setResult(result)
        finish()
    }
}
