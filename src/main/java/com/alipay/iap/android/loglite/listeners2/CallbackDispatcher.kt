/*
 * Routes Android, RxJava and app callbacks to screen-specific behaviour through one class. Each
 * instance pairs an arbitrary target with an integer kind. Every interface method switches on that
 * kind, casts target to the concrete type that branch expects, and runs that type's logic inside a
 * with scope. One instance can be used as a pull-to-refresh listener, a two-argument error action,
 * an activity-result callback, an HTML link listener or an RxJava Consumer, but only the method
 * whose branches list its kind does what that kind intends. Each method ends in an else branch
 * that catches every unlisted kind, so a mismatched target fails with a ClassCastException only
 * when the callback fires, never at construction.
 */
package com.alipay.iap.android.loglite.listeners2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.DisplayUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.DiscoverListContract
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.DiscoverListFragment
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.DiscoverListPresenter
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.redemption.RedemptionCodeViewModel
import com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode.EWalletScanFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.check.EWalletSetupCheckFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpPresenterExtension
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardTypeCanContract
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardTypeCanFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuPresenterHelper
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update.AbtAtuUpdateActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.activated.CCATUActivatedViewModel
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nfc.CCATUNFCFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nfc.CCATUNFCPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait.WaitAtuCardListPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait.WaitAtuCardsActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.ReportLostActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration.DeclarationActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.EditCardNameDialogFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.CbtCardPreAuthHelper
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.SynchronizingByOtherChannelFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCActivityPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TroubleshootingResultDialogFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.refund.RefundDialogFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailPresenter
import com.thoughtworks.ezlink.workflows.main.ezpay.main.EZPayMainActivity
import com.thoughtworks.ezlink.workflows.main.ezpay.main.EZPayMainPresenter
import com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car.HasCarFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car.HasCarPresenter
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option.PaymentOptionFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option.PaymentOptionPresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

