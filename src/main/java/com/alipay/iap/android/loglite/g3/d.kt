/*
 * Dispatches a View click to one of 29 numbered actions plus a fallback, each bound to a
 * particular screen or widget passed in as target. An instance pairs one target with one kind at
 * construction, and onClick reads both. It casts target to the type that kind expects, then acts
 * directly or through the target's presenter, adapter listener or activity. The listener keeps no
 * state of its own, so repeated clicks depend only on the target's state at click time.
 */
package com.alipay.iap.android.loglite.g3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.ClearableTextInputLayout
import com.thoughtworks.ezlink.base.views.LoadMoreRecyclerAdapter
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.ui.options.ActionSheetDialog
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.widget.ExpandableSelectView
import com.thoughtworks.ezlink.workflows.alipay.AlipayIntroductionActivity
import com.thoughtworks.ezlink.workflows.alipay.authorization.AuthorizationFragment
import com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.data.PaymentCodeState
import com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.widget.AbstractPaymentCodeView
import com.thoughtworks.ezlink.workflows.changemobile.otp.ChangeMobileOtpFragment
import com.thoughtworks.ezlink.workflows.changemobile.otp.ChangeMobileOtpPresenter
import com.thoughtworks.ezlink.workflows.login.nric_4_digit.Nric4DigitsLoginFragment
import com.thoughtworks.ezlink.workflows.main.IntroTutorialActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.DiscoverListFragment
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.DiscoverListPresenter
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezpayservice.EZPayServiceActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.Campaign
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignListAdapter
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.GameListAdapter
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.redemption.RedemptionCodeActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode.EWalletScanFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.TopUpResultActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.update.UpdatePinCongratsFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardTypeCanFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.amount.AddDdaOptionDialog
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nfc.CCATUNFCFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nfc.CCATUNFCPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.blocking_detail.BlockingDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.slide.SecondSlideFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCTroubleShootingActivity
import com.thoughtworks.ezlink.workflows.main.ezpay.EZPayAppliedActivity
import com.thoughtworks.ezlink.workflows.main.ezpay.main.EZPayMainActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

/**
 * Shared click listener: [kind] selects which screen action runs on [target].
 */
