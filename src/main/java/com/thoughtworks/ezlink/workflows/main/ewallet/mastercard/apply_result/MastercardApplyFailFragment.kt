/*
 * Shows the result page for a failed, duplicated or interrupted Mastercard application, choosing
 * its headline, message, button label and button action from the "pba_status" and "check_status"
 * arguments. The headline, message and actionText getters and the shouldHide and onPrimaryAction
 * methods override members declared in BasePBAResultFragment, and changeFailStatus rewrites the
 * status argument and reads three of them again. For the failed status, onViewCreated registers
 * MastercardManager, observes its KYC status and rebuilds the text and button from the KYC
 * outcome, showing a loading view while waiting. Back press returns to MainActivity and opens the
 * e-wallet detail screen above it.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.text.HtmlCompat
import androidx.lifecycle.map
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.ewallet.PbaStatus
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse
import com.thoughtworks.ezlink.utils.AppUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MastercardManager
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MockDataSource
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PBAStatus
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

/**
 * All behaviour is driven by the fragment arguments, so the same class serves every failure
 * status. "pba_status" is compared by its string form against two enums: PbaStatus from the models
 * package and PBAStatus from the mastercard core package.
 */
class MastercardApplyFailFragment : BasePBAResultFragment() {

    /**
     * Resolves to the MastercardManager object itself. NONE skips synchronisation, so this alias
     * should only be read from the main thread, as it is here.
     */
    private val mastercardManager by lazy(LazyThreadSafetyMode.NONE) {
        MastercardManager
    }
    /**
     * Filled from the KYC response. It stays empty until a Success arrives, and it drives whether
     * the message gets a leading reason paragraph.
     */
    var rejectionReason = ""
    /**
     * Set in onCreate, before onViewCreated or any observer can log with it. Touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var firebaseHelper: FirebaseHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the helper from the application's component. This assumes the application context
        // is a TalriTixApplication; any other type fails the cast here.
        firebaseHelper =
            (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper
    }

    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the failed status loads KYC data. Every other status relies on the getters below
        // for its text.
        if (arguments?.getString("pba_status") ==
            PbaStatus.FAILED.toString()
        ) {
            val dataSource =
                (requireContext().applicationContext as TalriTixApplication).appComponent.dataSource
            val schedulerProvider =
                (requireContext().applicationContext as TalriTixApplication).appComponent.schedulerProvider()
            // Registers the manager with a MockDataSource wrapping the real data source, plus the
            // scheduler provider. This runs before getKycStatus is read through the lazy alias
            // below.
            MastercardManager.register(
                MockDataSource(dataSource),
                dataSource,
                schedulerProvider
            )
            // Maps each Result case onto the same case: data for Success, the throwable for Error,
            // and Loading unchanged. The observer therefore sees exactly the manager's sequence of
            // states.
            val apiResultLiveData =
                mastercardManager.getKycStatus().map { input ->
                    when (input) {
                        is Result.Success -> Result.Success(input.data)
                        is Result.Loading -> Result.Loading
                        is Result.Error -> Result.Error(input.throwable)
                    }
                }
            // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed,
            // while the fragment itself may live on.
            apiResultLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    is Result.Success -> {
                        // A null response or a null reason both become "", which the isBlank test
                        // below treats as no reason.
                        rejectionReason = it.data?.kycRejectionReason ?: ""
                        UiUtils.setHtmlLinkTextFrom(
                            binding.textTitle,
                            resources.getString(R.string.for_assistance_email),
                            resources.getColor(R.color.palette_primary_dark_blue),
                            50
                        ) {
                            contactSupport()
                        }
                        // The assistance string is parsed as legacy HTML. The clickable span below
                        // covers offset 42 to the end of the parsed text, so the parsed text must
                        // be at least 42 characters long or setSpan throws.
                        val assistanceHtml = HtmlCompat.fromHtml(
                            getString(R.string.for_assistance_email),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                        val assistanceText = SpannableString(assistanceHtml)
                        assistanceText.setSpan(
                            object : ClickableSpan() {
                                // This link starts the e-mail intent directly. It does not use
                                // contactSupport, which first checks resolveActivity and falls
                                // back to a web page.
                                override fun onClick(widget: View) {
                                    startActivity(
                                        AppUtils.createEmailIntent(
                                            getString(R.string.contact_us_cs_email)
                                        )
                                    )
                                }
                            },
                            42,
                            assistanceHtml.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        // X and XP mean a final rejection. Any other status, including a null
                        // response, asks the user to resubmit proof of residence.
                        val mainText =
                            when (it.data?.kycStatus) {
                                KycStatusResponse.KycStatus.X, KycStatusResponse.KycStatus.XP -> {
                                    getString(R.string.application_for_mastercard_unsuccessful)
                                }
                                else -> {
                                    getString(R.string.resubmit_por_within_30)
                                }
                            }
                        // The tokenization-failed event is logged for every Success delivery with
                        // X or XP, so it fires again whenever the LiveData emits again.
                        if (it.data?.kycStatus == KycStatusResponse.KycStatus.X ||
                            it.data?.kycStatus == KycStatusResponse.KycStatus.XP
                        ) {
                            firebaseHelper.logSimpleEvent("pbw_tokenization_failed")
                        }
                        // Example: with a blank reason the text reads "main\n\nassist". With
                        // reason "R" it reads "R\n\nmain\n\nassist". isBlank also treats a
                        // whitespace-only reason as missing.
                        val content = if (rejectionReason.isBlank()) {
                            SpannableStringBuilder(mainText)
                                .append("\n\n")
                                .append(assistanceText)
                        } else {
                            SpannableStringBuilder(rejectionReason)
                                .append("\n\n")
                                .append(mainText)
                                .append("\n\n")
                                .append(assistanceText)
                        }
                        // This assignment replaces whatever text setHtmlLinkTextFrom put on
                        // textTitle above.
                        binding.textTitle.text = content

                        val buttonText = when (it.data?.kycStatus) {
                            KycStatusResponse.KycStatus.X, KycStatusResponse.KycStatus.XP -> {
                                getString(R.string.got_it)
                            }
                            else -> {
                                getString(R.string.resubmit_proof_of_residence)
                            }
                        }
                        binding.button.text = buttonText

                        // Final rejections hide the button when "check_status" is set.
                        // Resubmittable outcomes always show it.
                        binding.button.visibility =
                            if ((
                                    it.data?.kycStatus == KycStatusResponse.KycStatus.X ||
                                        it.data?.kycStatus == KycStatusResponse.KycStatus.XP
                                    )
                            ) {
                                // Bundle.getBoolean(key) returns false for a missing key, so the
                                // "?: true" only applies when arguments itself is null. In that
                                // case the button is hidden.
                                if (arguments?.getBoolean("check_status")
                                        ?: true
                                ) View.GONE else View.VISIBLE
                            } else {
                                View.VISIBLE
                            }
                        // Removes the loading view added on Loading before the content becomes
                        // visible.
                        setLoadingState(false)
                    }
                    is Result.Loading -> {
                        setLoadingState(true)
                    }
                    is Result.Error -> {
                        setLoadingState(false)
                        // ErrorUtils turns the throwable into a message, which is shown in a
                        // snackbar on the activity's content root. If the fragment is detached,
                        // the safe calls skip the snackbar.
                        ErrorUtils.handleError(it.throwable) { message ->
                            (activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content))?.run {
                                CustomSnackbar.showMessage(
                                    this,
                                    R.layout.snackbar_common,
                                    message
                                )
                            }
                        }
                    }
                }
            }
            // Logged once per view creation with the failed status, right after the observer is
            // attached and regardless of the KYC outcome.
            firebaseHelper.logSimpleEvent("pbw_kyc_status_failed")
        }
        // Registered for every status and tied to the view lifecycle. MainActivity is started
        // first with CLEAR_TOP and SINGLE_TOP, which clears activities above an existing instance.
        // The detail screen is then started without animation so that it lands on top of it.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val intent = Intent(
                        requireContext(),
                        MainActivity::class.java
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)

                    val detailIntent = Intent(
                        requireContext(),
                        EWalletDetailActivity::class.java
                    )
                    detailIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(detailIntent)
                }
            }
        )
    }

    override val statusIcon: Int get() {
        return R.drawable.atu_status_terminated_small
    }

    /**
     * Missing arguments or an unknown status fall through to the generic "oops" headline.
     */
    override val headline: String get() {
        return when (arguments?.getString("pba_status")) {
            PBAStatus.FAILED.toString() -> {
                getString(R.string.application_unsuccessful)
            }
            PBAStatus.DUPLICATED_PBA.toString() -> {
                getString(R.string.application_duplicated)
            }
            else -> {
                getString(R.string.oops)
            }
        }
    }

