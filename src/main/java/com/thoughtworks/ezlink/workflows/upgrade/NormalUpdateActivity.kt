/*
 * Exists only to host the update dialog. The message comes from the "arg_message" extra set by
 * AppVersionUtils. Cancel just closes the dialog, while Update hands off to
 * UpgradeDialogClickListener. Any dismissal finishes the activity, so the activity lasts only as
 * long as the dialog.
 */
package com.thoughtworks.ezlink.workflows.upgrade

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.alipay.iap.android.loglite.upgrade.UpgradeDialogClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity

/**
 * Show Normal upgrade activity
 * Only show when new version detected
 */
class NormalUpdateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dismiss listener calls finish for both buttons and for back-press dismissal alike,
        // which leaves no empty activity behind.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(R.string.upgrade_normal_title)
            .setMessage(intent.getStringExtra("arg_message"))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(
                R.string.update,
                UpgradeDialogClickListener(this, 0)
            )
            .setOnDismissListener { finish() }.create()
        alertDialog.show()
    }
}
