/*
 * Keeps the family group form in CreateGroupViewModel.groupCreation and redraws from it. The text
 * fields and listeners write copies of that value, and one observer enables the create button and
 * shows the picture. A picked picture, whether a camera thumbnail or a gallery image, is written
 * to one cache file, and that file's URI goes into the state.
 */
package com.thoughtworks.ezlink.workflows.family.creategroup

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.alipay.iap.android.loglite.creategroup.CreateGroupLeaveDialogListener
import com.alipay.iap.android.loglite.creategroup.CreateGroupNameEditorListener
import com.alipay.iap.android.loglite.creategroup.CreateGroupPhotoSheetListener
import com.alipay.iap.android.loglite.creategroup.CreateGroupPrivacyCheckListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.FirebaseHelper
import java.io.File

/**
 * Creates a family group: its picture (camera or gallery), its name, the creator's name shown to the
 * group and the terms; the group is created with CreateGroupClickListener(this, 9) and
 * CreateGroupErrorObserver opens CreateGroupSuccessActivity.
 */
class CreateGroupActivity : BaseActivity() {
    /**
     * Renames the getter for the JVM so it does not clash with the explicit getViewModel below.
     */
    @get:JvmName("viewModelLazy")
    val viewModel: CreateGroupViewModel by lazy {
        // Created on first access through the factory, which is handed this activity.
        ViewModelProvider(this, CreateGroupViewModelFactory(this))[CreateGroupViewModel::class.java]
    }
    /**
     * Request codes told apart in onActivityResult.
     */
    val galleryRequestCode = 2
    private val cameraRequestCode = 1
    /** The picked picture, copied into the cache so it can be uploaded. */
    var cacheFile: File? = null
    /**
     * Set in onCreate; reading it earlier throws.
     */
    lateinit var firebaseHelper: FirebaseHelper

    fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group)
        // Set before any request can finish, since CreateGroupErrorObserver reads it on success.
        firebaseHelper = (applicationContext as TalriTixApplication).appComponent.firebaseHelper()
        val groupName = findViewById<TextInputEditText>(R.id.input_group_name)
        val yourName = findViewById<TextInputEditText>(R.id.input_your_name)
        val terms = findViewById<MaterialCheckBox>(R.id.checkbox_terms)
        val create = findViewById<Button>(R.id.button_create_group)
        findViewById<ImageView>(R.id.button_back).setOnClickListener(CreateGroupClickListener(this, 0))
        findViewById<ImageView>(R.id.image_group).setOnClickListener(CreateGroupClickListener(this, 5))
        findViewById<TextView>(R.id.text_remove_image).setOnClickListener(CreateGroupClickListener(this, 7))
        groupName.setOnEditorActionListener(CreateGroupNameEditorListener(this, groupName))
        // Stores the trimmed text, so " ab " is kept as "ab". Any non-blank character makes the
        // name valid.
        groupName.doAfterTextChanged {
            viewModel.groupCreation.value = viewModel.groupCreation.value?.copy(groupName = it.toString().trim(), isGroupNameValid = !it.isNullOrBlank())
        }
        // Same rule for the creator's name.
        yourName.doAfterTextChanged {
            viewModel.groupCreation.value = viewModel.groupCreation.value?.copy(yourName = it.toString().trim(), isYourNameValid = !it.isNullOrBlank())
        }
        terms.setOnCheckedChangeListener(CreateGroupPrivacyCheckListener(this))
        create.setOnClickListener(CreateGroupClickListener(this, 9))
        // Create is enabled only while both names and the terms are valid; with no picture URI,
        // the default group image is shown.
        viewModel.groupCreation.observe(this) { creation ->
            create.isEnabled = creation.isGroupNameValid && creation.isYourNameValid && creation.isTcValid
            val image = findViewById<ImageView>(R.id.image_group)
            if (creation.groupProfileImageUri == null) image.setImageResource(R.drawable.ic_family_group_profile_image)
            else image.setImageURI(creation.groupProfileImageUri)
        }
    }

    /**
     * The upload-document row is hidden, leaving camera, gallery and cancel; each listener is
     * handed the sheet.
     */
    fun showImagePickerDialog() {
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(R.layout.bottomsheet_upload_group_image)
        sheet.findViewById<TextView>(R.id.upload_doc)?.visibility = android.view.View.GONE
        sheet.findViewById<TextView>(R.id.take_photo)?.setOnClickListener(CreateGroupPhotoSheetListener(this, sheet, 0))
        sheet.findViewById<TextView>(R.id.choose_from_gallery)?.setOnClickListener(CreateGroupPhotoSheetListener(this, sheet, 1))
        sheet.findViewById<TextView>(R.id.cancel)?.setOnClickListener(CreateGroupClickListener(sheet, 10))
        sheet.show()
    }

    fun openCamera() {
        // With no output location given, the camera returns only a small bitmap in the result's
        // data extra, which onActivityResult reads.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraRequestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result with no intent, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // Both sources write the same file, so a new picture overwrites the last one.
        val file = File(cacheDir, "group_image.jpg")
        when (requestCode) {
            galleryRequestCode -> data.data?.let { uri ->
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            cameraRequestCode -> (data.extras?.get("data") as? Bitmap)?.let { bitmap ->
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        if (file.exists()) {
            cacheFile = file
            // Clearing first makes the view reload, since ImageView skips a URI equal to its
            // current one and the file path never changes.
            findViewById<ImageView>(R.id.image_group).setImageURI(null)
            // The new URI reaches the observer, which draws the picture.
            viewModel.groupCreation.value = viewModel.groupCreation.value?.copy(groupProfileImageUri = android.net.Uri.fromFile(file))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Leaving asks first: Stay dismisses the dialog, and Leave is handled by
        // CreateGroupLeaveDialogListener.
        val builder = CustomDialog.Builder(this, 0)
        builder.title = getString(R.string.dialog_confirm_leave_page_title)
        builder.message = getString(R.string.dialog_confirm_leave_page_content)
        builder.setNegativeButton(R.string.dialog_stay) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(R.string.dialog_leave, CreateGroupLeaveDialogListener(this))
        builder.build().show()
    }
}
