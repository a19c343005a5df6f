/*
 * Runs the step where the user enters a mobile number, then checks it remotely and moves on to the
 * OTP screen. The fragment restores its state, builds its Dagger component and gets a presenter,
 * which it always casts to MobilePresenter. Text edits write into the shared UserEntity, and the
 * presenter reads that object back to validate, enable the Next button and query the data source.
 * The presenter calls back into this fragment to show errors or to call navigateToOtp. Views must
 * be bound before the presenter touches them, and its subscriptions are cleared when the view is
 * destroyed.
 */
package com.thoughtworks.ezlink.workflows.register_nric.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.google.android.material.textfield.TextInputLayout
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.models.authentication.SendOtpNricRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricFragment
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricPresentInfo
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity
import com.thoughtworks.ezlink.workflows.register_nric.RegisterRouter
import icepick.Icepick
import icepick.State
import javax.inject.Inject

class MobileFragment : FormFragment(), MobileContract.View {
    /**
     * Wraps the presenter's button-state check as a Runnable; it is assigned in onCreateView and
     * stays null until then.
     */
    var updateNextButtonState: Runnable? = null

    @JvmField @Inject
    var presenter: MobileContract.Presenter? = null
    private var unbinder: Unbinder? = null

    @Suppress("unused")
    @JvmField @BindView(R.id.scroll_view) var scrollView: ScrollView? = null

    @Suppress("unused")
    @JvmField @BindView(R.id.main_layout) var mainLayout: ViewGroup? = null

    @Suppress("unused")
    @JvmField @BindView(R.id.content_layout) var contentLayout: ViewGroup? = null

    @JvmField @BindView(R.id.toolbar) var toolbar: Toolbar? = null

    @JvmField @BindView(R.id.til_mobile) var textInputLayoutMobile: TextInputLayout? = null

    @JvmField @BindView(R.id.ed_mobile) var edMobile: EditText? = null

    @JvmField @BindView(R.id.btn_next) var btnNext: Button? = null

    @Suppress("unused")
    @JvmField @State
    var isRegister = false

    /**
     * Restored by Icepick, so edits to the user survive recreation instead of being re-read from
     * the arguments.
     */
    @JvmField @State
    var user: UserEntity? = null

    /**
     * The number the user had before this step; a Next with the same number skips the remote
     * check.
     */
    @JvmField @State
    var formerMobileNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring before reading the arguments lets saved values win, because each argument is
        // read only while its field is still null. isRegister is the exception: the arguments
        // overwrite it every time.
        Icepick.restoreInstanceState(this, savedInstanceState)
        if (user == null) {
            user = arguments!!.getParcelable("args_user_info")
        }
        if(formerMobileNumber == null){
            formerMobileNumber = arguments!!.getString("args_former_mobile_number")
        }
        isRegister = arguments!!.getBoolean("args_is_register")
        // Built after user and formerMobileNumber are settled, so the module hands the presenter
        // the restored values.
        DaggerMobileComponent.builder()
                .appComponent((context!!.applicationContext as TalriTixApplication)
                        .appComponent)
                .mobileModule(MobileModule(this, user, formerMobileNumber))
                .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_register_nric_mobile, container, false)
        // Binding must come first: every later line and the presenter's calls use the bound views.
        unbinder = ButterKnife.bind(this, view)
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        updateNextButtonState = Runnable { (presenter!! as MobilePresenter).updateNextButtonState() }
        // The button starts disabled; the text callback re-enables it once the number is
        // non-empty.
        UiUtils.setEnabledAlpha(btnNext, false)
        // Each edit writes straight into the shared user object, which the presenter reads for
        // validation and the remote check.
        UiUtils.addTextChangedCallback(edMobile) { text ->
            user!!.mobileNumber = text.toString()
            (presenter!! as MobilePresenter).updateNextButtonState()
        }

        // Gaining focus clears any error, and losing focus validates, so an error shows only after
        // the user leaves the field.
        UiUtils.setFocusChangeCallbacks(edMobile,
                { textInputLayoutMobile?.error = null },
                { (presenter!! as MobilePresenter).validateMobileNumber() })
        edMobile!!.setOnClickListener { scrollView?.smoothScrollTo(0, it.top) }
        (presenter!! as MobilePresenter).loadUserMobileNumber()
        return view
    }

    override fun onDestroyView() {
        (presenter!! as MobilePresenter).clearDisposables()
        super.onDestroyView()
        unbinder!!.unbind()
        UiUtils.setStatusBarColor(activity,
                ContextCompat.getColor(context!!, R.color.talritix_blue))
    }

    override fun getMainLayout(): ViewGroup {
        // Throws if called before binding or after unbind, because ButterKnife nulls bound fields
        // on unbind.
        return mainLayout!!
    }

    @Suppress("unused")
    @OnClick(R.id.btn_next)
    fun onClickNext(@Suppress("UNUSED_PARAMETER") view: View?) {
        val presenter = presenter!! as MobilePresenter
        // Refreshes mobileValid and the field's error before it is read on the next line.
        presenter.validateMobileNumber()
        if (presenter.mobileValid) {
            val view = presenter.view
            val user = presenter.user

            // Unchanged number: no need to check it remotely again
            if(presenter.formerMobileNumber !=null
                    && presenter.formerMobileNumber == user!!.mobileNumber) {
                (view as MobileFragment).navigateToOtp()
                return
            }

            // The progress indicator is hidden again in the presenter's success and error
            // handlers.
            UiUtils.setProgressVisible((view as MobileFragment).activity, true)
            presenter.remoteCheckMobileNumber()
        }
    }

    override fun onResume() {
        super.onResume()
        (context!!.applicationContext as TalriTixApplication).appComponent.firebaseHelper()
                .logScreenView("Login_Legacy_Input_Mobile_No_Page", null)
        (context!!.applicationContext as TalriTixApplication).appComponent.firebaseHelper()
                .logSimpleEvent("login_legacy_input_mobile_no_page_view")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    fun navigateToOtp() {
        val activity = (activity as RegisterRouter?)!!
        val user = user
        // Returns early if the OTP screen is already showing, so a repeated call does not push a
        // second copy.
        if ((activity as RegisterActivity).supportFragmentManager
                .findFragmentById(R.id.content_frame) is OTPNricFragment) {
            return
        }
        val request = SendOtpNricRequest()
        val presentInfo = OTPNricPresentInfo(true, false, " ",activity.getString(R.string.are_you_sure_to_go_back_when_otp_on_the_way), false)
        request.mobileNumber = user!!.mobileNumber
        val userMobile = request.mobileNumber
        val fragment: OTPNricFragment
        // Register flow: no fail event and no mobile argument. Login flow: adds the NRIC/FIN to
        // the request and sets the login analytics names.
        if (activity.isRegisterFlow){
            presentInfo.failEvent = null
            fragment = OTPNricFragment.newInstance(request, user, presentInfo, null, true,
                false, 0)
        } else {
            request.nricOrFin = user.nricOrFin
            presentInfo.screenName = "Login_Input_OTP_Page"
            presentInfo.screenViewEvent = "login_legacy_input_otp_page_view"
            presentInfo.failEvent = "login_legacy_input_otp_fail"
            fragment = OTPNricFragment.newInstance(request, user, presentInfo,
                    userMobile, true, true, 0)
        }
        // Goes on the back stack, so going back returns to this screen.
        UiUtils.replaceFragmentWithBackStack(activity.supportFragmentManager,
                fragment, R.id.content_frame, "OTPNricFragment")
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }

}
