/*
 * Backs the login-id registration step, where the user enters an email address and a mobile
 * number. onCreate builds a LoginIdPresenter from the application component's data source and
 * scheduler provider, handing it this fragment as its view. onViewCreated attaches text, focus and
 * click listener objects, each built with this fragment and an index. Next runs
 * checkEmailAvailability, which validates the presenter's email and mobile and then either moves
 * on to the password step or asks the presenter to check availability. The error methods switch
 * RegisterActivity to its error theme and onFormResumed switches it back. Every call casts
 * presenter to LoginIdPresenter.
 */
package com.thoughtworks.ezlink.workflows.register.login_id

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.Unbinder

import com.alipay.iap.android.loglite.dialog.FormActionClickListener
import com.alipay.iap.android.loglite.loginid.LoginIdCallback
import com.alipay.iap.android.loglite.loginid.LoginIdTextWatcher
import com.alipay.iap.android.loglite.loginid.LoginIdClickListener
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.thoughtworks.ezlink.AppComponent
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout
import com.thoughtworks.ezlink.base.views.TextInputEditTextEx
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register.RegisterActivity

import dagger.internal.Preconditions

import icepick.Icepick
import icepick.State

/**
 * The email and mobile values and the previously checked pair are read from the presenter; this
 * fragment keeps only the two validity flags.
 */
class LoginIdFragment : FormFragment(), OnBackPressedListener, LoginIdContract.View {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @BindView(R.id.edit_email)
    @JvmField
    var editEmail: TextInputEditTextEx? = null

    @BindView(R.id.edit_mobile)
    @JvmField
    var editMobile: TextInputEditTextEx? = null

    @BindView(R.id.text_email_error)
    @JvmField
    var tvEmailError: TextView? = null

    @BindView(R.id.text_mobile_error)
    @JvmField
    var tvMobileError: TextView? = null

    @BindView(R.id.login_id_page_checkbox_text_view)
    @JvmField
    var loginIdPageCheckBoxTextView: TextView? = null

    @BindView(R.id.layout_email)
    @JvmField
    var rctilEmail: RoundCornerTextInputLayout? = null

    @BindView(R.id.layout_mobile)
    @JvmField
    var rctilMobile: RoundCornerTextInputLayout? = null

    @BindView(R.id.btn_next)
    @JvmField
    var btnNext: Button? = null

    @BindView(R.id.login_id_page_checkbox)
    @JvmField
    var loginIdPageCheckBox: CheckBox? = null

    @BindView(R.id.login_id_page_checkbox_item)
    @JvmField
    var loginIdPageCheckBoxItem: View? = null

    /**
     * Set in onCreate to a LoginIdPresenter.
     */
    @JvmField
    var presenter: LoginIdContract.Presenter? = null
    /** Told (mobile, false) when an availability message shows: a mobile error paints Next orange. */
    var dismissCallback: com.thoughtworks.ezlink.base.functors.Action2<Any?, Any?>? = null

    @JvmField
    var unbinder: Unbinder? = null

    /**
     * Set by validateMobile; it is also true when the mobile field is empty.
     */
    @State
    @JvmField
    var isMobileValid = false

    /**
     * Set by validateEmail; it is also true when the email field is empty.
     */
    @State
    @JvmField
    var isEmailValid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the @State fields before the presenter is built.
        Icepick.restoreInstanceState(this, savedInstanceState)
        // Requires the application context to be a TalriTixApplication.
        val application = requireContext().applicationContext as TalriTixApplication
        val appComponent = application.appComponent
        val loginIdModule = LoginIdModule(this)
        // Fails at once if the application has no component.
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val dataSource = appComponent.dataSource()
        Preconditions.checkNotNull(dataSource)
        val baseSchedulerProvider = appComponent.schedulerProvider()
        Preconditions.checkNotNull(baseSchedulerProvider)
        // loginIdModule.view is this fragment, so presenter.view, which checkEmailAvailability
        // later casts, is this same instance.
        presenter = LoginIdPresenter(loginIdModule.view, dataSource, baseSchedulerProvider)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.fragment_register_login_id, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        val requireActivity = requireActivity()
        // Hides the activity's progress indicator so it does not stay visible once this view is
        // gone.
        UiUtils.setProgressVisible(requireActivity, false)
        unbinder!!.unbind()
        (presenter as LoginIdPresenter).unsubscribe()
        // showSnackbar calls this through ?., so once it is cleared a late snackbar just skips the
        // call.
        dismissCallback = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        (requireActivity() as RegisterActivity).updateProgress("LoginIdFragment")
        (presenter as LoginIdPresenter).updateNextButton()

