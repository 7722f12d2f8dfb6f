/*
 * Shows a card for one completed workout and turns the card into an image that other apps can
 * receive. The presenter is built from the id in the launch intent and makes the decisions. It
 * calls the view methods here to fill the card, open the photo picker, ask for storage access or
 * share. This activity only renders and forwards button taps, picker results and permission
 * results back to the presenter, so control goes activity to presenter and back. Request codes
 * match each platform result to the request that started it.
 */
package com.lorralor.new_android.presentation.workout_share

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.inDateFormat
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.setTopMargin
import com.lorralor.new_android.utils.statusBarHeight
import com.lorralor.new_android.utils.visible
import java.util.Date

/**
 * Builds a card of a completed workout (program cover or the user's own photo, results, author)
 * and shares it as an image.
 */
class WorkoutShareActivity : BaseActivityView(), WorkoutShareView {

    companion object {
        private const val COMPLETED_WORKOUT_ID = "completed_workout_id"
        /**
         * Request codes for startActivityForResult and requestPermissions. They must differ so
         * that onActivityResult and onRequestPermissionsResult can tell their own results from
         * others.
         */
        private const val RC_PICK_IMAGE = 3101
        private const val RC_STORAGE_PERMISSION = 3102

        fun createIntent(context: Context, completedWorkoutId: String): Intent {
            return Intent(context, WorkoutShareActivity::class.java)
                    .putExtra(COMPLETED_WORKOUT_ID, completedWorkoutId)
        }
    }

    @InjectPresenter
    lateinit var presenter: WorkoutSharePresenter

    @ProvidePresenter
    fun providePresenter() = WorkoutSharePresenter(intent.getStringExtra(COMPLETED_WORKOUT_ID) ?: "")

    override fun getLayoutResID(): Int = R.layout.activity_workout_share

    override fun setupView(savedInstanceState: Bundle?) {
        // Pushes the toolbar down by the system status bar height, so it sits below the status bar
        // instead of under it.
        findViewById<FrameLayout>(R.id.toolbar).setTopMargin(statusBarHeight())

        findViewById<ImageView>(R.id.btnBack)
                .setOnClickListener { onBackPressed() }

        findViewById<Button>(R.id.btnAddPhoto)
                .setOnClickListener { presenter.onAddPhotoClick() }

        findViewById<Button>(R.id.btnShare)
                .setOnClickListener { presenter.onShareClick() }
    }

    override fun setupWorkoutInfo(completedWorkout: CompletedWorkoutRealm) {
        // Counts only exercises whose status string equals PERFORMED's name; exercises in any
        // other status still count toward totalExercises.
        val performedCount = completedWorkout.completedExercises.count {
            it.status == ExercisePerformingStatus.PERFORMED.name
        }
        // Sums calories over every completed exercise, whatever its status.
        var calories = 0.0
        completedWorkout.completedExercises.forEach {
            calories += it.calories
        }

        // A null completion time falls back to 0 millis before formatting.
        findViewById<TextView>(R.id.tvDate).text =
                Date(completedWorkout.completionTimeMillis ?: 0).inDateFormat(this)
        findViewById<TextView>(R.id.tvActiveTime).text =
                getString(R.string.workout_summary_label_active_time, completedWorkout.elapsedTime.getTimerText())
        findViewById<TextView>(R.id.tvCalories).text =
                getString(R.string.workout_summary_label_kcal, calories.toInt())
        findViewById<TextView>(R.id.tvExercises).text =
                getString(R.string.workout_summary_label_exercises, "$performedCount/${completedWorkout.totalExercises}")
    }

    override fun setupAuthorInfo(author: AuthorRealm) {
        findViewById<TextView>(R.id.tvAuthorName).apply {
            visible()
            text = author.getName()
        }
    }

    override fun setupProgramInfo(program: AddedProgramRealm, gender: String) {
        findViewById<TextView>(R.id.tvProgramName).text = program.name?.get() ?: ""
        // Picks the female or the other vertical cover by comparing the gender string with
        // FEMALE's name. It asks for the variant fitting 360×480 dp in pixels, and passes an empty
        // url when no variant or url comes back.
        findViewById<ImageView>(R.id.ivCover).loadWithGlide(
                program.verticalImage(gender == Gender.FEMALE.name)
                        .getForSize(360.dpToPxInt(), 480.dpToPxInt())?.url ?: "")
    }

    override fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(Intent.createChooser(intent, getString(R.string.workout_share_title_pick_photo)), RC_PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results for other request codes are ignored.
        if (requestCode == RC_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // A result without a uri is dropped; otherwise the uri's string form goes to the
            // presenter.
            data?.data?.let { presenter.onPhotoSelected(it.toString()) }
        }
    }

    /**
     * The picked photo replaces the program cover on the card.
     */
    override fun setupCustomCover(path: String) {
        findViewById<ImageView>(R.id.ivCover).loadWithGlide(path)
    }

    override fun requestStoragePermissions() {
        // The answer arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), RC_STORAGE_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, since a single permission is asked for. An empty
        // array, as after an interrupted request, grants nothing.
        if (requestCode == RC_STORAGE_PERMISSION &&
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.onStoragePermissionGranted()
        }
    }

    /**
     * Draws the card into an image, saves it to the gallery and offers it to the apps that take
     * images.
     */
    override fun shareWorkoutInfo() {
        val card = findViewById<FrameLayout>(R.id.shareCard)
        // The card must be laid out first: a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
        // Renders the card's whole view tree into the bitmap.
        card.draw(Canvas(bitmap))

        // insertImage returns null when saving fails; sharing then stops silently.
        val imageUrl = MediaStore.Images.Media.insertImage(contentResolver, bitmap,
                getString(R.string.workout_share_image_title), null) ?: return

        val intent = Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl))
        // The chooser lets the user pick the receiving app every time.
        startActivity(Intent.createChooser(intent, getString(R.string.workout_share_title_share)))
    }
}
