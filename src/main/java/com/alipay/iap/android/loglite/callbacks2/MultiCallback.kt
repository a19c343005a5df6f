/*
 * Implements six single-method callback interfaces in one class (an RxJava Function, a
 * two-argument Action2, an HTML link listener, an AndroidX ActivityResultCallback, an OkHttp
 * EventListener.Factory and a jsoup NodeVisitor), so one small object can be handed to any of
 * those APIs. Each instance fixes a kind and a target at construction. Each entry point casts the
 * target to the type its kind expects and runs the matching branch. Kind numbers are read
 * separately by each entry point, so kind 0 means one thing to the two-argument apply and another
 * to the one-argument apply. A target of the wrong type for its kind fails with a cast exception
 * only when the callback actually fires, not when it is built.
 */
package com.alipay.iap.android.loglite.callbacks2

import android.app.Activity
import android.content.Intent
import android.nfc.Tag
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import com.alipay.iap.android.loglite.dialog2.ActionClickListener
import com.talritix.nfc.CardDetails
import com.talritix.nfc.EzlNFCManager
import com.talritix.nfc.NFCMException
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.pair.Pair
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.NetworkUtils
import com.thoughtworks.ezlink.utils.NfcHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationPresenter
import com.thoughtworks.ezlink.workflows.main.kyc.introduction.KycIntroFragment
import com.thoughtworks.ezlink.workflows.main.kyc.loading.KycLoadingFragment
import com.thoughtworks.ezlink.workflows.main.kyc.v2.KycIntroFragmentV2
import com.thoughtworks.ezlink.workflows.main.kyc.verify.KycVerifyFragment
import com.thoughtworks.ezlink.workflows.main.msgcenter.InboxListFragment
import com.thoughtworks.ezlink.workflows.main.profile.ProfileFragment
import com.thoughtworks.ezlink.workflows.main.profile.change_with_otp.ChangeMobileEmailOtpActivity
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditNameDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditPasswordDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.edit_task.SubmitMobileEmailTaskFragment
import com.thoughtworks.ezlink.workflows.main.profile.edit_task.SubmitMobileEmailTaskPresenter
import com.thoughtworks.ezlink.workflows.main.profile.edit_task_nric.ChangeMobileTaskFragment
import com.thoughtworks.ezlink.workflows.main.profile.edit_task_nric.ChangeMobileTaskPresenter
import com.thoughtworks.ezlink.workflows.main.ryde.RydePriceActivity
import com.thoughtworks.ezlink.workflows.main.sof.add.AddSOFFormFragment
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricFragment
import com.thoughtworks.ezlink.workflows.register.login_id.LoginIdFragment
import com.thoughtworks.ezlink.workflows.register.login_id.LoginIdPresenter
import com.thoughtworks.ezlink.workflows.register.password.PasswordFragment
import com.thoughtworks.ezlink.workflows.register.password.PasswordPresenter
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity
import com.thoughtworks.ezlink.workflows.register_nric.RegisterRouter
import com.thoughtworks.ezlink.workflows.register_nric.completeinformationtask.CompleteInformationTaskFragment
import com.thoughtworks.ezlink.workflows.register_nric.mobile.MobileFragment
import com.thoughtworks.ezlink.workflows.register_nric.mobile.MobilePresenter
import com.thoughtworks.ezlink.workflows.register_nric.registertask.RegisterTaskFragment
import com.thoughtworks.ezlink.workflows.register_nric.success.SuccessFragment
import com.thoughtworks.ezlink.workflows.register_nric.success.SuccessPresenter
import com.thoughtworks.ezlink.workflows.register_nric.usernamepassword.UsernamePasswordFragment
import com.thoughtworks.ezlink.workflows.register_nric.usernamepassword.UsernamePasswordPresenter
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileOtpFragment
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileOtpPresenter
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.EventListener
import org.jsoup.nodes.CDataNode
import org.jsoup.nodes.Comment
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

/**
 * Shared callback: [kind] selects the behaviour each entry point runs and
 * [target] holds the object that behaviour works on.
 */
