/*
 * Routes a dialog button press to one of many actions chosen by the integer kind, with target and
 * extra carrying the objects that branch needs and cast to the types it expects. The branches open
 * device settings for biometric enrolment, disable biometrics and post an event, share a sign-up
 * bonus message, add the biometric-pay fragment, launch WebViewActivity with a URL, report an
 * added card, or forward to KycVerifyFragment. A kind whose arguments have other types makes the
 * casts throw. The secondary constructor fixes kind 1.
 */
package com.alipay.iap.android.loglite.biometric2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.data.source.eventbus.LocalEvent
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.payment.OtherActions
import com.thoughtworks.ezlink.models.payment.PbaSignupBonus
import com.thoughtworks.ezlink.utils.AppUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.EnableBiometricPayFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MastercardDetailActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardRouter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardTypeCanFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update.AbtAtuUpdateActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFFragment
import com.thoughtworks.ezlink.workflows.main.kyc.verify.KycVerifyFragment
import com.thoughtworks.ezlink.workflows.main.sof.add.AddSOFFormFragment
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

/**
 * target is usually the owning screen and extra the data, but kind 3 swaps them, with the bonus as
 * target and the activity as extra.
 */
class DialogClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val activity = target as Activity
                val action = extra as Action0?
                // Open the first settings screen available on this device
                val settingsActions = arrayOf(
                    "android.settings.FACE_ENROLL", "android.settings.BIOMETRIC_ENROLL",
                    "android.settings.SECURITY_SETTINGS", "android.settings.SETTINGS"
                )
                val intent = Intent()
                // Candidates are tried in order, and the first that resolves to an activity stops
                // the loop with its action still set; otherwise the action is reset to empty. For
                // example, if no face enrolment screen exists but BIOMETRIC_ENROLL resolves, the
                // loop breaks on the second entry.
                for (settingsAction in settingsActions) {
                    intent.action = settingsAction
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        break
                    }
                    intent.action = ""
                }
                // Starts an activity only when some candidate resolved; request code 1005 lets the
                // activity recognise this result when it returns.
                if (!TextUtils.isEmpty(intent.action)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivityForResult(intent, 1005)
                }
                // The optional callback runs whether or not a settings screen was opened.
                action?.apply()
            }
            1 -> {
                val helper = extra as BiometricHelper
                val context = target as Activity
                // The dialog is dismissed before biometrics are disabled, then an
                // updateBiometricItem event is pushed on the application's event bus subject.
                dialog!!.dismiss()
                helper.disableBiometric()
                val bus = (context.applicationContext as TalriTixApplication).appComponent.eventBus()
                val event = LocalEvent("updateBiometricItem")
                bus.subject.onNext(event)
            }
            2 -> {
                val fragment = target as TalriTixCardsFragment
                val bonus = extra as PbaSignupBonus
                // Only the first element of otherActions is read, so the list must not be empty.
                val shareData = (bonus.otherActions[0] as OtherActions).shareData
                try {
                    // The message goes through Html.fromHtml twice, so escaped markup such as
                    // &lt;b&gt; is first turned into <b> and then stripped to plain text; any
                    // exception from building or starting the share intent is swallowed.
                    fragment.startActivity(AppUtils.createShareIntent(Html.fromHtml(Html.fromHtml(
                        shareData?.shareMessage).toString()).toString()))
                } catch (e: Exception) {
                }
            }
            3 -> {
                val bonus = target as PbaSignupBonus
                val context = extra as MastercardDetailActivity
                val shareData = (bonus.otherActions[0] as OtherActions).shareData
                // Unlike kind 2, a null shareData skips the share entirely.
                if (shareData != null) {
                    try {
                        context.startActivity(AppUtils.createShareIntent(Html.fromHtml(Html.fromHtml(
                            shareData.shareMessage).toString()).toString()))
                    } catch (e: Exception) {
                    }
                }
            }
            4 -> {
                val activity = target as MastercardDetailActivity
                val pin = extra as String
                // The tag lookup stops a second EnableBiometricPayFragment from being added if the
                // button is pressed while one is already present.
                if (activity.supportFragmentManager.findFragmentByTag("EnableBiometricPayFragment") == null) {
                    UiUtils.addFragment(activity.supportFragmentManager, EnableBiometricPayFragment.newInstance(pin, true),
                        R.id.content_frame, "EnableBiometricPayFragment")
                }
            }
            5 -> {
                val fragment = target as EWalletTopUpFragment
                val uri = extra as Uri?
                fragment.firebaseHelper.logEvent("Stripe_3DS_verification_proceed")
                // Kind 5 dismisses the dialog itself before launching; kinds 8 to 11 do not.
                dialog!!.dismiss()
                val intent = Intent(fragment.requireActivity(), WebViewActivity::class.java)
                // A null uri still launches, because toString on null yields the text "null".
                intent.putExtra("args_url", uri.toString())
                fragment.webViewLauncher.launch(intent)
            }
            6 -> {
                // Kinds 6 and 7 differ only in the fragment type; the host activity must be an
                // AddCardActivity, and the card is reported with both flags false.
                val fragment = target as AddCardTypeCanFragment
                val entity = extra as CardEntity?
                val router = fragment.requireActivity() as AddCardRouter
                (router as AddCardActivity).onCardAdded(entity, false, false)
            }
            7 -> {
                val fragment = target as AddCardTapFragment
                val entity = extra as CardEntity?
                val router = fragment.requireActivity() as AddCardRouter
                (router as AddCardActivity).onCardAdded(entity, false, false)
            }
            // Kinds 8 to 11 open WebViewActivity with the URL under args_url through the owner's
            // webViewLauncher, so the result comes back to that launcher's callback.
            8 -> {
                val activity = target as AbtAtuSetupActivity
                val uri = extra as Uri
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("args_url", uri.toString())
                activity.webViewLauncher.launch(intent)
            }
            9 -> {
                val activity = target as AbtAtuUpdateActivity
                val uri = extra as Uri
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("args_url", uri.toString())
                activity.webViewLauncher.launch(intent)
            }
            10 -> {
                val activity = target as KycSetupATUActivity
                val uri = extra as Uri
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("args_url", uri.toString())
                activity.webViewLauncher.launch(intent)
            }
            11 -> {
                val fragment = target as UpdateSOFFragment
                val uri = extra as Uri
                val intent = Intent(fragment.requireActivity(), WebViewActivity::class.java)
                intent.putExtra("args_url", uri.toString())
                fragment.webViewLauncher.launch(intent)
            }
            // Passes the dialog and the pressed index along with the string array.
            12 -> KycVerifyFragment.onItemSelected(target as KycVerifyFragment, extra as Array<String>, dialog, which)
            else -> {
                // Any kind above 12 or below 0 lands here and must come with an AddSOFFormFragment
                // and a non-null Uri.
                val fragment = target as AddSOFFormFragment
                val uri = extra as Uri
                dialog!!.dismiss()
                val intent = Intent(fragment.requireActivity(), WebViewActivity::class.java)
                intent.putExtra("args_url", uri.toString())
                fragment.webViewLauncher.launch(intent)
            }
        }
    }

    /**
     * Stores the activity as target and the helper as extra, matching the casts in kind 1; a null
     * helper or activity makes those casts throw when the button is pressed.
     */
    constructor(fingerPrintHelper: BiometricHelper?,
                context: FragmentActivity?) : this(1, context, fingerPrintHelper)
}
