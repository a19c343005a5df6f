/*
 * Shows the top-up reward intro screen and, when start is tapped, checks the rebate status before
 * moving on. The check runs on the io scheduler and returns on the ui scheduler. A recognised
 * inadequate bonus type shows a confirm dialog whose continue button leads on, and any other type
 * leads on directly. Moving on loads the e-wallet list once, opens either e-wallet setup help or
 * the NFC guide, and then closes this screen. Both subscriptions go into one CompositeDisposable,
 * which is cleared in onDestroy.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.banner

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import butterknife.ButterKnife
import butterknife.OnClick

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.models.topup.TopUpRebateStatusResponse
import com.thoughtworks.ezlink.utils.NetworkUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.concession.TapNFCGuideActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.EWalletSetupHelpActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TopupRewardIntroActivity : BaseActivity() {

    /**
     * Collects the status-check and e-wallet subscriptions so onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.intro_topup_reward_activity)
        ButterKnife.bind(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here stops late callbacks from showing dialogs or starting activities from a
        // destroyed screen.
        disposables.clear()
    }

    @OnClick(R.id.closeIv)
    fun onCloseClick() {
        finish()
    }

    @OnClick(R.id.tvTerms)
    fun onTermsClick() {
        WebViewActivity.start(
            this,
            getString(R.string.intro_topup_reward_terms),
            "https://www.cardissuer.example/top-up-via-the-app-earn-cashback"
        )
    }

    @OnClick(R.id.btnStart)
    fun onStarClick() {
        val dataSource = (applicationContext as TalriTixApplication).appComponent.dataSource()
        val schedulerProvider = (applicationContext as TalriTixApplication).appComponent.schedulerProvider()
        dataSource.topUpRebateStatus
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : BaseSingleObserver<TopUpRebateStatusResponse>() {

                override fun onSuccess(t: TopUpRebateStatusResponse) {
                    UiUtils.setProgressVisible(this@TopupRewardIntroActivity, false)
                    // Only the three inadequate bonus types map to a message. For example, a
                    // bonusType of "CC_INADEQUATE" shows the dialog with that type's text. Any
                    // other value, including an unexpected one, skips the dialog.
                    val msgId = when (t.bonusType) {
                        "AA_INADEQUATE" -> TopUpRebateStatusResponse.Type.AA_INADEQUATE.textId
                        "CC_INADEQUATE" -> TopUpRebateStatusResponse.Type.CC_INADEQUATE.textId
                        "BOTH_INADEQUATE" -> TopUpRebateStatusResponse.Type.BOTH_INADEQUATE.textId
                        else -> {
                            goToNextPage()
                            return
                        }
                    }
                    // Only the positive button calls goToNextPage. Cancel passes a null listener,
                    // so it leads nowhere.
                    UiUtils.createAlertDialog(
                        this@TopupRewardIntroActivity,
                        getString(R.string.top_up_dialog_title),
                        getString(msgId),
                        R.string.continue_blue,
                        R.string.cancel_grey_lowercase,
                        DialogInterface.OnClickListener { _, _ -> goToNextPage() },
                        null
                    ).show()
                }

                override fun handleError(throwable: Throwable) {
                    UiUtils.setProgressVisible(this@TopupRewardIntroActivity, false)
                    // When offline, a snackbar is shown and the screen stays open, so start can be
                    // tapped again.
                    if (!NetworkUtils.isActiveNetworkConnected(this@TopupRewardIntroActivity)) {
                        CustomSnackbar.showMessage(
                            window.decorView.findViewById(android.R.id.content),
                            R.layout.snackbar_common,
                            resources.getString(R.string.internet_connectivity_unstable)
                        )
                    } else {
                        // When online, a failed status check does not block the flow
                        goToNextPage()
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    // Progress is shown once the subscription starts and is hidden in both
                    // onSuccess and handleError.
                    UiUtils.setProgressVisible(this@TopupRewardIntroActivity, true)
                }
            })
    }

    private fun goToNextPage() {
        val dataSource = (applicationContext as TalriTixApplication).appComponent.dataSource()
        val nfcHelper = (applicationContext as TalriTixApplication).appComponent.nfcHelper()
        // firstOrError takes only the first emitted list and signals an error if the source
        // completes without emitting, so at most one of the two callbacks runs.
        dataSource.ewallets.firstOrError()
            .subscribe(
                {
                    // With no e-wallet yet, setup help opens with a flag marking that it was
                    // reached from this reward screen.
                    if (it.isEmpty()) {
                        startActivity(
                            Intent(this, EWalletSetupHelpActivity::class.java)
                                .apply {
                                    putExtra("arg_from_topup_reward", true)
                                }
                        )
                    } else {
                        // If wallets exist but NFC is unavailable, no screen is opened, and the
                        // activity still finishes below.
                        if (nfcHelper.isNfcAvailable()) {
                            startActivity(Intent(this, TapNFCGuideActivity::class.java))
                        }
                    }
                    // This runs after both branches, so the intro leaves the back stack whenever
                    // the list loads.
                    finish()
                },
                {
                    // On failure the screen stays open and reports the problem with the same
                    // snackbar used for connectivity.
                    it.printStackTrace()
                    CustomSnackbar.showMessage(
                        window.decorView.findViewById(android.R.id.content),
                        R.layout.snackbar_common,
                        resources.getString(R.string.internet_connectivity_unstable)
                    )
                }
            ).addTo(disposables)
    }
}
