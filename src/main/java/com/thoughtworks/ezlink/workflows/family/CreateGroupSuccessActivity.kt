/*
 * Screen shown after a family group is created. It shows the group's name and image from the
 * launching intent, and lets the user either finish or go on to add members. Tapping add members
 * first asks for READ_CONTACTS. The permission callback then opens AddFamilyMemberFragment with
 * the stored groupId and whether access was granted, so groupId has to be set in onCreate before
 * that callback runs.
 */
package com.thoughtworks.ezlink.workflows.family

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.workflows.family.managemember.ui.AddFamilyMemberFragment

class CreateGroupSuccessActivity : BaseActivity() {
    private var imageUri: Uri? = null
    private var familyName = ""
    var groupId = ""

    fun showAddMemberFragment(groupId: String, isAllowReadContact: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("IS_ALLOW_READ_CONTACT", isAllowReadContact)
            putString("GROUP_ID", groupId)
            putBoolean("snow_create_group_snackbar", true)
        }
        AddFamilyMemberFragment().apply {
            arguments = bundle
            show(supportFragmentManager, "AddFamilyMemberFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group_success)
        intent.extras?.let {
            familyName = it.getString("family_name") ?: ""
            // If the extra is missing, groupId stays empty, and that empty value is still handed
            // to the fragment later.
            groupId = it.getString("ARG_GROUP_ID") ?: ""
            // If parsing throws, runCatching swallows it and imageUri stays null, so the default
            // profile image is shown instead.
            it.getString("image_uri")?.let { imageUri ->
                runCatching { this.imageUri = Uri.parse(imageUri) }
            }
        }
        findViewById<ImageView>(R.id.image_family).apply {
            imageUri?.let { setImageURI(it) }
                ?: setImageResource(R.drawable.ic_family_group_profile_image)
        }
        findViewById<TextView>(R.id.text_family_name).text = familyName
        findViewById<TextView>(R.id.text_add_later).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.button_add_members).setOnClickListener {
            // The result comes back in onRequestPermissionsResult with request code 225
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_CONTACTS),
                225
            )
        }
    }

    companion object {
        /**
         * Index of the only requested permission's result in grantResults.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The fragment opens whether or not access was granted. A denied request, or a cancelled
        // one with empty grantResults, passes false.
        if (requestCode == 225) {
            var allowReadContact = false
            if (grantResults.isNotEmpty()) {
                allowReadContact = grantResults.get(DEFAULT_VALUE) == PackageManager.PERMISSION_GRANTED
            }
            showAddMemberFragment(groupId, allowReadContact)
        }
    }
}
