/*
 * Takes the PIN sent to the user's mobile and lets the user ask for another one. onCreate reads
 * the email, the email verification code and the mobile from the arguments and builds a
 * MobileVerificationPresenter with them. onCreateView binds the views. onViewCreated starts the
 * presenter before attaching listeners to the pin frame. onDestroyView hides progress, releases
 * the bindings and clears the presenter's subscriptions.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alipay.iap.android.loglite.mobileverification.MobileVerificationCallback
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import icepick.State
import org.jetbrains.annotations.Nullable

/**
 * Screen where the user enters the PIN sent to the mobile number. The same MobileVerificationCallback wiring is used
 * for the form callback and for the pin frame's filled, change and click listeners.
 */
class MobileVerificationFragment : FormFragment(), MobileVerificationContract.View {

    @Nullable @BindView(R.id.receive_pin) @JvmField var receivePin: TextView? = null
    @Nullable @BindView(R.id.resend_pin) @JvmField var resendPin: TextView? = null
    @Nullable @BindView(R.id.mobile_number) @JvmField var mobileNumber: TextView? = null
    @Nullable @BindView(R.id.mobile_pin) @JvmField var mobilePin: SquareInputFrame? = null
    @JvmField @State var isOtpMismatched: Boolean = false

    var presenter: MobileVerificationContract.Presenter? = null
    var unbinder: Unbinder? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_mobile_verification, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as MobileVerificationPresenter).start()

        formListener = MobileVerificationCallback(this)
        // Each listener gets its own MobileVerificationCallback instance wrapping this fragment.
        mobilePin!!.setOnFilledListener(MobileVerificationCallback(this))
        mobilePin!!.setOnChangeListener(MobileVerificationCallback(this))
        mobilePin!!.setOnClickedListener(MobileVerificationCallback(this))
    }

    override fun onDestroyView() {
        UiUtils.setProgressVisible(requireActivity(), false)
        // The bindings are released before the presenter unsubscribes.
        unbinder!!.unbind()
        (presenter as MobileVerificationPresenter).unsubscribe()
        super.onDestroyView()
    }

    @Suppress("unused")
    @OnClick(R.id.resend_pin)
    fun sendMobileOtp() {
        // Before the resend request, the keyboard is hidden and the activity goes back to its
        // normal theme color.
        UiUtils.hideSoftInput(requireContext(), mobilePin)
        resetTfaState()

        (presenter as MobileVerificationPresenter).resendMobileOtp()
    }

    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three arguments must be present. The presenter is built with non-null assertions on
        // them, so a missing one throws when the fragment is created.
        val email = arguments!!.getString("EXTRA_EMAIL")
        val verificationCode = arguments!!.getString("EXTRA_EMAIL_VERIFICATION_CODE")
        val mobile = arguments!!.getString("EXTRA_MOBILE")
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        val module = MobileVerificationModule(
            this,
            email,
            verificationCode,
            mobile
        )
        presenter = MobileVerificationPresenter(
            module.view,
            appComponent.dataSource(),
            appComponent.schedulerProvider(),
            module.email!!,
            module.verificationCode!!,
            module.mobile!!
        )
    }

    /**
     * Only resets the activity theme color. Unlike the mobile entry screen, there is no button or
     * input error state to clear here.
     */
    fun resetTfaState() {
        (requireActivity() as TFAActivity).setThemeColor(false)
    }
}
