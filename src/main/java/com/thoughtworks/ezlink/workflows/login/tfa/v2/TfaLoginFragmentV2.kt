/*
 * Runs a username and password login form that builds its own presenter in onCreate and forwards
 * text changes and button clicks to it. The presenter calls back through the View methods to
 * toggle the login button, show loading, show notification bars or snackbars, and route navigation
 * through the host activity. The order of setup matters: the presenter is created and attached in
 * onCreate, listeners are wired in onViewCreated once views are bound, and onDestroyView detaches
 * the presenter before unbinding the views. Most calls cast presenter to TfaLoginPresenterV2,
 * because the contract's Presenter declares none of the form methods.
 */
package com.thoughtworks.ezlink.workflows.login.tfa.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.common.mapper.MaintenanceReminderMapper
import com.thoughtworks.ezlink.workflows.common.model.MaintenanceReminder
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2
import com.thoughtworks.ezlink.workflows.login.LoginRouter
import dagger.internal.Preconditions
import icepick.Icepick

/**
 * The host activity must implement LoginRouter, and some routes also require it to be
 * LoginActivityV2; otherwise the casts throw ClassCastException.
 */
class TfaLoginFragmentV2 : FormFragment(), TfaLoginContractV2.View {
    /**
     * ButterKnife sets this and the other bound views in onCreateView, and they are null before
     * then, so each !! access assumes the view is already bound.
     */
    @BindView(R.id.tfa_v2_login_btn_login)
    @JvmField
    var btnLogin: PrimaryLoadingButton? = null

    @BindView(R.id.tfa_v2_login_edit_password)
    @JvmField
    var editPassword: EditText? = null

    @BindView(R.id.tfa_v2_login_edit_username)
    @JvmField
    var editUsername: EditText? = null

    /**
     * Set in onCreate; every use goes through !!, so calling it before onCreate would throw.
     */
    var presenter: TfaLoginContractV2.Presenter? = null

    @BindView(R.id.tfa_v2_login_label_password)
    @JvmField
    var passwordLabel: TextView? = null

    @BindView(R.id.tfa_v2_login_layout_password)
    @JvmField
    var passwordLayout: RoundCornerTextInputLayout? = null

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    var unbinder: Unbinder? = null

    @BindView(R.id.tfa_v2_login_text_forgot_password)
    @JvmField
    var tvForgotPassword: TextView? = null

    @BindView(R.id.tfa_v2_login_label_username)
    @JvmField
    var usernameLabel: TextView? = null

    @BindView(R.id.tfa_v2_login_layout_username)
    @JvmField
    var usernameLayout: RoundCornerTextInputLayout? = null

    /**
     * Shows reminders one at a time. Each snackbar shows the first message, and its action calls
     * this method again with the rest. For three reminders, the first action shows the second and
     * the second shows the third. The third action shows nothing more. The list must be non-empty
     * because reminders[0] is read.
     */
    override fun showMaintenanceReminders(reminders: List<MaintenanceReminder>) {
        // Anchors the snackbar in the activity's content view rather than in the fragment's own
        // layout.
        val builder = CustomSnackbar.Builder(
            requireActivity().window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        )
        builder.layoutRes = R.layout.snackbar_common
        builder.message = reminders[0].maintenanceReminderMessage
        // Moves on to the remaining reminders once this one is acted on
        builder.actionListener = CustomSnackbar.OnClickListener {
            if (reminders.size > 1) {
                showMaintenanceReminders(reminders.drop(1))
            }
        }
        builder.build().show()
    }

    /**
     * Hides the keyboard before handing off to the host's forgot-password route.
     */
    @OnClick(R.id.tfa_v2_login_text_forgot_password)
    fun forgotPassword() {
        hideKeyboard()
        (requireActivity() as LoginRouter).navigateToForgotPassword()
    }

    /**
     * Routes to registration and logs "registration_button_click" through the app component's
     * Firebase helper; context!! assumes the fragment is attached.
     */
    @OnClick(R.id.tfa_v2_login_register)
    fun onClick(view: View?) {
        hideKeyboard()
        (requireActivity() as LoginRouter).navigateToSimplyGoRegister()
        (context!!.applicationContext as TalriTixApplication).appComponent.getFirebaseHelper()
            .logSimpleEvent("registration_button_click")
    }

    /**
     * Closes the keyboard, then leaves validation and submission to the presenter.
     */
    @OnClick(R.id.tfa_v2_login_btn_login)
    fun login() {
        hideKeyboard()
        (presenter!! as TfaLoginPresenterV2).onSubmitButtonClick()
    }

    /**
     * Builds the presenter by hand. Each dependency is taken from appComponent and checked for
     * null, then passed along with the module's view (this fragment) and a new
     * MaintenanceReminderMapper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        val module = TfaLoginModuleV2(this)
        DaggerTfaLoginComponentV2.builder().appComponent(appComponent).tfaLoginModuleV2(module).build()
        val dataSource = Preconditions.checkNotNullFromComponent(appComponent.dataSource())
        val userProfileDataSource = Preconditions.checkNotNullFromComponent(appComponent.userProfileDataSource())
        val accountUtil = Preconditions.checkNotNullFromComponent(appComponent.accountUtil())
        val schedulerProvider = Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider())
        Preconditions.checkNotNullFromComponent(appComponent.biometricAuthStorage())
        val loginPresenter = TfaLoginPresenterV2(
            module.view,
            dataSource,
            userProfileDataSource,
            accountUtil,
            schedulerProvider,
            MaintenanceReminderMapper()
        )
        presenter = loginPresenter
        loginPresenter.attach()
    }

    /**
     * Places the cursor after the filled-in name; for "alice" the selection offset is 5.
     */
    override fun setUsername(username: String) {
        editUsername!!.setText(username)
        editUsername!!.setSelection(username.length)
    }

