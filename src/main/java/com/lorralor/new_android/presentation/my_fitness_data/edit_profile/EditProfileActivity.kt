/*
 * Shows the edit-profile screen and passes the user's actions to EditProfilePresenter, which calls
 * back through the EditProfileView methods to fill in the avatar and name, show the logout button,
 * open the picker, dialogs and other screens. The presenter is built from the launching intent's
 * extras, so callers should start this screen through createIntent. For photos, a tap on the image
 * container asks the presenter, which calls openImagePicker. That opens a lazily built EasyImage
 * chooser, and onActivityResult later passes the first picked file's path back to onImageSelected.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.SquareFrameLayout
import com.lorralor.new_android.model.dto.BaseUserInfo
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.sign_up.SignUpActivity
import com.lorralor.new_android.utils.afterTextChanged
import com.lorralor.new_android.utils.hideSoftKeyboard
import com.lorralor.new_android.utils.loadWithGlideError
import com.lorralor.new_android.utils.visibleIf
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

class EditProfileActivity : BaseActivityView(), EditProfileView {

	companion object {
		private const val USER_INFO = "user_info"
		private const val SIGN_UP_FOR_PURCHASE_TRAINING = "sign_up_for_purchase_training"

		/**
		 * The purchase-training flag is always written and defaults to false, while USER_INFO is
		 * added only for non-null user info.
		 */
		fun createIntent(
			context: Context,
			userInfo: BaseUserInfo?,
			isSignUpForPurchaseTraining: Boolean = false
		): Intent {
			return Intent(context, EditProfileActivity::class.java)
				.putExtra(SIGN_UP_FOR_PURCHASE_TRAINING, isSignUpForPurchaseTraining).apply {
					userInfo?.also {
						putExtra(USER_INFO, it)
					}
				}
		}
	}

	@InjectPresenter
	lateinit var presenter: EditProfilePresenter

	@ProvidePresenter
	fun providePresenter(): EditProfilePresenter {
		// Reads the extras written by createIntent: a missing flag gives false and a missing or
		// non-BaseUserInfo extra gives null through the safe cast.
		return EditProfilePresenter(
			intent.getBooleanExtra(SIGN_UP_FOR_PURCHASE_TRAINING, false),
			intent.getSerializableExtra(USER_INFO) as? BaseUserInfo
		)
	}

	/**
	 * Null until getPicker first builds it, then reused for opening the chooser and for reading
	 * the results.
	 */
	internal var easyPicker: EasyImage? = null

	override fun getLayoutResID(): Int = R.layout.activity_edit_profile_new

	override fun setupView(savedInstanceState: Bundle?) {
		setupEtName()


		findViewById<ImageView>(R.id.btnBack).setOnClickListener {
			onBackPressed()
		}
		findViewById<Button>(R.id.btnSave).setOnClickListener {
			presenter.onSaveClick()
		}


		findViewById<SquareFrameLayout>(R.id.imageContainer).apply {
			// Clipping to the outline makes the container's children follow its outline shape.
			clipToOutline = true
		}
		findViewById<SquareFrameLayout>(R.id.imageContainer).setOnClickListener {
			presenter.onAddPhotoClick()

		}

		findViewById<ImageView>(R.id.btnLogout).apply {
			setOnClickListener {
				presenter.onLogoutClick()
			}
		}
	}

	override fun setupBtnLogout(visible: Boolean) {
		findViewById<ImageView>(R.id.btnLogout).apply {
			visibleIf(visible)
		}
	}

	override fun setupAvatar(url: String) {
		findViewById<ImageView>(R.id.ivAvatar).apply {
			loadWithGlideError(url)
			// Only a non-blank URL switches the label to the change-photo text; a blank URL leaves
			// the label as it was.
			if (url.isNotBlank()) {
				this@EditProfileActivity.findViewById<TextView>(R.id.tvLabelAddPhoto).apply {
					text = getString(R.string.title_change_photo)
				}

			}
		}
	}

	override fun setupName(name: String) {
		findViewById<EditText>(R.id.etName).setText(name)
	}

	override fun openImagePicker() {
		getPicker(this).openChooser(this)
	}

	/**
	 * Returns the cached picker or builds a single-selection camera-and-gallery chooser and stores
	 * it. onActivityResult also calls this, so a result that arrives while the field is null is
	 * handled by a newly built picker.
	 */
	private fun getPicker(context: Context): EasyImage {
		return easyPicker ?: run {
			val title = context.getString(R.string.title_gallery)
			EasyImage.Builder(context)
				.setChooserTitle(title)
				.setChooserType(ChooserType.CAMERA_AND_GALLERY)
				.allowMultiple(false)
				.build().also {
					easyPicker = it
				}
		}
	}

	override fun openConfirmationLogoutDialog() {

		// Cancel does nothing; only the positive button asks the presenter to finish logging out.
		CustomAlertDialog.Companion.Builder(applicationContext)
			.withTitle(R.string.title_do_you_want_logout)
			.withMessage(R.string.message_logout)
			.withNegativeButton(R.string.btn_dialog_cancel) {
			}
			.withPositiveButton(R.string.btn_yes) {
				presenter.onConfirmLogout()
			}
			.show(supportFragmentManager)
	}

	override fun openSignUpScreen() {
		// NEW_TASK with CLEAR_TASK empties the current task, so the new screen becomes the root
		// and Back cannot return here.
		startActivity(
			SignUpActivity.createIntent(
				this,
				false
			).addFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
						or Intent.FLAG_ACTIVITY_CLEAR_TASK
			)
		)
	}

	override fun openMainScreen() {
		startActivity(
			Intent(
				this,
				MainActivity::class.java
			).addFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
						or Intent.FLAG_ACTIVITY_CLEAR_TASK
			)
		)
	}

	override fun goBack() {
		onBackPressed()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Every activity result goes to the picker first and then to super. A cancel is ignored
		// and picker errors are only printed.
		getPicker(this).handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {

			override fun onCanceled(source: MediaSource) = Unit

			override fun onImagePickerError(error: Throwable, source: MediaSource) = error.printStackTrace()

			override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
				presenter.onImageSelected(imageFiles[0].file.absolutePath)
			}
		})
		super.onActivityResult(requestCode, resultCode, data)
	}


	private fun setupEtName() {
		// Each text change goes to the presenter, so it holds the latest name when save is
		// clicked.
		findViewById<EditText>(R.id.etName).afterTextChanged {
			presenter.onNameChanged(it)
		}
		// The Done action hides the keyboard and clears focus and returns true to consume it;
		// other actions return false so default handling still runs.
		findViewById<EditText>(R.id.etName).setOnEditorActionListener { view, actionId, event ->
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				hideSoftKeyboard()
				view.clearFocus()
				true
			} else false
		}
	}
}
