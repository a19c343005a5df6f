/*
 * Routes taps for two card-adding fragments by kind. Kinds 0 to 4 cast the fragment to
 * SimplyGoAddOrBlockCardFragment and then back out of the host, finish it, or send the user to
 * TransitLink or an app store. Any other kind casts to AddCardTapFragment and closes its NFC help
 * dialog. If a kind is paired with the wrong fragment type, the cast throws ClassCastException.
 */
package com.alipay.iap.android.loglite.fragmentclicks

import android.view.View

import androidx.fragment.app.Fragment

import com.thoughtworks.ezlink.utils.AppUtils
import com.thoughtworks.ezlink.utils.openTransitLinkApp
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.SimplyGoAddOrBlockCardFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity

// Kinds 0 to 4 belong to SimplyGoAddOrBlockCardFragment, any other kind to AddCardTapFragment.
class FragmentClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (kind){
            0 ->{
                val fragment = fragment as SimplyGoAddOrBlockCardFragment
                val onWalletInteraction = SimplyGoAddOrBlockCardFragment.Companion
                // The host is expected to be AddCardActivity or CardDetailActivity; any other
                // host, or no host, makes the second cast throw.
                if (fragment.activity is AddCardActivity) {
                    (fragment.activity as AddCardActivity).onBackPressed()
                }
                else {
                    (fragment.activity as CardDetailActivity).onBackPressed()
                }

            }
            1 ->{
                val fragment = fragment as SimplyGoAddOrBlockCardFragment
                val onWalletInteraction = SimplyGoAddOrBlockCardFragment.Companion
                val activity = fragment.activity
                // A detached fragment has no activity, and then the tap does nothing.
                if (activity != null) {
                    // Huawei devices are sent to the TransitLink app instead of the app store.
                    if (AppUtils.isHuaweiDevice(activity)) {

                        openTransitLinkApp(activity)
                    } else {
                        AppUtils.openAppStore(activity)
                    }
                }
            }
            // Same behaviour as kind 1.
            2 ->{
                val fragment = fragment as SimplyGoAddOrBlockCardFragment
                val onWalletInteraction = SimplyGoAddOrBlockCardFragment.Companion
                val activity = fragment.activity
                if (activity != null) {
                    if (AppUtils.isHuaweiDevice(activity)) {

                        openTransitLinkApp(activity)
                    } else {
                        AppUtils.openAppStore(activity)
                    }
                }
            }
            3 ->{
                val fragment = fragment as SimplyGoAddOrBlockCardFragment
                val onWalletInteraction = SimplyGoAddOrBlockCardFragment.Companion
                // Finishes the host outright instead of going through its back handling.
                if (fragment.activity != null) {
                    fragment.activity!!.finish()
                }
            }
            // Same behaviour as kinds 1 and 2.
            4 ->{
                val fragment = fragment as SimplyGoAddOrBlockCardFragment
                val onWalletInteraction = SimplyGoAddOrBlockCardFragment.Companion
                val activity = fragment.activity
                if (activity != null) {
                    if (AppUtils.isHuaweiDevice(activity)) {

                        openTransitLinkApp(activity)
                    } else {
                        AppUtils.openAppStore(activity)
                    }
                }
            }else ->{
                // Every kind outside 0 to 4 lands here, so only this fragment type is valid for
                // those kinds.
                val fragment = fragment as AddCardTapFragment
                // Only dismisses the help dialog and leaves the host activity running.
                fragment.nfcHelpDialog?.dismiss()
               }
        }




    }
}