        // Shows the consent checkbox row; clickLoginIdCheckBox decides Next from its state.
        loginIdPageCheckBoxItem!!.visibility = View.VISIBLE

        UiUtils.hideSoftInput(requireContext(), editEmail)

        UiUtils.hideSoftInput(requireContext(), editMobile)

        // LoginIdCallback is used with indexes 0 to 3: 0 here, 1 and 2 for focus changes, and 3
        // for the checkbox text links.
        dismissCallback = LoginIdCallback(this, DEFAULT_INDEX)

        // Text watchers use index 0 for mobile and 1 for email; the click listeners below use 0
        // for email and 1 for mobile.
        UiUtils.addAfterTextChangedListener(
            editMobile,
            LoginIdTextWatcher(this, DEFAULT_INDEX)
        )

        UiUtils.addAfterTextChangedListener(
            editEmail,
            LoginIdTextWatcher(this, 1)
        )

        // Only the first focus callback is set; the second is null.
        UiUtils.setFocusChangeCallbacks(
            editEmail,
            LoginIdCallback(this, 1),
            null
        )

        UiUtils.setFocusChangeCallbacks(
            editMobile,
            LoginIdCallback(this, 2),
            null
        )

        editEmail!!.setOnClickListener(LoginIdClickListener(this, DEFAULT_INDEX));

        editMobile!!.setOnClickListener(LoginIdClickListener(this, 1));