    /**
     * Shows only msg, in a dismissible bar using the snackbar layout and the large offset.
     */
    override fun showErrorMessage(errorCode: Int, msg: String) {
        NotificationBarsView.showMessagesWithDismiss(
            requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content),
            arrayOf(msg),
            NotificationBarsView.snackbarLayoutRes,
            NotificationBarsView.largeOffset
        )
    }

    override fun showMessage(msg: String?) {
    }

    override fun disableLoginButton() {
        btnLogin!!.isEnabled = false
    }

    /**
     * Same as showErrorMessage, but the bar uses errorLayoutRes as its layout.
     */
    override fun showInfoMessage(errorCode: Int, message: String) {
        NotificationBarsView.showMessagesWithDismiss(
            requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content),
            arrayOf(message),
            NotificationBarsView.errorLayoutRes,
            NotificationBarsView.largeOffset
        )
    }

    override fun enableLoginButton() {
        btnLogin!!.isEnabled = true
    }

    override fun hideError() {
    }

    /**
     * Passes the authorize request to the host's OTP login route.
     */
    override fun navigateToAuthorize(request: TfaAuthorizeRequest) {
        (requireActivity() as LoginRouter).navigateToLoginWithOtp(request)
    }

    override fun navigateToVerification(userEntity: UserEntity) {
        (requireActivity() as LoginRouter).navigateToRegister(userEntity)
    }

    /**
     * Requires the host to be LoginActivityV2.
     */
    override fun navigateToNextStep(userEntity: UserEntity) {
        (requireActivity() as LoginActivityV2).completeLogin(userEntity)
    }

    override fun hideLoading() {
        btnLogin!!.setLoading(false)
    }

    override fun showLoading() {
        btnLogin!!.setLoading(true)
    }

    /**
     * Calls the host activity's startChangeMobile, so the host must be LoginActivityV2.
     */
    override fun goToHomeScreen(userEntity: UserEntity) {
        (requireActivity() as LoginActivityV2).startChangeMobile(userEntity)
    }

    /**
     * Passes the entity to the router's authorize-response handler with false as its flag.
     */
    override fun navigateToHome(userEntity: UserEntity) {
        (requireActivity() as LoginRouter).handleAuthorizeResponse(userEntity, false)
    }

    /**
     * Views must be bound first, because both input layouts are read through !! to set the gray
     * rounded background.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_login_tfa_v2, container, false).let {
            unbinder = ButterKnife.bind(this, it)
            passwordLayout!!.setBackgroundResource(R.drawable.bg_round_corner_text_input_gray)
            usernameLayout!!.setBackgroundResource(R.drawable.bg_round_corner_text_input_gray)
            it
        }
    }

    /**
     * Clears the loading state and detaches the presenter while the bound views still exist, then
     * unbinds them.
     */
    override fun onDestroyView() {
        hideLoading()
        (presenter!! as TfaLoginPresenterV2).detach()
        unbinder!!.unbind()
        super.onDestroyView()
    }

    /**
     * Each time the screen resumes, the keyboard is hidden and the password field is emptied.
     */
    override fun onResume() {
        super.onResume()
        hideKeyboard()
        editPassword!!.setText("")
    }

    /**
     * Icepick writes this fragment's annotated state fields into outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Runs after binding, so the listeners can reach the fields. The presenter is then asked to
     * show maintenance reminders and to set the initial login button state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.addTextChangedCallback(editUsername) { (presenter!! as TfaLoginPresenterV2).onUsernameChanged(it) }
        // Focus is mirrored onto the username layout and its label through isSelected; the
        // password field repeats this pattern below.
        editUsername!!.setOnFocusChangeListener { _, hasFocus ->
            usernameLayout!!.isSelected = hasFocus
            usernameLabel!!.isSelected = hasFocus
        }
        UiUtils.addTextChangedCallback(editPassword) { (presenter!! as TfaLoginPresenterV2).onPasswordChanged(it) }
        editPassword!!.setOnFocusChangeListener { _, hasFocus ->
            passwordLayout!!.isSelected = hasFocus
            passwordLabel!!.isSelected = hasFocus
        }
        (presenter!! as TfaLoginPresenterV2).displayMaintenanceReminderMessage()
        (presenter!! as TfaLoginPresenterV2).updateSubmitState()
    }

    /**
     * Hides the soft keyboard for both fields, whichever one has focus.
     */
    fun hideKeyboard() {
        UiUtils.hideSoftInput(requireContext(), editUsername)
        UiUtils.hideSoftInput(requireContext(), editPassword)
    }

    companion object {
        /** The login form's plain mode (no alternative input mode is used). */
        const val DEFAULT_MODE = 0
    }
}