class MultiCallback : Function<Any?, Any?>, Action2<Any?, Any?>,
    UiUtils.HtmlLinkClickListener, ActivityResultCallback<Any?>,
    EventListener.Factory, NodeVisitor {
    /**
     * Selector read by both apply overloads, onActivityResult and onLinkClick; head, tail and
     * create ignore it. It is only set in the constructor, so an instance keeps one behaviour for
     * its whole life.
     */
    @JvmField
    val kind: Int
    /**
     * Nullable by type, but every branch casts it with a non-null `as`, so a null target throws as
     * soon as any entry point that reads it is invoked.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        // The constructor takes the target first and the kind second, the reverse of the field
        // order, so callers must pass (target, kind).
        this.kind = kind
        this.target = target
    }

    // Collects the raw data of data, comment and CDATA nodes into the target builder.
    override fun head(node: Node, depth: Int) {
        // The target must be one StringBuilder shared across the whole traversal; element and text
        // nodes match no branch and add nothing, so the builder ends up with those nodes' contents
        // concatenated in traversal order.
        val sb = target as StringBuilder
        if (node is DataNode) {
            sb.append(node.wholeData)
        } else if (node is Comment) {
            sb.append(node.data)
        } else if (node is CDataNode) {
            sb.append(node.wholeText)
        }
    }

    /**
     * Error handler: t is a numeric error code and t2 a message. Most kinds cast t to a non-null
     * Int and throw on null; kinds 8, 9 and 11 cast it as nullable. Any kind not listed below
     * falls to the else branch.
     */
    override fun apply(t: Any?, t2: Any?) {
        when (kind) {
            0 -> {
                // Kind 0: the target is a presenter whose view must be a
                // VehicleInformationFragment.
                val presenter = target as VehicleInformationPresenter
                val code = t as Int
                val message = t2 as String?
                val vehicleInformationFragment = presenter.view as VehicleInformationFragment
                val activity: Activity? = vehicleInformationFragment.getActivity()
                // When the fragment is detached its activity is null, so neither the error bar nor
                // either analytics event is produced.
                if (activity != null) {
                    NotificationBarsView.showMessagesWithDismiss(
                        activity.getWindow().getDecorView().findViewById<ViewGroup>(android.R.id.content),
                        arrayOf<String>(
                            ErrorUtils.getErrorText(
                                vehicleInformationFragment.requireContext(),
                                message,
                                code
                            )
                        ),
                        NotificationBarsView.errorLayoutRes,
                        NotificationBarsView.mediumOffset
                    )
                    // Logs the raw server message rather than the formatted text shown above;
                    // firebaseHelper must already be set, or the `!!` throws here.
                    vehicleInformationFragment.firebaseHelper!!.logErrorMessage(
                        "ezpay_apply_fail",
                        message
                    )
                    vehicleInformationFragment.firebaseHelper!!.logSimpleEvent("ezpay_setup_vehicle_fail")
                }
            }
            3 -> {
                val kycLoadingFragment = target as KycLoadingFragment
                val code = t as Int
                val message = t2 as String?
                kycLoadingFragment.showError(code, message)
            }
            5 -> {
                val kycVerifyFragment = target as KycVerifyFragment
                val code = t as Int
                val message = t2 as String?
                if (!NetworkUtils.isNetworkAvailable(kycVerifyFragment.getContext())) {
                    val text: String =
                        kycVerifyFragment.getResources().getString(R.string.internet_connectivity_unstable)
                    CustomSnackbar.showMessage(
                        kycVerifyFragment.requireActivity().getWindow().getDecorView()
                            .findViewById<ViewGroup>(android.R.id.content), R.layout.snackbar_fail, text
                    )
                } else {
                    // The server message is shown only when the code is not 4 and the message is
                    // non-empty; for example, code 4 with message "x", or any code with an empty
                    // message, shows the generic failure string.
                    kycVerifyFragment.showResult(
                        if (code != 4 && !TextUtils.isEmpty(message)) message else kycVerifyFragment.getResources().getString(
                            R.string.cbt_kyc_result_fail
                        ), false
                    )
                }
            }
            6 -> {
                val inboxListFragment = target as InboxListFragment
                // Kind 6 ignores the code and shows the message as-is; the snackbar is skipped
                // when the fragment has no activity.
                val message = t2 as String?
                val root: ViewGroup? = inboxListFragment.getActivity()?.getWindow()?.getDecorView()
                    ?.findViewById<ViewGroup>(android.R.id.content)
                if (root != null) CustomSnackbar.showMessage(
                    root,
                    R.layout.snackbar_fail,
                    message
                )
            }
            8 -> {
                val editNameDialogFragment = target as EditNameDialogFragment
                // A null code is replaced by 0 before it reaches getErrorText, so a message-only
                // error still produces text.
                val code = t as Int?
                val message = t2 as String?
                val errorMessage: String = ErrorUtils.getErrorText(
                    editNameDialogFragment.requireContext(),
                    message,
                    if (code != null) code else 0
                )
                val activityForUiAction = editNameDialogFragment.activity
                if (activityForUiAction != null) {
                    NotificationBarsView.showMessagesWithDismiss(
                        activityForUiAction.getWindow().getDecorView()
                            .findViewById<ViewGroup>(android.R.id.content),
                        arrayOf<String>(
                            errorMessage
                        ),
                        NotificationBarsView.errorLayoutRes,
                        NotificationBarsView.mediumOffset
                    )
                    // The dialog is dismissed only after the error bar is placed on the activity;
                    // when detached, nothing is shown and the dialog stays open.
                    editNameDialogFragment.dismiss()
                }
            }
            9 -> {
                val editPasswordDialogFragment = target as EditPasswordDialogFragment
                val code = t as Int?
                val message = t2 as String?
                val errorMessage: String = ErrorUtils.getErrorText(
                    editPasswordDialogFragment.requireContext(),
                    message,
                    if (code != null) code else 0
                )
                // Unlike kind 8, the password dialog shows the error itself and is not dismissed,
                // leaving the user able to retry.
                editPasswordDialogFragment.showNotification(errorMessage)
            }
            10 -> {
                val presenter = target as SubmitMobileEmailTaskPresenter
                val code = t as Int
                // The message is cast to non-null String here, so a null message throws before the
                // activity is reached.
                val message = t2 as String
                val fragment: SubmitMobileEmailTaskFragment =
                    presenter.view as SubmitMobileEmailTaskFragment
                // The cast is nullable, so a detached fragment just drops the error. An activity
                // of any other type makes the cast throw.
                val activity = fragment.activity as ChangeMobileEmailOtpActivity?
                if (activity != null) activity.onOtpFailed(code, message)
            }
            11 -> {
                val presenter = target as ChangeMobileTaskPresenter
                val code = t as Int?
                val message = t2 as String?
                val fragment: ChangeMobileTaskFragment =
                    presenter.view as ChangeMobileTaskFragment
                val activity = fragment.activity as ChangeMobileEmailOtpActivity?
                if (activity != null) activity.onOtpFailed(code!!, message)
            }
            12 -> {
                val rydePriceActivity = target as RydePriceActivity
                val code = t as Int
                val message = t2 as String?
                ErrorUtils.showErrorToast(rydePriceActivity, message, code)
            }
            13 -> {
                val addSOFFormFragment = target as AddSOFFormFragment
                val code = t as Int
                val message = t2 as String?
                addSOFFormFragment.showError(code, message)
            }
            15 -> {
                val presenter = target as LoginIdPresenter
                val code = t as Int
                val message = t2 as String?
                val loginIdFragment = presenter.view as LoginIdFragment
                // Kinds 15, 16, 21 and the else branch all delegate code and message unchanged to
                // the view's own showFormError.
                loginIdFragment.showFormError(code, message)
            }
            16 -> {
                val presenter = target as PasswordPresenter
                val code = t as Int
                val message = t2 as String?
                val passwordFragment = presenter.view as PasswordFragment
                passwordFragment.showFormError(code, message)
            }
            17 -> {
                val code = t as Int
                val message = t2 as String?
                val fragment: CompleteInformationTaskFragment =
                    target as CompleteInformationTaskFragment
                // Requires the fragment to be attached and hosted by RegisterActivity; otherwise
                // the `!!` or the cast throws.
                val activity = fragment.activity as RegisterRouter?
                val routerActivity = activity!! as RegisterActivity
                // The task fragment is removed first, and the error is then shown on the OTP form
                // found by the tag "OTPNricFragment". If no fragment has that tag, the error is
                // silently dropped.
                routerActivity.removeCompleteInformationTaskFragment()
                val nricFragment = routerActivity.supportFragmentManager.findFragmentByTag(
                    "OTPNricFragment"
                ) as OTPNricFragment?
                nricFragment?.showFormError(code, message)
            }
            18 -> {
                val presenter = target as MobilePresenter
                val code = t as Int
                val message = t2 as String?
                val mobileFragment = presenter.view as MobileFragment
                (mobileFragment.context!!.getApplicationContext() as TalriTixApplication).appComponent
                    .firebaseHelper().logErrorMessage("login_legacy_input_mobile_no_fail", message)
                // The analytics event is logged before the form error is shown, and
                // mobileFragment.context must be non-null or the `!!` throws.
                mobileFragment.showFormError(code, message)
            }
            19 -> {
                val code = t as Int
                val message = t2 as String?
                val fragment: RegisterTaskFragment =
                    target as RegisterTaskFragment
                val activity = fragment.activity as RegisterRouter?
                val routerActivity = activity!! as RegisterActivity
                // Same flow as kind 17, but removes the register task fragment before looking up
                // the OTP form.
                routerActivity.removeRegisterTaskFragment()
                val nricFragment = routerActivity.supportFragmentManager.findFragmentByTag(
                    "OTPNricFragment"
                ) as OTPNricFragment?
                nricFragment?.showFormError(code, message)
            }
            20 -> {
                val presenter = target as SuccessPresenter
                val code = t as Int
                val message = t2 as String?
                val successFragment = presenter.view as SuccessFragment
                // The text is formatted once and reused for both the analytics log and the dialog,
                // so both carry the same wording.
                val errorMessage: String =
                    ErrorUtils.getErrorText(successFragment.requireContext(), message, code)
                (successFragment.requireContext()
                    .getApplicationContext() as TalriTixApplication).appComponent.firebaseHelper()
                    .logErrorMessage("login_legacy_input_otp_fail", errorMessage)
                // The dialog is built once and then reused. Its message is updated on every
                // error so it always shows the current text.
                if (successFragment.dialog == null) {
                    // The retry button is wired to ActionClickListener kind 26 on this fragment,
                    // and the dialog cannot be cancelled, so the retry button is the user's only
                    // way out. A reused dialog keeps this button.
                    successFragment.dialog =
                        AlertDialog.Builder(successFragment.requireContext())
                            .setMessage(errorMessage)
                            .setPositiveButton(
                                successFragment.getString(R.string.retry),
                                ActionClickListener(successFragment, 26)
                            )
                            .setCancelable(false)
                            .create()
                }
                successFragment.dialog!!.setMessage(errorMessage)
                successFragment.dialog!!.show()
            }
            21 -> {
                val presenter = target as UsernamePasswordPresenter
                val code = t as Int
                val message = t2 as String?
                val fragment: UsernamePasswordFragment =
                    presenter.view as UsernamePasswordFragment
                fragment.showFormError(code, message)
            }
            else -> {
                // Reached for every kind without its own branch above; the target must then be a
                // MobileOtpPresenter.
                val presenter = target as MobileOtpPresenter
                val code = t as Int
                val message = t2 as String?
                val mobileOtpFragment = presenter.view as MobileOtpFragment
                mobileOtpFragment.showFormError(code, message)
            }
        }
    }

    /**
     * Activity result handler: kind 7 handles the profile verification result, and every other
     * kind feeds a web view file chooser.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            7 -> {
                val profileFragment = target as ProfileFragment
                val activityResult = result as ActivityResult
                // All three conditions must hold. A missing intent or a missing "arg_tfa_result"
                // extra evaluates to false through the safe call and `== true`, so no banner is
                // shown.
                if (!profileFragment.requireActivity().isFinishing() && activityResult.resultCode == Activity.RESULT_OK && activityResult.data?.getBooleanExtra(
                        "arg_tfa_result", false
                    ) == true
                ) {
                    NotificationBarsView.showMessagesWithDismiss(
                        profileFragment.toastViewLayout, arrayOf<String>(
                            profileFragment.getString(R.string.email_tfa_verify_success)
                        ), NotificationBarsView.successLayoutRes, 0
                    )
                    // The instruction view is hidden only on a confirmed success, and it stays
                    // visible after a cancelled or failed result.
                    profileFragment.instructionView.setVisibility(View.GONE)
                }
            }
            else -> {
                val webViewActivity = target as WebViewActivity
                val activityResult = result as ActivityResult
                // parseResult returns null for a cancelled result or one with no data. Passing
                // that null still answers the web view's pending chooser request.
                webViewActivity.filePathCallback.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        activityResult.resultCode,
                        activityResult.data
                    )
                )
            }
        }
    }

    /**
     * Nothing is done on exit; all collection happens in head on entry.
     */
    override fun tail(node: Node, depth: Int) {}
    /**
     * Every OkHttp call receives the same target listener, so events from all calls made through
     * this factory reach one shared instance regardless of kind.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Kind 2 uses the first intro fragment, and every other kind uses KycIntroFragmentV2. Both
     * open WebViewActivity with the privacy-policy title, whatever URL was clicked.
     */
    override fun onLinkClick(url: String) {
        when (kind) {
            2 -> {
                val kycIntroFragment = target as KycIntroFragment
                val intent: Intent = Intent(
                    kycIntroFragment.requireActivity(),
                    WebViewActivity::class.java
                )
                intent.putExtra(
                    "args_title", kycIntroFragment.getString(R.string.web_title_privacy_policy)
                )
                intent.putExtra("args_url", url)
                kycIntroFragment.startActivity(intent)
            }
            else -> {
                val kycIntroFragmentV2 = target as KycIntroFragmentV2
                val intent2: Intent = Intent(
                    kycIntroFragmentV2.requireActivity(),
                    WebViewActivity::class.java
                )
                intent2.putExtra(
                    "args_title", kycIntroFragmentV2.getString(R.string.web_title_privacy_policy)
                )
                intent2.putExtra("args_url", url)
                kycIntroFragmentV2.startActivity(intent2)
            }
        }
    }

    /**
     * RxJava mapping function: kinds 0 to 2 expect an NfcHelper target, and every other kind
     * expects CardDetails with t as a Throwable.
     */
    override fun apply(t: Any): Any? {
        when (kind) {
            0 -> {
                val helper = target as NfcHelper
                val tag = t as Tag?
                // State 1 carries the card details and state 2 the caught error; both complete.
                return Observable.create<Any> { emitter ->
                    try {
                        // State 0 is emitted before any card I/O, so subscribers see the read
                        // start first. Because of subscribeOn(Schedulers.io()), this whole block
                        // runs on the I/O scheduler, not on the subscriber's thread.
                        emitter.onNext(NfcHelper.TalriTixCardReaderState(0, null, null))
                        val manager = EzlNFCManager.getInstance()
                        // The manager is a shared singleton, so it is reconfigured with this tag
                        // on every subscription before the card is read.
                        helper.initializeManager(manager, tag)
                        emitter.onNext(NfcHelper.TalriTixCardReaderState(1, manager.readCardDetails(), null))
                    } catch (e: Throwable) {
                        // Failures become a state value instead of onError, so the stream never
                        // errors and subscribers must inspect the state to detect a failure.
                        emitter.onNext(NfcHelper.TalriTixCardReaderState(2, null, e))
                    }
                    // Completion follows either path, so every subscription gets exactly two
                    // items: state 0, then state 1 or 2.
                    emitter.onComplete()
                }.subscribeOn(Schedulers.io())
            }
            1 -> {
                val helper = target as NfcHelper
                val manager = EzlNFCManager.getInstance()
                // Kind 1 ignores t, initializes the shared manager with no tag, and returns
                // performTopUp's result directly on the calling thread.
                helper.initializeManager(manager, null)
                return manager.performTopUp()
            }
            2 -> {
                val helper = target as NfcHelper
                val tag = t as Tag?
                val manager = EzlNFCManager.getInstance()
                helper.initializeManager(manager, tag)
                // An exception here propagates out of apply, which RxJava turns into onError for
                // the mapped stream, unlike kind 0.
                val cardDetails: CardDetails = manager.readCardDetails()
                // Returning the tag alongside the details lets downstream steps keep working with
                // the same physical card.
                return Pair(tag, cardDetails)
            }
            else -> {
                // Maps an NFC error code to the card update state shown to the user.
                val cardDetails = target as CardDetails
                val nfcUiState: NfcHelper.TalriTixCardUpdateState
                // A null t falls to the non-NFC branch below.
                val throwable = t as Throwable?
                if (throwable is NFCMException) {
                    // Mapping from errorCode to state: 10→4, 8→5, 5/13/57→6, 56→3, 58→7, 59→8, and
                    // any other code→2. Each state carries the balance from the target card
                    // details and the original throwable.
                    when (throwable.errorCode) {
                        10 -> nfcUiState = NfcHelper.TalriTixCardUpdateState(
                            4,
                            cardDetails.purseBalInt, throwable
                        )
                        8 -> nfcUiState = NfcHelper.TalriTixCardUpdateState(
                            5, cardDetails.purseBalInt,
                            throwable
                        )
                        5, 13, 57 -> nfcUiState = NfcHelper.TalriTixCardUpdateState(
                            6,
                            cardDetails.purseBalInt, throwable
                        )
                        56 -> nfcUiState = NfcHelper.TalriTixCardUpdateState(
                            3,
                            cardDetails.purseBalInt, throwable
                        )
                        58 -> nfcUiState = NfcHelper.TalriTixCardUpdateState(
                            7,
                            cardDetails.purseBalInt, throwable
                        )
                        59 -> nfcUiState = NfcHelper.TalriTixCardUpdateState(
                            8,
                            cardDetails.purseBalInt, throwable
                        )
                        else -> nfcUiState =
                            NfcHelper.TalriTixCardUpdateState(2, cardDetails.purseBalInt, throwable)
                    }
                } else {
                    // A non-NFC throwable, or null, gives state 2 with balance 0 instead of the
                    // card's balance.
                    nfcUiState = NfcHelper.TalriTixCardUpdateState(2, 0, throwable)
                }
                return nfcUiState
            }
        }
    }
}