class d(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    /**
     * Each branch casts target to the type its code expects, unchecked until the click; a mismatched
     * pair throws ClassCastException. The else branch takes every kind outside 0..28.
     */
    override fun onClick(v:View) {
        when (kind) {
            // Clears the text. editText!! throws if the layout has no EditText attached.
            0 -> (target as ClearableTextInputLayout).editText!!.setText("")
            1 -> (target as LoadMoreRecyclerAdapter<*>).run {
                // A load-more signal goes out only when no load is in progress, so clicks made
                // during a load are dropped.
                if (!isLoading) {
                    loadMoreSubject.onNext(Any())
                }
            }
            2 -> (target as RoundCornerTextInputLayout).run {
                // Applies the opposite of the current state: toggled false leads to
                // applyToggle(true).
                applyToggle(!toggled)
            }
            3 -> {
                (target as SquareInputFrame).transformEye()
            }
            // The cast checks only that target is a one-argument function. A lambda expecting
            // another parameter type fails only when invoked with the clicked view.
            4 -> {
                (target as (View) -> Unit).invoke(v)
            }
            5 -> {
                (target as ActionSheetDialog).dismiss()
            }
            6 -> {
                val view=target as ExpandableSelectView<*>
                // Toggles between expanded and collapsed. The flag, the scroll list's visibility
                // and the selected state of the view and its text are set together in both
                // branches.
                if (view.expanded) {
                    view.expanded = false
                    view.binding.scrollView.visibility = View.GONE
                    view.isSelected = false
                    view.binding.selectedText.isSelected = false
                } else {
                    view.expanded = true
                    view.binding.scrollView.visibility = View.VISIBLE
                    view.isSelected = true
                    view.binding.selectedText.isSelected = true
                    // Only on expand does the view request focus and hide the soft keyboard for
                    // its context. Collapsing leaves focus and keyboard unchanged.
                    view.requestFocus()
                    val context: Context = view.context
                    UiUtils.hideSoftInput(context, view)
                }
            }

            7 -> {
                (target as AlipayIntroductionActivity).finish()
            }

            // activity!! throws NullPointerException if the fragment is no longer attached.
            8 -> {
                (target as AuthorizationFragment).activity!!.finish()
            }
            // Resets the code only in the Success state; in any other state the click does
            // nothing.
            9 -> {
                (target as AbstractPaymentCodeView).run {
                    if (state == PaymentCodeState.Success) {
                        resetCode()
                    }
                }

            }
            // Calls the fragment's resendOtp and then the presenter's resend, in that order. The
            // presenter must be a ChangeMobileOtpPresenter.
            10 -> {
                (target as ChangeMobileOtpFragment).run {
                    resendOtp()
                    (presenter as ChangeMobileOtpPresenter).resend()
                }
            }
            11 -> {
                (target as Nric4DigitsLoginFragment).run {
                    // Keyboards are hidden before the back press, while the fragment is still
                    // attached to its activity.
                    hideKeyboards()
                    requireActivity().onBackPressed()
                }
            }

            12 -> {
                (target as IntroTutorialActivity).run {
                    val currentPosition = binding.introViewPager.currentItem
                    if (currentPosition == 2) {
                        // last page: add the account without registering
                        val accountUtil = (applicationContext as TalriTixApplication).appComponent.accountUtil()
                        // The options bundle sets arg_do_register to false. Passing this activity
                        // lets AccountManager launch the authenticator's UI from it, and the null
                        // callback means no result is handled here.
                        val bundle = Bundle()
                        bundle.putBoolean("arg_do_register", false)
                        accountUtil.accountManager.addAccount(
                                accountUtil.accountType, null, null, bundle, this, null, null
                        )
                    } else {
                        // For example, a click on page 0 scrolls smoothly to page 1, and a click
                        // on page 1 scrolls to page 2. Only a click on page 2 adds an account.
                        binding.introViewPager.setCurrentItem(
                                currentPosition + 1,
                                true
                        )
                    }
                }
            }

            // Reloads the list through the fragment's presenter, which must be a
            // DiscoverListPresenter.
            13 -> {
                ((target as DiscoverListFragment).presenter as DiscoverListPresenter).refresh()
            }
            14 -> {
                (target as EZPayServiceActivity).run {
                    // Opens WebViewActivity with the localized terms-of-use title under args_title
                    // and a fixed terms page under args_url.
                    startActivity(
                        Intent(
                            this@run,
                            WebViewActivity::class.java
                        ).apply {
                            putExtra(
                                "args_title",
                                this@run.getString(R.string.terms_of_use)
                            )
                            putExtra(
                                "args_url",
                                "https://www.cardservice.example/terms/#motoring"
                            )
                        })
                }
            }
            // The clicked view's tag must hold a Campaign; a missing or different tag makes the
            // cast throw. The adapter's clickListener receives it through apply.
            15 -> {
                (target as CampaignListAdapter).clickListener.apply(v.tag as Campaign)
            }
            // Same as kind 15, but uses GameListAdapter's listener.
            16 -> {
                (target as GameListAdapter).clickListener.apply(v.tag as Campaign)
            }
            17 -> {
                (target as RedemptionCodeActivity).finish()
            }
            // Like kind 8, this throws if the fragment is detached. Kind 20 uses requireActivity
            // instead, which throws IllegalStateException in that case.
            18 -> {
                (target as EWalletScanFragment).activity!!.finish()
            }
            19 -> {
                (target as TopUpResultActivity).finish()
            }
            20 -> {
                (target as UpdatePinCongratsFragment).requireActivity().finish()
            }
            21 -> {
                AddCardTypeCanFragment.handleDone(target as AddCardTypeCanFragment)
            }
            22 -> {
                (target as AddDdaOptionDialog).dismiss()
            }
            23 ->{
                (target as CCATUNFCFragment).run {
                    // 区分是找到还是没找到POD
                    val isNFCPositionFound: Boolean = (presenter as CCATUNFCPresenter).dataSource.getNfcPosition() != -1
                    // The troubleshooting screen receives whether an NFC position exists, meaning
                    // any stored value other than -1. It is started for a result with request code
                    // 10001, and that result comes back to this fragment's onActivityResult.
                    val intent = Intent(requireContext(), TopUpToNFCTroubleShootingActivity::class.java)
                    intent.putExtra("ARG_IS_NFC_POSITION_FOUND", isNFCPositionFound)
                    startActivityForResult(intent, 10001)
                }
            }
            24 ->{
                (target as BlockingDetailFragment).run {
                    // Hands a fixed terms page to whichever app handles ACTION_VIEW. If no app can
                    // handle it, startActivity throws ActivityNotFoundException.
                    startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.cardservice.example/terms/#card-blocking-service"))
                    )
                }
            }
            // Accepts any AppCompatActivity, so the same kind can close any such screen.
            25 ->{
                (target as AppCompatActivity).finish()
            }
            // Only checks the button, so a click through this listener never unchecks it.
            26 ->{
                (target as RadioButton).isChecked = true
            }
            27 -> {
                // eventListener will delegate to AbtCardDetailFragment
                val presenter = ((target as SecondSlideFragment).listener as AbtCardDetailFragment).presenter
                // With no presenter yet, the click does nothing. Otherwise the edit dialog opens
                // with the card's can, which is null when cardEntity is null, and false as the
                // second argument.
                if (presenter != null) {
                    val detailPresenter = presenter as AbtCardDetailPresenter
                    (detailPresenter.view as AbtCardDetailFragment).showEditCardNameDialog(
                            detailPresenter.cardEntity?.can,
                            false
                    )
                }
            }
            28 -> {
                (target as EZPayAppliedActivity).apply {
                    // A missing arg_status counts as 0: the activity finishes and opens
                    // EZPayMainActivity. Any other status acts as a back press. startActivity
                    // still works after finish, because finish only marks this activity to close.
                    if (intent.getIntExtra("arg_status", 0) == 0) {
                        finish()
                        startActivity(Intent(this, EZPayMainActivity::class.java))
                    } else {
                        onBackPressed()
                    }
                }
            }
            else -> {
                (target as KycActivity).onBackPressed()
            }
        }

    }

}
