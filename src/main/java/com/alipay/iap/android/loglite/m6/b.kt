/*
 * Click listener for dialogs on the ABT card detail fragment, where mode picks the action. Mode 0
 * starts KYC verification for the card through CardDetailActivity, and mode 1 removes the card
 * after a deferred refund check. Mode 2 opens top-up, and any other value starts the KYC flow for
 * blocking a card. Modes 1 and 2 do nothing when the fragment has no presenter.
 */
package com.alipay.iap.android.loglite.m6

import android.content.DialogInterface
import android.content.Intent

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailPresenter
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycConstants
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions

class b(
    @JvmField val fragment: AbtCardDetailFragment,
    // selects which dialog action this listener performs
    @JvmField val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val ezCardEntity = fragment.cardEntity
                // can and cardType are both null when the fragment holds no card entity; the !!
                // below then throws.
                val can = ezCardEntity?.can
                val cardType = ezCardEntity?.type

                // The cast requires the fragment to be hosted by CardDetailActivity; any other
                // host throws ClassCastException.
                val activity = fragment.requireActivity() as CardDetailActivity
                activity.verifyKycAndProceed(can!!, cardType!!)
            }

            1 -> {
                val contractPresenter = fragment.presenter
                if (contractPresenter != null) {
                    val viewModel = fragment.viewModel
                    val viewModelStoreOwner = fragment.viewLifecycleOwner
                    val abtCardDetailPresenter = contractPresenter as AbtCardDetailPresenter

                    // The refund check runs only when the deferred refund toggle is on and the
                    // card is blocked or pending block; a null card entity makes both tests false.
                    // Example: with the toggle on and a blocked card whose cached status is
                    // REFUNDING, the remove failed message is shown. With the toggle off, the card
                    // is removed at once.
                    if (FeatureToggleUtils.isDeferredRefundEnabled() &&
                        (abtCardDetailPresenter.cardEntity?.isBlocked == true ||
                                abtCardDetailPresenter.cardEntity?.isPendingBlock == true)
                    ) {
                        // This is the raw string that RefundStatusAction mode 0 stored, so any
                        // value other than REFUNDING leads to removal, even one that names no
                        // Status constant.
                        val deferredRefundStatus = abtCardDetailPresenter.deferredRefundStatus
                        // A status already cached on the presenter is reused. Otherwise it is
                        // fetched, with RemoveAfterRefundCheckAction applying the same REFUNDING rule and RefundStatusAction mode 2 handling
                        // errors.
                        if (deferredRefundStatus != null) {
                            if ("REFUNDING" == deferredRefundStatus) {
                                (abtCardDetailPresenter.view as AbtCardDetailFragment).showRemoveFailed()
                            } else {
                                abtCardDetailPresenter.removeUnBlockedCard(
                                    viewModel,
                                    viewModelStoreOwner
                                )
                            }
                        } else {
                            abtCardDetailPresenter.getCardBlockingProgress(
                                RemoveAfterRefundCheckAction(viewModelStoreOwner, abtCardDetailPresenter, viewModel),
                                RefundStatusAction(abtCardDetailPresenter, 2)
                            )
                        }
                    } else {
                        abtCardDetailPresenter.removeUnBlockedCard(viewModel, viewModelStoreOwner)
                    }
                }
            }

            2 -> {
                val contractPresenter = fragment.presenter
                if (contractPresenter != null) {
                    (contractPresenter as AbtCardDetailPresenter).openTopUp()
                }
            }

            else -> {
                val intent = Intent(fragment.activity, KycActivity::class.java)

                val alertWeHaveVerifiedYourDetails = fragment.getString(R.string.we_have_verified_your_information)
                val kycPurpose = fragment.getString(R.string.profile_kyc_purpose)

                // Built from the launch_key_kyc_profile key, three empty strings, the
                // verified-information alert text, the profile KYC purpose text and true.
                val kycGrabOptions = KycOptions(
                    "launch_key_kyc_profile",
                    "",
                    "",
                    "",
                    alertWeHaveVerifiedYourDetails,
                    kycPurpose,
                    true
                )

                intent.putExtra("arg_kyc_option", kycGrabOptions)
                intent.putExtra("flow_type", "BLOCK_CARD")

                // The same options object is stored both as the arg_kyc_option extra and in the
                // static KycConstants.kycOptions, so code reading either one gets identical
                // values.
                KycConstants.kycOptions = kycGrabOptions

                // Launching through secondResultLauncher sends the KYC result to the callback
                // registered with that launcher.
                fragment.secondResultLauncher.launch(intent)
            }
        }
    }
}
