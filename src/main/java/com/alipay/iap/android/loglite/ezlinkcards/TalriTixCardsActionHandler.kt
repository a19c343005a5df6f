/*
 * Turns a tap on a card, offer banner or e-wallet into navigation from `TalriTixCardsFragment`,
 * with `type` choosing which action runs and how `param` is cast. Detail screens launch through
 * the fragment's `activityResultLauncher` after `pendingRequestCode` is set, so the shared result
 * handler can tell which screen returned. Banner taps log an analytics event and then open a web
 * view. The default branch stores the wallet on the fragment and asks for camera permission before
 * scanning.
 */
package com.alipay.iap.android.loglite.ezlinkcards

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsRecyclerViewAdapter
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletTopUpActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class TalriTixCardsActionHandler(
    private val fragment: TalriTixCardsFragment,
    private val type: Int
) : Action1<Any?> {
    override fun apply(param: Any?) {
        when (type) {
            0 -> {
                // `param` must be a `CardEntity` for this type. A null or any other value throws
                // here, before anything is launched.
                val cardEntity = param as CardEntity
                val intent = Intent(fragment.requireContext(), CardDetailActivity::class.java)
                intent.putExtra("arg_card_entity", cardEntity)
                // The code is set before `launch` so the result arriving later is matched to the
                // card detail screen (1001). Type 2 uses 1004 for wallet detail.
                this.fragment.pendingRequestCode = 1001
                this.fragment.activityResultLauncher.launch(intent)
            }
            1 -> {
                val talriTixItem = param as TalriTixCardsRecyclerViewAdapter.TalriTixItemWrapper
                val link = talriTixItem.homeOfferData.link

                val args = Bundle().apply {
                    putString("banner_name", talriTixItem.homeOfferData.name)
                }
                // The event is logged with the banner's name before the web view opens, so it is
                // recorded even if the link is null.
                fragment.firebaseHelper.logEventWithBundle(args, "banners_offers_and_campaign")

                fragment.requireContext().startActivity(Intent(fragment.requireContext(), WebViewActivity::class.java).apply {
                    putExtra("args_url", link)
                })
            }
            2 -> {
                val ewalletEntity = param as EWalletEntity
                val intent = Intent(fragment.requireContext(), EWalletDetailActivity::class.java)
                intent.putExtra("arg_ewallet", ewalletEntity)
                this.fragment.pendingRequestCode = 1004
                this.fragment.activityResultLauncher.launch(intent)
            }
            3 -> {
                // Type 3 repeats type 0 exactly: same cast, extra key, request code 1001 and
                // launcher.
                val cardEntity = param as CardEntity
                val intent = Intent(fragment.requireContext(), CardDetailActivity::class.java)
                intent.putExtra("arg_card_entity", cardEntity)
                this.fragment.pendingRequestCode = 1001
                this.fragment.activityResultLauncher.launch(intent)
            }
            4 -> {
                val ewalletEntity = param as EWalletEntity
                // Top-up starts with a plain `startActivity`, so no result comes back through the
                // launcher and `pendingRequestCode` is left as it was.
                fragment.requireActivity().startActivity(EWalletTopUpActivity.newIntent(fragment.requireContext(), ewalletEntity))
            }
            else -> {
                val ewalletEntity = param as EWalletEntity
                // The wallet is stored on the fragment first, so it is still there when the scan
                // opens later, after permission is granted under request code 1002.
                fragment.eWalletEntity = ewalletEntity
                // `checkSelfPermission` returns 0 (`PERMISSION_GRANTED`) when granted, so any
                // other value sends the permission request instead of opening the scanner.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") != 0) {
                    fragment.requestPermissions(arrayOf("android.permission.CAMERA"), 1002)
                } else {
                    fragment.openScanActivity()
                }
            }
        }
    }
}