    override val message: Spanned get() {
        return when (arguments?.getString("pba_status")) {
            PBAStatus.PASSED_CA.toString() -> {
                SpannableString(getString(R.string.retry_to_active_mastercard))
            }
            // Left empty because, for this status, onViewCreated writes textTitle from the KYC
            // response instead.
            PBAStatus.FAILED.toString() -> {
                SpannableString("")
            }
            PBAStatus.DUPLICATED_PBA.toString() -> {
                // Called for its effect on textTitle. The returned Spanned is the builder below,
                // which carries the same offset-42 clickable span as the KYC path.
                UiUtils.setHtmlLinkTextFrom(
                    binding.textTitle,
                    resources.getString(R.string.for_assistance_email),
                    resources.getColor(R.color.palette_primary_dark_blue),
                    50
                ) {
                    contactSupport()
                }
                val assistanceHtml = HtmlCompat.fromHtml(
                    getString(R.string.for_assistance_email),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                val assistanceText = SpannableString(assistanceHtml)
                assistanceText.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startActivity(
                                AppUtils.createEmailIntent(
                                    getString(R.string.contact_us_cs_email)
                                )
                            )
                        }
                    },
                    42,
                    assistanceHtml.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                (
                    SpannableStringBuilder(getString(R.string.mastercard_already_activated))
                        .append("\n\n")
                        .append(assistanceText)
                    )
            }
            else -> {
                // Here a null arguments bundle counts as false. Together with getBoolean's false
                // for a missing key, the time-out text is the default.
                val checkStatus = arguments?.getBoolean("check_status") ?: false
                if (checkStatus) {
                    SpannableString(getString(R.string.retry_to_active_mastercard))
                } else {
                    SpannableString(getString(R.string.time_out_or_error))
                }
            }
        }
    }

    /**
     * Example: ERROR with check_status true gives the retry label, and ERROR without it gives "go
     * back". Any status not listed here also gives "go back".
     */
    override val actionText: String get() {
        return when (arguments?.getString("pba_status")) {
            PBAStatus.PASSED_CA.toString() -> {
                getString(R.string.retry_normal)
            }
            PBAStatus.ERROR.toString() -> {
                val checkStatus = arguments?.getBoolean("check_status", false) ?: false
                if (checkStatus) getString(R.string.retry_normal)
                else getString(R.string.go_back)
            }
            PBAStatus.DUPLICATED_PBA.toString() -> {
                getString(R.string.got_it_normal)
            }
            PBAStatus.FAILED.toString() -> {
                getString(R.string.resubmit_proof_of_residence)
            }
            else -> {
                getString(R.string.go_back)
            }
        }
    }

    /**
     * Worked cases: FAILED returns false, so the button is shown. PASSED_CA or ERROR returns
     * false. Any other status returns false when check_status is false, and true (hidden) when it
     * is true, or when arguments is null.
     */
    override fun shouldHideActionButton(): Boolean {
        val pbaStatus = arguments?.getString("pba_status")
        val isFailedStatus = pbaStatus == PbaStatus.FAILED.toString()
        val isCheckStatus = arguments?.getBoolean("check_status") ?: true
        return if (!isFailedStatus)
            !(
                PBAStatus.PASSED_CA.toString() == pbaStatus ||
                    PBAStatus.ERROR.toString() == pbaStatus ||
                    !isCheckStatus
                )
        else false
    }

    /**
     * The toolbar is shown only when "check_status" is true. A missing key or missing arguments
     * hide it.
     */
    override fun shouldHideToolbar(): Boolean {
        val checkStatus = arguments?.getBoolean("check_status") ?: false
        return !checkStatus
    }
    /**
     * The FAILED branch replaces this fragment with the proof-of-residence form in R.id.container,
     * passing check_status false. It does nothing when the host is not
     * MastercardApplyStatusActivity.
     */
    override fun onPrimaryAction() {
        val pbaStatus = arguments?.getString("pba_status")
        val isCheckStatus = arguments?.getBoolean("check_status") ?: true
        when (pbaStatus) {
            PbaStatus.FAILED.toString() -> {
                (requireActivity() as? MastercardApplyStatusActivity)?.run {
                    val porFragment = MastercardApplyPORFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("check_status", false)
                        }
                    }
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, porFragment, null)
                    transaction.commit()
                }
            }
            else -> {
                // The current activity is finished before the next screen starts, so the result
                // page is not left on the back stack.
                activity?.finish()
                if (isCheckStatus) {
                    // Matches when pbaStatus equals the PASSED_CA string. Only then is the status
                    // check restarted through startChecking with the flags true and false.
                    when (PBAStatus.PASSED_CA.toString()) {
                        pbaStatus -> {
                            MastercardApplyStatusActivity.startChecking(
                                requireContext(),
                                true,
                                false
                            )
                        }
                        else -> {
                            // Same main-then-detail order as the back-press handler.
                            val intent = Intent(
                                requireContext(),
                                MainActivity::class.java
                            )
                            intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)

                            val detailIntent = Intent(
                                requireContext(),
                                EWalletDetailActivity::class.java
                            )
                            detailIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                            startActivity(detailIntent)
                        }
                    }
                } else {
                    // Without a status check, every status except FAILED returns to MainActivity
                    // and the detail screen.
                    val intent = Intent(
                        requireContext(),
                        MainActivity::class.java
                    )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)

                    val detailIntent = Intent(
                        requireContext(),
                        EWalletDetailActivity::class.java
                    )
                    detailIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(detailIntent)
                }
            }
        }
    }

    companion object

    /**
     * Each true call inflates another copy of the content layout into frameLayout with no parent.
     * A false call removes all of the copies.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.frameLayout.addView(
                layoutInflater.inflate(
                    R.layout.view_master_card_apply_fail_content,
                    null
                )
            )
        } else {
            binding.frameLayout.removeAllViews()
        }
    }

    /**
     * When no app can handle the e-mail intent, resolveActivity returns null and the support web
     * page opens in WebViewActivity instead.
     */
    private fun contactSupport() {
        val emailIntent =
            AppUtils.createEmailIntent(getString(R.string.contact_us_cs_email))
        if (emailIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(emailIntent)
        } else {
            WebViewActivity.start(
                requireActivity(), getString(R.string.contact_us_drop_enquiry),
                "https://www.transitcard.example/support/"
            )
        }
    }

    /** Shows the message of a failed load the way this screen's other errors are shown. */
    fun onRetryLoadResource(message: String) {
        (activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content))?.run {
            CustomSnackbar.showMessage(this, R.layout.snackbar_common, message)
        }
    }

    /** Turns this page into the one for another failure status. */
    fun changeFailStatus(status: String) {
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        // Because the bundle is changed in place, the getters read below, and any later calls, see
        // the new status.
        requireArguments().putString("pba_status", status)
        // The headline, message and action label are computed again from the new status. For
        // DUPLICATED_PBA, reading message also sets up textTitle through setHtmlLinkTextFrom
        // before this assignment overwrites the text.
        binding.textMessage.text = headline
        binding.textTitle.text = message
        binding.button.text = actionText
    }

    /** Opens a contact link (the WhatsApp chat) of the failure message. */
    fun onWhatsAppContactSupportLinkClicked(link: String) {
        // The link is parsed as given and opened with ACTION_VIEW. If no installed app handles it,
        // startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    /** The e-mail (or web form) contact of the failure message. */
    fun onMastercardContactSupportLinkClicked() {
        // Uses the same e-mail-or-web fallback as the in-text assistance link.
        contactSupport()
    }
}
