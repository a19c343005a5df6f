/*
 * Answers the upgrade dialog's button by sending the user to the store listing, with type choosing
 * between the optional update and the forced upgrade.
 */
package com.alipay.iap.android.loglite.upgrade

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.utils.AppUtils
import com.thoughtworks.ezlink.workflows.upgrade.ForceUpgradeActivity
import com.thoughtworks.ezlink.workflows.upgrade.NormalUpdateActivity

class UpgradeDialogClickListener(
  val activity: BaseActivity, val type: Int
) : DialogInterface.OnClickListener {

  override fun onClick(dialogInterface: DialogInterface, which: Int) {
    when (type) {
      // Type 0 needs a NormalUpdateActivity and only opens the store, so the app keeps running.
      0 -> AppUtils.openUrl(
        activity as NormalUpdateActivity,
        "market://details?id=com.example.transitapp"
      )
      else -> {
        // Any other type is the forced upgrade, and the activity must be a ForceUpgradeActivity.
        val forceUpgradeActivity = activity as ForceUpgradeActivity
        try {
          // If no app can open the market URI, this throws ActivityNotFoundException and the steps
          // below are skipped, so the app stays open and a toast is shown.
          forceUpgradeActivity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.transitapp"))
          )
          // The dialog is dismissed and the activity finished before exitApp, and exit(0) then
          // ends the process, so no later code runs.
          dialogInterface.dismiss()
          forceUpgradeActivity.finish()
          AppUtils.exitApp(forceUpgradeActivity)
          Runtime.getRuntime().exit(0)
        } catch (e: ActivityNotFoundException) {
          Toast.makeText(
            forceUpgradeActivity.applicationContext, R.string.google_install_error, Toast.LENGTH_LONG
          ).show()
        }
      }
    }
  }
}
