/*
 * Handles the accept and decline buttons of the transit consent dialog. The dialog's listener must
 * be a CardDetailActivity holding a fragment tagged AbtCardDetailFragment. Both choices set the
 * ask flag to false and store the show flag as the choice made, update the card detail fragment
 * and dismiss the dialog. Accepting also hides load more and shows a success bar, while declining
 * shows load more again.
 */
package com.alipay.iap.android.loglite.transitconsent

import android.content.DialogInterface
import android.view.ViewGroup
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.transitconsent.TransitConsentDialogFragment

// caseIndex 0 accepts the transit consent, any other value declines it
class TransitConsentDialogClickListener(
    val dialog: TransitConsentDialogFragment,
    val caseIndex: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (caseIndex) {
            0 -> {
                val flag = TransitConsentDialogFragment.INIT_MARKER
                val messages = arrayOf("")
                // this.dialog is the fragment field, while the bare dialog parameter is the
                // DialogInterface dismissed at the end.
                val hostActivity = this.dialog.listener as CardDetailActivity
                hostActivity.userProfileDataSource!!.setAskTransitConsent(false)
                hostActivity.userProfileDataSource!!.setShowTransitConsent(true)
                // If no fragment has this tag, the assertion throws after the two flag writes
                // above but before any UI change.
                val fragment = (hostActivity.getSupportFragmentManager()
                    .findFragmentByTag("AbtCardDetailFragment") as AbtCardDetailFragment?)!!
                fragment.setLoadMoreVisible(false)
                val decorView = fragment.requireActivity().getWindow().getDecorView()
                // The success bar is given the activity's content root as its parent view.
                val root = decorView.findViewById<ViewGroup>(android.R.id.content)!!
                val errorBarLayout = NotificationBarsView.errorLayoutRes
                // The single-element array carries the one success message shown.
                messages[0] = fragment.getString(R.string.consent_updated_successfully)
                NotificationBarsView.showMessagesWithDismiss(root, messages, NotificationBarsView.successLayoutRes)
                fragment.updateTransitConsent(true)
                dialog!!.dismiss()
            }
            else -> {
                val flag = TransitConsentDialogFragment.INIT_MARKER
                val hostActivity = this.dialog.listener as CardDetailActivity
                hostActivity.userProfileDataSource!!.setAskTransitConsent(false)
                hostActivity.userProfileDataSource!!.setShowTransitConsent(false)
                val fragment = (hostActivity.getSupportFragmentManager()
                    .findFragmentByTag("AbtCardDetailFragment") as AbtCardDetailFragment?)!!
                fragment.setLoadMoreVisible(true)
                fragment.updateTransitConsent(false)
                dialog!!.dismiss()
            }
        }
    }
}
