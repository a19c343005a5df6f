/*
 * Drives KYC verification for the screens that own it. Once added as a lifecycle observer,
 * onCreate matches the owner's type, stores verification options for it, and registers a launcher
 * on the ActivityResultRegistry under a key for that screen. The result callback given there holds
 * this helper and a number chosen per branch. startKycVerification or launch then starts the
 * VerifyKycContract flow through that launcher. checkKycStatus works apart from the launcher, and
 * onDestroy clears every subscription in disposables, including those added by
 * KycStatusResponseObserver.
 */
package com.thoughtworks.ezlink.workflows.main.kyc

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc.ATUNFCFragment
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MasterIntroActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc.InputCanActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait.WaitAtuCardsActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt.CbtCardDetailFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class KycHelper(
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    private val registry: ActivityResultRegistry
) : DefaultLifecycleObserver {
    /**
     * Only set in onCreate for the listed owner types. Calling launch before that, or for any other
     * owner, throws UninitializedPropertyAccessException.
     */
    private lateinit var launcher: ActivityResultLauncher<KycOptions>
    var callback: VerifyKycStatusCallback? = null
    /**
     * Public so that KycStatusResponseObserver can add its subscriptions. onDestroy releases them together
     * with this helper's own.
     */
    val disposables = CompositeDisposable()

    /**
     * Fetches kycStatus on the io scheduler. The subscription goes into disposables, so onDestroy stops a
     * pending request and the callback is then not invoked.
     */
    fun checkKycStatus(callback: CheckKycStatusCallback) {
        // subscribeOn moves the kycStatus request to the io scheduler. SchedulerUtils.observeOnUi
        // then wraps that Single with the scheduler provider before the observer subscribes.
        com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(
            schedulerProvider,
            dataSource.kycStatus
                .subscribeOn(
                    schedulerProvider.io()
                )
        )
            .subscribe(object : BaseSingleObserver<KycStatusResponse>() {
                override fun onSubscribe(d: Disposable) {
                    // The disposable is added on subscribe, before any result arrives, so
                    // onDestroy can cancel a request that is still in flight.
                    disposables.add(d)
                }

                override fun onSuccess(t: KycStatusResponse) {
                    // Only the approved flag of the response reaches the callback.
                    callback.onStatus(t.approved)
                }

                override fun handleError(e: Throwable) {
                    callback.onError(e)
                }
            })
    }

    fun launch(kycOptions: KycOptions) {
        // kycOptions is the input VerifyKycContract receives. The outcome arrives at the
        // KycVerifyResultCallback registered in onCreate, not here.
        launcher.launch(kycOptions)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // With a LifecycleOwner, androidx requires register to run before the owner reaches
        // STARTED and throws IllegalStateException otherwise. Running it on ON_CREATE meets that,
        // and the registry unregisters the launcher itself when the owner is destroyed. An owner
        // of a type not listed here leaves both launcher and options unset.
        when (owner) {
            is TalriTixCardsFragment -> {
                options = owner.buildKycOptions()
                // The number passed with this helper to KycVerifyResultCallback differs in each
                // branch, using 0 through 8 across the nine owner types.
                launcher = registry.register(
                    "launch_key_kyc_alipay_home",
                    owner,
                    VerifyKycContract(),
                    com.alipay.iap.android.loglite.listeners3.KycVerifyResultCallback(this, 0)
                )
            }
            is EWalletDetailFragment -> {
                options = owner.buildKycOptions()
                launcher = registry.register(
                    "launch_key_kyc_alipay_detail",
                    owner,
                    VerifyKycContract(),
                    com.alipay.iap.android.loglite.listeners3.KycVerifyResultCallback(this, 1)
                )
            }
            is MasterIntroActivity -> {
                options = owner.buildKycOptions()
                launcher = registry.register(
                    "launch_key_kyc_master_card",
                    owner,
                    VerifyKycContract(),
                    com.alipay.iap.android.loglite.listeners3.KycVerifyResultCallback(this, 2)
                )
            }
            is AbtCardDetailFragment -> {
                // Here the options are built from string resources rather than by the owner, and
                // the first argument repeats this branch's registry key.
                options = KycOptions(
                    "launch_key_kyc_abt_atu_apply",
                    owner.getString(R.string.kyc_alipay_intro_bar_title),
                    owner.getString(R.string.kyc_alipay_intro_title),
                    owner.getString(R.string.kyc_alipay_intro_content),
                    owner.getString(R.string.kyc_alipay_success_content),
                    owner.getString(R.string.kyc_alipay_purpose_content)
                )
                launcher = registry.register(
                    "launch_key_kyc_abt_atu_apply",
                    owner,
                    VerifyKycContract(),
                    com.alipay.iap.android.loglite.listeners3.KycVerifyResultCallback(this, 3)
                )
            }
            is CbtCardDetailFragment -> {
                options = owner.buildKycOptions()
                launcher = registry.register(
                    "launch_key_kyc_cbt_atu_apply",
                    owner,
                    VerifyKycContract(),
                    com.alipay.iap.android.loglite.listeners3.KycVerifyResultCallback(this, 4)
                )
            }
            is WaitAtuCardsActivity -> {
                options = owner.buildKycOptions()
                launcher = registry.register(
                    "launch_key_kyc_cbt_atu_apply",
                    owner,
                    VerifyKycContract(),
                    com.alipay.iap.android.loglite.listeners3.KycVerifyResultCallback(this, 5)
                )
            }
            // the ATU setup page's change of payment source: ChangeSofKycCallback launches with its own options
            is ATUNFCFragment -> launcher = registry.register(
                "launch_key_kyc_cbt_atu_change_sof",
                owner,
                VerifyKycContract(),
                com.alipay.iap.android.loglite.listeners3.KycVerifyResultCallback(this, 7)
            )
            // a tapped card's detail adding the card (CardDetailActivity.verifyKycAndProceed)
            is CardDetailActivity -> {
                // Built from two strings, unlike the six-argument options of the
                // AbtCardDetailFragment branch.
                options = KycOptions(owner.getString(R.string.we_have_verified_your_information), owner.getString(R.string.profile_kyc_purpose))
                launcher = registry.register(
                    "launch_key_kyc_add_card",
                    owner,
                    VerifyKycContract(),
                    com.alipay.iap.android.loglite.listeners3.KycVerifyResultCallback(this, 8)
                )
            }
            is InputCanActivity -> {
                options = owner.buildKycOptions()
                launcher = registry.register(
                    "launch_key_kyc_cc_atu_no_nfc",
                    owner,
                    VerifyKycContract(),
                    com.alipay.iap.android.loglite.listeners3.KycVerifyResultCallback(this, 6)
                )
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing disposes pending status requests so their callbacks no longer fire, while
        // disposables stays usable. The launcher needs no cleanup here because the registry drops
        // it when the owner is destroyed.
        disposables.clear()
    }

    /** The options built for the owner in onCreate, used by startKycVerification. */
    private lateinit var options: KycOptions

    /**
     * Uses the options stored by onCreate. Throws UninitializedPropertyAccessException for
     * ATUNFCFragment or any unlisted owner, since options is never set for them.
     */
    fun startKycVerification() = launch(options)
}