        // The checkbox text is shown as HTML with white links, and LoginIdCallback index 3 handles
        // their clicks.
        UiUtils.setHtmlTextWithLinks(loginIdPageCheckBoxTextView, getString(R.string.login_id_page_checkbox_text), resources.getColor(R.color.talritix_white), LoginIdCallback(this, 3), true)
    }

    @OnCheckedChanged(R.id.login_id_page_checkbox)
    fun clickLoginIdCheckBox(checked: Boolean) {
        // Checking the box lets the presenter recompute Next. Unchecking always disables Next,
        // whatever the fields hold.
        if (checked){
            (presenter as LoginIdPresenter).updateNextButton()
        } else {
            UiUtils.setEnabledAlpha(btnNext, false)
        }
    }

    @OnClick(R.id.btn_next)
    fun checkEmailAvailability() {
        UiUtils.hideSoftInput(requireContext(), editMobile)
        UiUtils.hideSoftInput(requireContext(), editEmail)
        val emailIsValid = StringUtils.isValidEmail((presenter as LoginIdPresenter).email)
        val mobileIsValid = StringUtils.isValidMobileNumber((presenter as LoginIdPresenter).mobile)
        if (emailIsValid && mobileIsValid) {
            // When the current pair matches a non-empty pair from the previous check, the
            // availability request is skipped and the flow goes straight to the password step.
            if (!TextUtils.isEmpty((presenter as LoginIdPresenter).previousEmail) && !TextUtils.isEmpty((presenter as LoginIdPresenter).previousMobile)
                && (presenter as LoginIdPresenter).previousEmail == (presenter as LoginIdPresenter).email
                && (presenter as LoginIdPresenter).previousMobile == (presenter as LoginIdPresenter).mobile
            ) {
                (presenter as LoginIdPresenter).navigateToPassword();
            } else {
                (presenter as LoginIdPresenter).checkMobileEmailAvailability((presenter as LoginIdPresenter).email, (presenter as LoginIdPresenter).mobile)
            }

        } else {
            val loginIdView = (presenter as LoginIdPresenter).view as LoginIdFragment
            loginIdView.showEmailError(!emailIsValid)
            loginIdView.showMobileError(!mobileIsValid)
        }
    }

    /**
     * Email uses INVISIBLE, so its error text keeps its space; hideMobileError uses GONE, which
     * collapses it.
     */
    fun hideEmailError() {
        rctilEmail!!.setErrorState(false);
        tvEmailError!!.visibility =  View.INVISIBLE
    }

    fun hideMobileError() {
        rctilMobile!!.setErrorState(false);
        tvMobileError!!.visibility = View.GONE
    }

    fun validateEmail() {
        // errorType is false only when the email is non-empty and fails isValidEmail. For example,
        // "" gives true, so no error is shown and isEmailValid becomes true. Only a passing value
        // calls onFormResumed, which restores the normal theme.
        val errorType = !((!StringUtils.isEmpty((presenter as LoginIdPresenter).email) && !StringUtils.isValidEmail((presenter as LoginIdPresenter).email)))
        ((presenter as LoginIdPresenter).view as LoginIdFragment).showEmailError(!errorType)
        isEmailValid = errorType
        if (errorType)
        onFormResumed()
    }

    fun validateMobile() {
        // Same rule as validateEmail, applied to the mobile value; an empty mobile counts as
        // passing.
        val errorType = (!(!StringUtils.isEmpty((presenter as LoginIdPresenter).mobile) && !StringUtils.isValidMobileNumber((presenter as LoginIdPresenter).mobile)))
        ((presenter as LoginIdPresenter).view as LoginIdFragment).showMobileError(!errorType)
        isMobileValid = errorType
        if (errorType)
        onFormResumed()
    }

    /**
     * Despite the parameter name, true means show the error. False does nothing here;
     * hideEmailError clears the error.
     */
    fun showEmailError(isValid: Boolean) {
        if (isValid) {
            (requireActivity() as RegisterActivity).applyTheme(true)
            tvEmailError!!.visibility = View.VISIBLE
            btnNext!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tfa_button_error))
            rctilEmail!!.setErrorState(true);
        }
    }
    /**
     * True shows the mobile error and false does nothing, as in showEmailError.
     */
    fun showMobileError(isValid: Boolean) {
        if (isValid) {
            (requireActivity() as RegisterActivity).applyTheme(true)
            tvMobileError!!.visibility = View.VISIBLE
            btnNext!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tfa_button_error))
            rctilMobile!!.setErrorState(true);
        }
    }

    /**
     * Only the activity theme is reverted here; the error texts and the Next colour are left as
     * they are.
     */
    override fun onFormResumed() {
        super.onFormResumed()
        (requireActivity() as RegisterActivity).applyTheme(false)
    }
    /**
     * Hides the keyboard for both fields and always returns false.
     */
    override fun onBackPressed(): Boolean {
        UiUtils.hideSoftInput(requireContext(), editMobile)
        UiUtils.hideSoftInput(requireContext(), editEmail)
        return false
    }

    fun showSnackbar(message: String?, mobile: Boolean) {
        // The fragment's root view must be a ViewGroup. The text starts empty because the message
        // is set on messageView further down.
        val snackbar = Snackbar.make(view as ViewGroup, "", BaseTransientBottomBar.LENGTH_INDEFINITE)
        val color = ContextCompat.getColor(requireContext(), R.color.brand_primary)
        val sbView = snackbar.view as ViewGroup
        // Assumes the snackbar's first child is a SnackbarContentLayout; the message line below
        // relies on the same assumption.
        val actionText: TextView = (sbView.getChildAt(0) as SnackbarContentLayout).actionView
        actionText.setTextColor(color)
        // The snackbar is indefinite, so it stays until this "got it" action, handled by
        // FormActionClickListener index 1, or another dismissal.
        snackbar.setAction(
            getString(R.string.got_it_with_exclamation_mark),
            FormActionClickListener(this, 1)
        )
        sbView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lightest))
        val snackbarTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
        snackbarTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        // Lifting the line limit lets long availability messages show in full.
        snackbarTextView.setMaxLines(Int.MAX_VALUE)
        (sbView.getChildAt(0) as SnackbarContentLayout).messageView.text = message ?: ""
        snackbar.show()
        dismissCallback?.apply(mobile, false)
    }
}
