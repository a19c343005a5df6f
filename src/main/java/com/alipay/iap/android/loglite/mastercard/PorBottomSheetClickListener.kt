/*
 * Handles the choices in a bottom sheet shown by MastercardApplyPORFragment. Type 0 takes a camera
 * photo, 1 launches an image picker, and any other type opens a PDF document picker. Every branch
 * dismisses the sheet after starting its action.
 */
package com.alipay.iap.android.loglite.mastercard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.MastercardApplyPORFragment

public class PorBottomSheetClickListener(val fragment: MastercardApplyPORFragment, val bottomSheetDialog: BottomSheetDialog, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Without camera permission, this click only requests it, with request code 101,
                // and takes no photo. The permission result comes back to the fragment tagged with
                // that code.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 101)
                } else {
                    fragment.takePhoto()
                }
                bottomSheetDialog.dismiss()
            }
            1 -> {
                fragment.pickMediaLauncher.launch(arrayOf("image/*"))
                bottomSheetDialog.dismiss()
            }
            else -> {
                val mimeTypes = arrayOf("application/pdf")
                // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE offers only openable PDF documents.
                // The chosen file returns to the fragment's activity result tagged with request
                // code 103.
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    this.type = "application/pdf"
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
                fragment.startActivityForResult(intent, 103)
                bottomSheetDialog.dismiss()
            }
        }
    }
}
