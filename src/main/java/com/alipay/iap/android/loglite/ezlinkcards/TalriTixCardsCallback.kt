/*
 * Handles the home fragment's no-argument actions, fragment results, pull-to-refresh and activity
 * results in one class. For `apply` and `onFragmentResult`, `type` picks the branch, and any value
 * without its own branch falls to `else`. Most branches either start an activity or cast
 * `fragment.presenter` to `TalriTixCardsPresenter` and call it, so that cast fails if the
 * presenter is of another type. `onActivityResult` and `onRefresh` ignore `type`.
 */
package com.alipay.iap.android.loglite.ezlinkcards

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.fwd.FWDActivity
import com.thoughtworks.ezlink.workflows.main.concession.TapNFCGuideActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsPresenter
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.banner.TopupRewardIntroActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MasterIntroActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.PageMode
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.EWalletSetupHelpActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.AtuHelpActivityUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc.InputCanActivity

// Shared callback for TalriTixCardsFragment; [type] selects the action each instance performs.
class TalriTixCardsCallback(
    private val fragment: TalriTixCardsFragment,
    private val type: Int
) : Action0, FragmentResultListener, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {
    /**
     * There are branches for types 2, 3, 4, 5, 7, 8, 9 and 10. Any other value, such as 0, 1 or 6,
     * runs the location check and the `onAlipayClicked` path in `else`.
     */
    override fun apply() {
        when (type) {
            2 -> {
                // The presenter's view is cast back to `TalriTixCardsFragment` and used to start
                // the activity. This assumes the view is a fragment of that type.
                val view = (fragment.presenter as TalriTixCardsPresenter).view as TalriTixCardsFragment
                view.startActivity(Intent(view.context, EWalletSetupHelpActivity::class.java))
            }
            3 -> {
                val view = (fragment.presenter as TalriTixCardsPresenter).view as TalriTixCardsFragment
                // Progress is turned on before the toggle is checked, so it is shown whether or
                // not the Mastercard intro is launched.
                view.setProgressVisible(true)
                if (FeatureToggleUtils.isMasterCardEnabled()) {
                    val mode = PageMode.ACTIVATION
                    val requireContext = view.requireContext()
                    view.startActivity(MasterIntroActivity.newIntent(mode, requireContext))
                }
            }
            4 -> {
                fragment.startActivity(Intent(fragment.requireActivity(), TopupRewardIntroActivity::class.java))
            }
            5 -> {
                // With NFC the user gets the tap guide. Without NFC the manual card-number entry
                // screen opens, and a help screen may open on top of it.
                if (fragment.nfcHelper.isNfcAvailable()) {
                    val intent = Intent(fragment.requireContext(), TapNFCGuideActivity::class.java).apply {
                        putExtra(
                            "arg_content",
                            fragment.resources.getString(
                                if (FeatureToggleUtils.isExpressTopUpEnabled()) R.string.express_top_up_message else R.string.tap_nfc_for_atu_topup
                            )
                        )
                        // The title extra is added only when express top-up is off. When it is on,
                        // the guide gets just the express message.
                        if (!FeatureToggleUtils.isExpressTopUpEnabled()) {
                            putExtra("arg_title", fragment.resources.getString(R.string.top_up_title))
                        }
                    }
                    fragment.startActivity(intent)
                } else {
                    fragment.startActivity(Intent(fragment.requireContext(), InputCanActivity::class.java))
                    // `run` makes the activity the receiver, so `this` passed to the helper is the
                    // host activity, not the fragment.
                    fragment.requireActivity().run {
                        AtuHelpActivityUtils.startHelpActivityIfEnabled(this, "TEMPORARY_CC_CARD", false)
                    }
                }
            }
            7 -> {
                fragment.run {
                    val intent = Intent(requireContext(), FWDActivity::class.java)
                    intent.putExtra("arg_modal", true)
                    startActivity(intent)
                }
            }
            8 -> {
                val presenterKt = fragment.presenter as TalriTixCardsPresenter
                // The profile refresh is requested before the home refresh. Both go through the
                // presenter and run one after the other in that order.
                presenterKt.refreshUserProfile()
                presenterKt.refreshHome()
            }
            9 -> {
                val presenterKt = fragment.presenter as TalriTixCardsPresenter
                presenterKt.addCard()
            }
            10 -> {
                // Setting `isRefreshing` by hand shows the spinner for a refresh the code starts.
                // `SwipeRefreshLayout` shows it by itself only for a user pull, which goes through
                // `onRefresh` below.
                fragment.swipeRefreshLayout.isRefreshing = true
                (fragment.presenter as TalriTixCardsPresenter).refreshAll()
            }
            else -> {
                // Both fine and coarse location must equal 0 (granted). If either is missing, both
                // are requested together under code 1100 and the Alipay action does not run in
                // this call.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 &&
                    ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0
                ) {
                    val presenter = fragment.presenter
                    // KYC options are built from the fragment's state at click time and handed to
                    // the presenter.
                    val buildKycOptions = fragment.buildKycOptions()
                    val presenterKt = presenter as TalriTixCardsPresenter
                    presenterKt.onAlipayClicked(buildKycOptions)
                } else {
                    fragment.requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"), 1100)
                }
            }
        }
    }

    /**
     * Every result from the fragment's launcher goes to one static handler, whatever `type` this
     * instance was built with. The handler receives the fragment, so it can read
     * `pendingRequestCode` set before the launch.
     */
    override fun onActivityResult(result: ActivityResult) {
        TalriTixCardsFragment.handleActivityResult(fragment, result)
    }

    /**
     * Each type listens for one dialog key: 13 for tutorial, 14 for bonus, and any other for
     * biometric. A result with a different key is ignored.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (type) {
            13 -> {
                if (requestKey == "home_dialog_tutorial") {
                    val presenter = this.fragment.presenter as TalriTixCardsPresenter
                    // `dialogShowing` is cleared before `showNextDialog` is called, so the
                    // presenter can show the next queued dialog in the same call.
                    presenter.dialogShowing = false
                    presenter.showNextDialog()
                }
            }
            14 -> {
                if (requestKey == "home_dialog_bonus") {
                    val presenter = this.fragment.presenter as TalriTixCardsPresenter
                    presenter.dialogShowing = false
                    presenter.showNextDialog()
                }
            }
            else -> {
                if (requestKey == "home_dialog_biometric") {
                    val presenter = this.fragment.presenter as TalriTixCardsPresenter
                    presenter.dialogShowing = false
                    presenter.showNextDialog()
                }
            }
        }
    }

    /**
     * This is a user pull, so the layout already shows its spinner and only the refresh needs to
     * be started.
     */
    override fun onRefresh() {
        (this.fragment.presenter as TalriTixCardsPresenter).refreshAll()
    }
}
