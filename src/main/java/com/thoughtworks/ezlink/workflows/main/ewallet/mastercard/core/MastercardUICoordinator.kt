/*
 * Turns the manager's identity-check stream into card-face views and sends banner taps to the
 * right screen. loadCardFace maps each Result from MastercardManager.getKycStatus and copies the
 * Loading state into the loading flag. On success it inflates a fresh face and fills it through
 * bindCardFace. bindCardFace stores the wallet's card status on the coordinator;
 * handleKycStatusClick later passes that status, with the identity-check response, to
 * PBAStatusConverter to choose the next screen. MastercardManager.register has to run before the
 * result is observed, or reading its sources fails inside the try and the stream ends in Error.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.alipay.iap.android.loglite.h4.d
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MasterIntroActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MastercardDetailActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.PageMode
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.MastercardApplyStatusActivity

/**
 * Builds the wallet's card face from the identity check the manager reports, and sends a tap on its
 * prepaid card banner to the screen that fits the application's status.
 */
class MastercardUICoordinator(
    private val manager: MastercardManager,
    private val firebaseHelper: FirebaseHelper,
) {
    var lifecycleOwner: LifecycleOwner? = null

    /** True while the card face waits for the identity check. */
    val loading = MutableLiveData(false)

    /** The status of the wallet's prepaid card, as the last card face bound has it. */
    private var cardStatus: String? = null

    /**
     * Each call starts a new identity-check request once the returned LiveData is observed. map
     * runs on the main thread, so loading can be set directly. A Success gives a newly inflated
     * face bound with isLoading false, so its banner shows. Error and Loading pass through as they
     * are.
     */
    fun loadCardFace(context: Context, ewallet: EWalletEntity): LiveData<Result<View>> =
        manager.getKycStatus().map { result ->
            loading.value = result is Result.Loading
            when (result) {
                is Result.Success -> Result.Success(
                    createCardFaceView(context).also { bindCardFace(it, result.data, false, ewallet) })
                is Result.Error -> result
                Result.Loading -> Result.Loading
            }
        }

    /** Fills a card face; the banner shows (and opens the status) only once a status is known. */
    fun bindCardFace(view: View?, kycStatusResponse: KycStatusResponse?, isLoading: Boolean, ewallet: EWalletEntity) {
        // A null view returns before cardStatus is touched, so a later banner tap still uses the
        // status from the previous bind.
        view ?: return
        // This is stored before the banner lookup, so it is updated even when the layout has no
        // banner.
        cardStatus = ewallet.pbaStatus
        view.findViewById<TextView>(R.id.balance)?.text = ewallet.availableBalanceInDollar
        val infoIcon = view.findViewById<ImageView>(R.id.info_icon)
        infoIcon?.setOnClickListener(d(3, this, view, infoIcon))
        val banner = view.findViewById<View>(R.id.pbw_banner) ?: return
        // Example: binding with isLoading true, or with a null response, hides the banner. The
        // success path in loadCardFace binds with false and a response, so the banner shows.
        banner.isVisible = !isLoading && kycStatusResponse != null
        kycStatusResponse?.let { banner.setOnClickListener(d(2, this, view, it)) }
    }

    companion object {
        @JvmStatic
        fun createCardFaceView(context: Context): View =
            LayoutInflater.from(context).inflate(R.layout.ewallet_card_item_view, null)

        @JvmStatic
        fun handleKycStatusClick(coordinator: MastercardUICoordinator, view: View, kycStatusResponse: KycStatusResponse) {
            val context = view.context
            // A card status, when set, decides on its own: "ACTIVATED" opens the detail screen
            // whatever the identity check says. With no card status, identity status P maps to
            // PENDING_REVIEW and takes the else branch to the result screen.
            val status = PBAStatusConverter.toPbaStatus(cardStatus = coordinator.cardStatus, kycResponse = kycStatusResponse)
            // Logged before navigating, on every tap, whatever the status.
            coordinator.firebaseHelper.logSimpleEvent("pbw_banner_clicked")
            when (status) {
                PBAStatus.NOT_ACTIVATED ->
                    context.startActivity(MasterIntroActivity.newIntent(PageMode.ACTIVATION, context))
                PBAStatus.READY_TO_ACTIVATE -> MastercardApplyStatusActivity.startChecking(context, false, true)
                PBAStatus.ACTIVATED -> context.startActivity(Intent(context, MastercardDetailActivity::class.java))
                else -> MastercardApplyStatusActivity.startResult(context, status, true, true)
            }
        }
    }
}
