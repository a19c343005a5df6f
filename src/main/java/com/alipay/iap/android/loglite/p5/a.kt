/*
 * Click handler for the wallet pay-merchant fragment. For kinds other than 0 and 1, it reads the
 * wallet state from the fragment's view model and branches on it. With no wallet, it adds the
 * setup-check fragment and listens for its result. At the register limit, it shows a blocking
 * dialog whose button goes through b with kind 1. With too little balance, it launches top-up
 * through the fragment's result launcher. With enough balance, it stores the e-wallet id on the
 * fragment and shows a confirm dialog built from a bundle of the id, amount and title.
 */
package com.alipay.iap.android.loglite.p5

import android.os.Bundle
import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.card.QrDetail
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.merchant.ConfirmMerchantDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletCheckWalletListener
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPayInfo
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPayMerchantFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPayMerchantVm.WalletState
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.check.EWalletSetupCheckFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletTopUpActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

// Kind 0 navigates to main, kind 1 opens the FAQs, otherwise acts on the current wallet state
class a(@JvmField val fragment: WalletPayMerchantFragment, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 0) {
            fragment.navigateToMain()
        } else if (kind == 1) {
            WebViewActivity.start(fragment.requireActivity(), fragment.getString(R.string.wallet_pay_faqs_title), "https://www.cardwallet.example/faqs/wallet/")
        } else {
            // The state is held as a Pair and only its second element is used; a null pair or a
            // null state makes the click do nothing.
            val pair = fragment.viewModel.walletState.value as Pair<*, *>?
            if (pair != null) {
                val state: WalletState? = pair.second as WalletState?
                if (state != null) {
                    if (state == WalletState.NoWallet) {
                        val checkFragment = EWalletSetupCheckFragment()
                        val fragmentManager = fragment.parentFragmentManager
                        // The setup-check fragment is added over android.R.id.content, so it
                        // covers the whole activity content area.
                        UiUtils.addFragment(fragmentManager, checkFragment, android.R.id.content, null)
                        val parentManager = fragment.parentFragmentManager
                        val resultListener = WalletCheckWalletListener(fragment, 3)
                        // Passing the fragment as lifecycle owner ties the "check_wallet" result
                        // listener to it, so the listener is dropped once the fragment is
                        // destroyed.
                        parentManager.setFragmentResultListener("check_wallet", fragment, resultListener)
                    } else if (state == WalletState.ReachRegisterLimit) {
                        val context = fragment.requireContext()
                        val builder = CustomDialog.Builder(context, 0)
                        builder.setTitle(R.string.wallet_temp_disabled_title)
                        builder.message = fragment.getString(R.string.wallet_apply_ineligible)
                        // The positive button uses b with kind 1, which calls
                        // fragment.launchSsphApp().
                        builder.setPositiveButton(R.string.dismiss_normal, com.alipay.iap.android.loglite.p5.b(fragment, 1))
                        // The dialog cannot be cancelled, so it closes only through its button.
                        builder.cancelable = false
                        val dialog = builder.build()
                        dialog.show()
                    } else if (state is WalletState.InsufficientWallet) {
                        val intent = EWalletTopUpActivity.newIntent(fragment.requireContext(), state.walletEntity)
                        // Going through the fragment's activityResultLauncher sends the top-up
                        // result back to the fragment.
                        fragment.activityResultLauncher.launch(intent)
                    } else if (state is WalletState.SufficientWallet) {
                        val ewalletId = state.walletEntity.ewalletId
                        // The id is stored on the fragment before the null check, so a null id
                        // clears transactionId and no dialog is shown.
                        fragment.transactionId = ewalletId
                        if (ewalletId != null) {
                            val detail = QrDetail()
                            // If payInfo or its amount is null, the !! below throws.
                            val info = fragment.viewModel.payInfo.value as WalletPayInfo?
                            val amountInDollar = info?.amountInDollar
                            detail.amountInDollar = amountInDollar
                            // Amount is kept in cents
                            detail.amount = (amountInDollar!!.toFloat() * 100).toInt()
                            val bundle = Bundle()
                            bundle.putString("extra_ewallet_id", ewalletId)
                            bundle.putParcelable("extra_qr_detail", detail)
                            bundle.putString("extra_pay_title", "Pay to Merchant")
                            val dialog = ConfirmMerchantDialog()
                            dialog.setArguments(bundle)
                            // The fragment keeps a reference to the dialog it shows.
                            fragment.confirmMerchantDialog = dialog
                            dialog.listener = com.alipay.iap.android.loglite.h0.a(25, fragment, ewalletId)
                            val childManager = fragment.childFragmentManager
                            // showNow commits the transaction immediately, so the dialog is
                            // already added to the child fragment manager when this returns.
                            dialog.showNow(childManager, "ConfirmMerchantDialog")
                        }
                    }
                }
            }
        }
    }
}
