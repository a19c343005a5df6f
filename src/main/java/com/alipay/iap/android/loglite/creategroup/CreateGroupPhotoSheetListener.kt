/*
 * Click handler for the photo bottom sheet. Mode 0 opens the camera through the activity, and any
 * other mode launches a chooser for image content whose result returns to the activity under
 * galleryRequestCode. Both modes close the sheet afterwards.
 */
package com.alipay.iap.android.loglite.creategroup

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.workflows.family.creategroup.CreateGroupActivity

class CreateGroupPhotoSheetListener(private val activity: CreateGroupActivity, private val sheet: BottomSheetDialog, private val mode:Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(mode){
            0 -> {
                activity.openCamera()
                sheet.dismiss()
            }
            else -> {
                val intent = Intent()
                // The wildcard type lets any image type be picked.
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                val chooser = Intent.createChooser(intent, "Select Picture")
                // The result arrives in the activity's onActivityResult, keyed by this request
                // code.
                activity.startActivityForResult(chooser, activity.galleryRequestCode)
                sheet.dismiss()
            }
        }
    }
}
