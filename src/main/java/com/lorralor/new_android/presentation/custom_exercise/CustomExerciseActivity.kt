/*
 * Screen for creating or editing a custom exercise. The activity forwards taps, name edits and
 * switch changes to its presenter, and carries out the view commands the presenter sends back. The
 * presenter is built from the exercise id in the launch intent, and the same extra key carries the
 * saved id back as the result. Back presses go to the presenter first, which can ask for
 * confirmation before the real back navigation runs. Photos come from a picker built on first use,
 * whose result arrives in onActivityResult and reaches the presenter as a file path.
 */
package com.lorralor.new_android.presentation.custom_exercise

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.utils.afterTextChanged
import com.lorralor.new_android.utils.getSmallest
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.statusBarHeight

import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

class CustomExerciseActivity : BaseActivityView(), CustomExerciseView {

    companion object {
        private const val KEY_EXERCISE_ID = "exercise_id"

        /**
         * Callers launch the screen with this intent, and providePresenter reads the id back out
         * of it.
         */
        fun createInstance(context: Context, exerciseId: String): Intent =
            Intent(context, CustomExerciseActivity::class.java).putExtra(KEY_EXERCISE_ID, exerciseId)
    }

    @InjectPresenter
    lateinit var presenter: CustomExercisePresenter

    override fun getLayoutResID() = R.layout.activity_custom_exercise_new

    /**
     * A missing id extra becomes an empty string, so the presenter always receives a non-null id.
     */
    @ProvidePresenter
    fun providePresenter() = CustomExercisePresenter(intent.getStringExtra(KEY_EXERCISE_ID) ?: "")

    override fun setupView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.btnSetupPhoto).setOnClickListener { presenter.onSetupPhotoClick() }

        val toolbar = findViewById<FrameLayout>(R.id.toolbar)
        toolbar.setTopMargin(statusBarHeight())

        val cover = findViewById<ImageView>(R.id.ivCover)
        // Clipping to the outline lets the view's background shape, such as rounded corners, also
        // trim the cover image.
        cover.clipToOutline = true

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { onBackPressed() }

        val errorText = findViewById<EditText>(R.id.etName)
        errorText.afterTextChanged { presenter.onNameChanged(it) }

        // Setting isChecked in setupExerciseInfo changes the switch state, so when the value
        // differs it also fires these listeners and reports the loaded values to the presenter.
        findViewById<Switch>(R.id.switchDistance).setOnCheckedChangeListener { _, b -> presenter.onIsDistanceChanged(b) }
        findViewById<Switch>(R.id.switchWeight).setOnCheckedChangeListener { _, b -> presenter.onIsWeightChanged(b) }

        findViewById<ImageView>(R.id.btnSave).setOnClickListener { presenter.onSaveClick() }
        // The image button and the text button both lead to the same save action.
        findViewById<Button>(R.id.btnSave1).setOnClickListener { presenter.onSaveClick() }
    }

    /**
     * Super is not called here, so the screen closes through goBack or the confirmation dialog's
     * positive button instead.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun showExitConfirmation() {
        CustomAlertDialog.Companion.Builder(this)
            .withMessage(R.string.msg_exit_from_exercise_creation)
            .withPositiveButton(R.string.btn_dialog_yes) { super.onBackPressed() }
            .withNegativeButton(R.string.btn_dialog_cancel) { }
            .show(supportFragmentManager)
    }

    override fun setupExerciseInfo(exercise: ExerciseRealm) {
        setupColor(exercise.color)
        // Uses the smallest cover variant, and loads an empty path when the exercise has no cover.
        setupCoverImage(exercise.cover.getSmallest()?.url ?: "")
        findViewById<EditText>(R.id.etName).setText(exercise.name?.en)
        findViewById<Switch>(R.id.switchDistance).isChecked = exercise.isWithDistance
        findViewById<Switch>(R.id.switchWeight).isChecked = exercise.isWithWeight
    }

    override fun showEmptyNameError() {
        toastShort(R.string.error_empty_name)
    }

    override fun hideNameError() {
    }

    override fun setupCoverImage(localAvatarPath: String) {
        val ivCover = findViewById<ImageView>(R.id.ivCover)
        ivCover.loadWithGlide(localAvatarPath)
    }

    override fun initiateDefaultImageUpload() {
    }

    /**
     * The picker is created here on first use if onActivityResult has not already built it.
     */
    override fun openImagePicker() {
        getPicker(this).openChooser(this as Activity)
    }

    override fun goBack() {
        finish()
    }

    override fun goBack(exerciseId: String) {
        // The result reuses the launch extra key, so the caller reads the saved exercise id under
        // the same name.
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_EXERCISE_ID, exerciseId))
        goBack()
    }

    override fun enableDeletion(enabled: Boolean) {
    }

    override fun setupColor(color: Int) {
    }

    override fun openDeletionConfirmation() {
        AlertDialog.Builder(this)
            .setTitle(R.string.alert_title_exercise_delete_confirmation)
            .setMessage(R.string.alert_msg_exercise_delete_confirmation)
            .setPositiveButton(R.string.btn_dialog_yes) { _, _ -> presenter.onExerciseDeleteConfirmed() }
            .setNegativeButton(R.string.btn_dialog_cancel) { _, _ -> }
            .show()
    }

    override fun showSuccessCreation() {
        toastShort(R.string.msg_exercise_saved)
    }

    /**
     * Each activity result goes to the picker before super runs, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getPicker(this).handleActivityResult(requestCode, resultCode, data, this as Activity, object : DefaultCallback() {
            // Only the first picked file is used, and getPicker already turns off multiple
            // selection.
            override fun onMediaFilesPicked(imageFiles: Array<out MediaFile>, source: MediaSource) = presenter.onImageSelected(imageFiles[0].file.absolutePath)
            // Picker errors are only printed, and the presenter is not told about them.
            override fun onImagePickerError(error: Throwable, source: MediaSource) = error.printStackTrace()
            override fun onCanceled(source: MediaSource) {}
        })
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Assigned only by getPicker. Internal visibility lets CustomExerciseActivityGetPicker1 read
     * and write it.
     */
    internal lateinit var easyPicker: EasyImage
    private fun getPicker(context: Context): EasyImage {
        // The isInitialized check keeps one picker per activity instance, so openChooser and
        // handleActivityResult use the same picker with the same settings.
        if (!::easyPicker.isInitialized) easyPicker = EasyImage.Builder(context)
            .setChooserTitle(context.getString(R.string.title_gallery))
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .allowMultiple(false)
            .build()
        return easyPicker
    }
}