// Shared callback that dispatches on `kind` to the behaviour of the wrapped target.
class CallbackDispatcher(val target: Any, val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener,
    Action2<Any?, Any?>,
    ActivityResultCallback<ActivityResult>,
    UiUtils.HtmlLinkClickListener,
    Consumer<Any>
{


    /**
     * Pull-to-refresh entry point: kinds 0 and 26 refresh the discover list and EZPay detail
     * presenters, and any other kind is treated as a HasCarFragment. The presenter!! assertion
     * throws if the fragment's presenter is still null when the user swipes, and the presenter
     * cast throws if a different presenter type was installed.
     */
    override fun onRefresh() {
        when (kind) {
            0 -> {
                // The cast fixes which fragment type kind 0 requires; the with scope then exposes
                // that fragment's presenter property.
                val _target = target as DiscoverListFragment
                with(_target) { (presenter!! as DiscoverListPresenter).refresh() }
            }
            26 -> {
                val _target = target as EZPayDetailFragment
                with(_target) { (presenter!! as EZPayDetailPresenter).refresh() }
            }
            else -> {
                val _target = target as HasCarFragment
                with(_target) { (presenter!! as HasCarPresenter).refresh() }
            }
        }
    }

    /**
     * Error action taking a code in p0 and a message in p1, each cast per branch. Some branches
     * cast the message to String? and accept null, while others cast to String and throw on a null
     * message. Every kind not listed falls to the PaymentOptionPresenter branch.
     */
    override fun apply(p0: Any?, p1: Any?) {
        when (kind) {
            1 -> {
                val _target = target as DiscoverListContract.View
                with(_target) {
                    val code = p0 as Int
                    val message = p1 as String
                    // The View contract reference is narrowed to the concrete fragment so its host
                    // activity can be reached; while the fragment is detached, activity is null
                    // and nothing is shown.
                    val fragment = this as DiscoverListFragment
                    val activity = fragment.activity
                    if (activity != null) {
                        // ErrorUtils builds the display text from both the code and the raw
                        // message, wrapped in a one-element array because showMessages takes an
                        // array of messages.
                        val messages = arrayOf(ErrorUtils.getErrorText(activity, message, code))
                        // android.R.id.content is the container holding the activity's own layout,
                        // so the bar is laid over the whole screen content.
                        val group = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                        NotificationBarsView.showMessages(
                            group,
                            messages,
                            NotificationBarsView.errorLayoutRes,
                            NotificationBarsView.smallOffset
                        )
                    }
                }
            }
            2 -> {
                val _target = target as CampaignActivity
                with(_target) {
                    val code = p0 as Int
                    // Nullable here, unlike kind 1, so a missing message reaches showErrorToast
                    // instead of throwing at the cast.
                    val message = p1 as String?
                    ErrorUtils.showErrorToast(this, message, code)
                }
            }
            3 -> {
                val _target = target as RedemptionCodeViewModel
                // Publishes a (code, message) pair to observers; a null message becomes an empty
                // string, so the second slot is never null.
                with(_target) { errorMessage.value = Pair(p0 as Int, p1 as String? ?: "") }
            }
            4 -> {
                val _target = target as EWalletScanFragment
                with(_target) {
                    val code = p0 as Int
                    val message = p1 as String?
                    val activity = activity
                    if (activity != null) {
                        val group = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                        // Codes 2, 3 and 4 use the fail-styled custom snackbar with the raw
                        // message; any other code, for example 5, uses the notification-bar
                        // snackbar, where a null message is replaced by an empty string.
                        if (code != 2 && code != 4 && code != 3) {
                            NotificationBarsView.showSnackbarMessages(group, arrayOf(message.orEmpty()))
                        } else {
                            CustomSnackbar.showMessage(group, R.layout.snackbar_fail, message)
                        }
                    }
                }
            }
            6 -> {
                // The extension reaches its presenter's view, which must be an
                // EWalletTopUpFragment or the cast below throws.
                val _target = target as EWalletTopUpPresenterExtension
                with(_target) {
                    val message = p1 as String
                    // The code is only cast, never used, but the cast still throws if p0 is not an
                    // Int.
                    p0 as Int
                    (view as EWalletTopUpFragment).showErrorNotice(message)
                }
            }
            8 -> {
                val _target = target as AddCardTypeCanContract.View
                // Only the message is passed on; p0 is neither cast nor used.
                with(_target) { (this as AddCardTypeCanFragment).showErrorNotice(p1 as String?) }
            }
            9 -> {
                val _target = target as AbtAtuPresenterHelper
                with(_target) {
                    // If updateView is null the error is dropped without any notice; the false
                    // flag is passed unchanged to showErrorNotice.
                    val message = p1 as String?
                    updateView?.let { (it as AbtAtuUpdateActivity).showErrorNotice(message, false) }
                }
            }
            13 -> {
                val _target = target as CCATUActivatedViewModel
                // Same (code, message) pairing and empty-string default as kind 3, written to the
                // status LiveData instead.
                with(_target) { statusLiveData.value = Pair(p0 as Int, p1 as String? ?: "") }
            }
            14 -> {
                val _target = target as CCATUNFCPresenter
                // Both arguments are ignored: every error leads to the same failure state on the
                // NFC fragment.
                with(_target) { (view as CCATUNFCFragment).showFailure() }
            }
            15 -> {
                val _target = target as WaitAtuCardListPresenter
                with(_target) {
                    val code = p0 as Int
                    val message = p1 as String
                    // The presenter's view is cast to the activity itself, which then serves as
                    // the Context for the toast.
                    val activity = view as WaitAtuCardsActivity
                    ErrorUtils.showErrorToast(activity, message, code)
                }
            }
            19 -> {
                val _target = target as EditCardNameDialogFragment
                with(_target) {
                    val message = p1 as String?
                    val context = requireContext()
                    // requireContext() throws IllegalStateException when the dialog is no longer
                    // attached to a context at the time the error arrives.
                    val text = ErrorUtils.getErrorText(context, message, p0 as Int)
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                }
            }
            20 -> {
                val _target = target as CbtCardPreAuthHelper
                // Forwards the code and non-null message to the helper's own onError function,
                // leaving the reaction to whoever supplied it.
                with(_target) { onError.invoke(p0 as Int, p1 as String) }
            }
            27 -> {
                val _target = target as EZPayMainPresenter
                with(_target) {
                    val message = p1 as String
                    val activity = view as EZPayMainActivity
                    // The bar is attached to content_frame rather than the window content, with an
                    // offset of 0 dp that dpToPx turns into 0 px.
                    val contentFrame: View = activity.findViewById(R.id.content_frame)
                    NotificationBarsView.showMessages(
                        contentFrame as ViewGroup,
                        arrayOf(message),
                        NotificationBarsView.errorLayoutRes,
                        DisplayUtils.dpToPx(activity, 0).toInt()
                    )
                }
            }
            else -> {
                // Any kind not listed above reaches this branch, so an unlisted kind with a
                // different target fails on this cast.
                val _target = target as PaymentOptionPresenter
                with(_target) {
                    val code = p0 as Int
                    val message = p1 as String?
                    val fragment = view as PaymentOptionFragment
                    // Two analytics events are logged before the failure UI is shown;
                    // firebaseHelper!! throws if the fragment's helper is still null.
                    fragment.firebaseHelper!!.logSimpleEvent("ezpay_sof_pre_auth_success")
                    fragment.firebaseHelper!!.logErrorMessage("ezpay_apply_fail", message)
                    fragment.showApplyFailed(code, message)
                }
            }
          }
    }

    /**
     * RxJava Consumer: kind 22 reacts to a CardEntity emission on the NFC top-up screen. Every
     * other kind treats target as a CompositeDisposable and p0 as a Disposable, so the
     * subscription is disposed together with the rest when the composite is cleared or disposed.
     */
    override fun accept(p0: Any) {
        when (kind) {
            22 -> {
                val _target = target as TopUpToNFCActivityPresenter
                with(_target) {
                    val entity = p0 as CardEntity
                    // Statuses 12 and 13 both update the activity and call onSyncFinished with the
                    // card's CAN; any other status shows the tapping fragment.
                    when (entity.syncStatus) {
                        12 -> {
                            (view as TopUpToNFCActivity).showSuccess(entity.can)
                            onSyncFinished(entity.can)
                        }
                        13 -> {
                            (view as TopUpToNFCActivity).showError()
                            onSyncFinished(entity.can)
                        }
                        else -> {
                            val activity = view as TopUpToNFCActivity
                            // The analytics event is logged on every emission that is neither 12
                            // nor 13, even when the fragment is already on screen.
                            activity.firebaseHelper.analytics.logEvent(
                                "nfc_top_up_tapping_page",
                                null
                            )
                            // The fragment is created only while content_frame is empty, so
                            // repeated in-progress emissions neither stack nor recreate it.
                            if (activity.supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
                                val supportFragmentManager = activity.supportFragmentManager
                                val fragment = TopUpToNFCFragment()
                                // Arguments are set before the fragment is added, so the fragment
                                // manager restores them if it recreates the fragment.
                                fragment.arguments = Bundle().apply {
                                    putString("arg_can_id", entity.can)
                                    putString("arg_card_name", entity.cardName)
                                    putString("arg_type", entity.type)
                                    putString(
                                        "arg_profile_type",
                                        entity.profileType
                                    )
                                    putBoolean("arg_nfc_sim", entity.isNfcSimCan)
                                    // An absent syncStartAt is stored as 0L; for example, a card
                                    // with no recorded sync start gives arg_sync_start_time 0.
                                    putLong(
                                        "arg_sync_start_time",
                                        if (entity.syncStartAt.isPresent) entity.syncStartAt.get().time else 0L
                                    )
                                    putInt(
                                        "arg_sync_state",
                                        entity.syncStatus
                                    )
                                }
                                // The tag makes the fragment findable by name later, while the
                                // null check above looks it up by container id.
                                UiUtils.replaceFragment(
                                    supportFragmentManager,
                                    fragment,
                                    R.id.content_frame,
                                    "TopUpToNFCFragment"
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // Adding to a CompositeDisposable that is already disposed disposes the added
                // Disposable at once instead of keeping it.
                val disposable = target as CompositeDisposable
                disposable.add(p0 as Disposable)
            }
         }
    }

    /**
     * Receives results of launched activities. Most branches act only on RESULT_OK with a non-null
     * data Intent, so a cancelled launch changes nothing. Kind 5 ignores the result and only hides
     * progress, and every unlisted kind goes to CardDetailActivity.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            5 -> {
                val _target = target as EWalletSetupCheckFragment
                with(_target) { showProgress(false) }
            }
            7 -> {
                val _target = target as AddCardActivity
                with(_target) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val intent = result.data
                        if (intent != null) {
                            // This local result shadows the ActivityResult parameter. arg_result
                            // defaults to false, so data without that extra counts as failure and
                            // shows the arg_message snackbar, whose text may be null.
                            val result = intent.getBooleanExtra("arg_result", false)
                            val message = intent.getStringExtra("arg_message")
                            if (result) {
                                // can and cardType are properties of the AddCardActivity, read
                                // through the with scope.
                                showSetupProgress(can, cardType)
                            } else {
                                CustomSnackbar.showMessage(
                                    window.decorView.findViewById<ViewGroup>(android.R.id.content),
                                    R.layout.snackbar_fail,
                                    message
                                )
                            }
                        }
                    }
                }
            }
            10 -> {
                val _target = target as AbtAtuSetupActivity
                with(_target) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val intent = result.data
                        // The uri extra is read twice, once for the null check and once for
                        // parsing; when the extra is missing, the activity is left untouched.
                        if (intent != null && intent.getStringExtra("uri") != null) {
                            checkFareCategory(Uri.parse(intent.getStringExtra("uri")))
                        }
                    }
                }
            }
            11 -> {
                val _target = target as AbtAtuUpdateActivity
                with(_target) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val intent = result.data
                        // Same uri handling as kind 10, applied to the update activity's own
                        // checkFareCategory.
                        if (intent != null && intent.getStringExtra("uri") != null) {
                            checkFareCategory(Uri.parse(intent.getStringExtra("uri")))
                        }
                    }
                }
            }
            12 -> {
                val _target = target as KycSetupATUActivity
                with(_target) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val intent = result.data
                        if (intent != null && intent.getStringExtra("uri") != null) {
                            val uri = Uri.parse(intent.getStringExtra("uri"))
                            // Unlike kinds 10 and 11, the parsed uri goes to the presenter rather
                            // than to an activity method.
                            presenter.handleStripeCallback(uri)
                        }
                    }
                }
            }
            16 -> {
                val _target = target as WaitAtuCardsActivity
                with(_target) {
                    if (Activity.RESULT_OK == result.resultCode) {
                        // Any RESULT_OK from the launched screen closes this activity; the
                        // returned data is ignored.
                        finish()
                    }
                }
            }
            17 -> {
                val _target = target as ReportLostActivity
                with(_target) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val intent = result.data
                        if (intent != null) {
                            // Same arg_result and arg_message handling as kind 7, using
                            // ReportLostActivity's own can, cardType and showSetupProgress.
                            val result = intent.getBooleanExtra("arg_result", false)
                            val message = intent.getStringExtra("arg_message")
                            if (result) {
                                showSetupProgress(can, cardType)
                            } else {
                                CustomSnackbar.showMessage(
                                    window.decorView.findViewById<ViewGroup>(android.R.id.content),
                                    R.layout.snackbar_fail,
                                    message
                                )
                            }
                        }

                    }
                }
            }
            else -> {
                // Default branch for every kind not listed above.
                val _target = target as CardDetailActivity
                with(_target) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val intent = result.data
                        if (intent != null) {
                            val result = intent.getBooleanExtra("arg_result", false)
                            val message = intent.getStringExtra("arg_message")
                            if (result) {
                                val entity = cardEntity
                                // With no loaded cardEntity, a successful result leads to no
                                // declaration screen and no message.
                                if (entity != null) {
                                    val declarationIntent = Intent(this, DeclarationActivity::class.java)
                                    declarationIntent.putExtra("result_can", entity.can)
                                    declarationIntent.putExtra("result_type", entity.type)
                                    declarationIntent.putExtra("arg_add_card", true)
                                    // The declaration screen's result returns through the
                                    // activity's own onActivityResult with request code 1, not
                                    // through this callback.
                                    startActivityForResult(declarationIntent, 1)
                                }
                            }else{
                                CustomSnackbar.showMessage(
                                    window.decorView.findViewById<ViewGroup>(android.R.id.content),
                                    R.layout.snackbar_fail,
                                    message
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Link clicks inside HTML text: every branch opens the dialer with p0 as the data Uri and
     * differs only in which fragment starts it. ACTION_DIAL only pre-fills the dialer and does not
     * place the call.
     */
    override fun onLinkClick(p0: String?) {
        when(kind) {
            21 -> {
                val _target = target as SynchronizingByOtherChannelFragment
                with(_target) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    // The link text is parsed as given, with no scheme added or checked.
                    intent.data = Uri.parse(p0)
                    // Fragment.startActivity throws IllegalStateException if the fragment is no
                    // longer attached to its host.
                    startActivity(intent)
                }
            }
            24 -> {
                val _target = target as TroubleshootingResultDialogFragment
                with(_target) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse(p0)
                    startActivity(intent)
                }
            }
            else ->{
                // Every kind other than 21 and 24 lands in this branch.
                val _target = target as RefundDialogFragment
                with(_target) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse(p0)
                    startActivity(intent)
                }
            }
        }
    }

}
