/*
 * Button handler for the payment result exit dialog. For kind 0 it builds a VIEW intent whose deep
 * link carries the app id, reference id, nonce and timestamp from the activity's payment request.
 * If an installed app can open that link, it shows a long toast, starts that app and finishes the
 * activity; otherwise it goes to home. Any other kind goes straight to home.
 */
package com.alipay.iap.android.loglite.p5

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Toast
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPaymentResultActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletPayRequestInfo

class PaymentResultExitDialogListener(@JvmField val activity: WalletPaymentResultActivity, @JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) {
            val intent = Intent("android.intent.action.VIEW")
            // When payRequestInfo is null, every field below is null and string concatenation
            // writes each one into the link as the text null.
            val info: WalletPayRequestInfo? = activity.payRequestInfo
            val appId = info?.appId
            val refId = info?.refId
            val nonceString = info?.nonceString
            val timestamp = info?.timestamp
            // Deep link back into the calling app with the transaction details
            intent.setData(Uri.parse("ssphboas7parent://wallet.example?app_txm_id=" + appId + "&txm_ref_id=" + refId + "&nonce_string=" + nonceString + "&timestamp=" + timestamp))
            val packageManager = activity.packageManager
            // MATCH_DEFAULT_ONLY lists only activities that accept the default category, the same
            // ones startActivity could open, so an empty list means the link has no handler.
            val list: List<ResolveInfo> = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (list.isEmpty()) {
                activity.goToHome()
            } else {
                val message = "go back to ssph app"
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                activity.startActivity(intent)
                // The result screen is finished after the other app is started, so going back does
                // not return to it.
                activity.finish()
            }
        } else {
            activity.goToHome()
        }
    }
}
