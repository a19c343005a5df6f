/*
 * Username and password screen of the two-factor login. In onCreate it takes the AppComponent from
 * the application, builds a TfaLoginPresenter from its null-checked dependencies and attaches it.
 * onViewCreated wires the field listeners and asks the presenter for the current credential
 * validity. The login button calls authorize, and the presenter answers through the View methods,
 * which toggle the button, show progress and errors, and route through the hosting activity's
 * LoginRouter. Because onCreate runs before onViewCreated, the presenter already exists when the
 * views are wired. onDestroyView detaches the presenter.
 */
package com.thoughtworks.ezlink.workflows.login.tfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alipay.iap.android.loglite.p4.a
import com.alipay.iap.android.loglite.p4.TfaLoginInputAction
import com.alipay.iap.android.loglite.p4.TfaLoginClearErrorsClickListener
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.login.LoginRouter
import dagger.internal.Preconditions
import icepick.Icepick
import kotlin.jvm.JvmField

class TfaLoginFragment : FormFragment(), TfaLoginContract.View {
    @JvmField
    @BindView(R.id.scroll_view)
    var scrollView: ScrollView? = null

    @JvmField
    @BindView(R.id.main_layout)
    var mainLayout: ViewGroup? = null

    @JvmField
    @BindView(R.id.content_layout)
    var contentLayout: ViewGroup? = null

    @JvmField
    @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null

    @JvmField
    @BindView(R.id.edit_username)
    var editUsername: EditText? = null

    @JvmField
    @BindView(R.id.edit_password)
    var editPassword: EditText? = null

    @JvmField
    @BindView(R.id.layout_username)
    var usernameLayout: RoundCornerTextInputLayout? = null

    @JvmField
    @BindView(R.id.layout_password)
    var passwordLayout: RoundCornerTextInputLayout? = null

    @JvmField
    @BindView(R.id.text_forgot_password)
    var tvForgotPassword: TextView? = null

    @JvmField
    @BindView(R.id.btn_login)
    var btnLogin: Button? = null

    /**
     * Set in onCreateView and released in onDestroyView, where the !! assumes the view was
     * created.
     */
    private var unbinder: Unbinder? = null
    /**
     * Assigned in onCreate, and every later use applies !! and casts to TfaLoginPresenter. It must
     * therefore be set before onViewCreated and must be of that type.
     */
    var presenter: TfaLoginContract.Presenter? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super, so Icepick writes into the same bundle the framework has already
        // filled.
        Icepick.saveInstanceState(this, outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val layout = LayoutInflater.from(context).inflate(
            R.layout.fragment_login_tfa,
            container,
            false
        )
        unbinder = ButterKnife.bind(this, layout)
        // Without this call onCreateOptionsMenu is never invoked, and the register item would not
        // appear.
        setHasOptionsMenu(true)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        // Each callback gets this fragment and an integer. The form listener and the username text
        // and click handlers get 0 (defaultValue), the password ones get 1, and the username and
        // password focus callbacks get 1 and 2.
        formListener = a(this, defaultValue)
        UiUtils.addTextChangedCallback(editUsername, TfaLoginInputAction(this, defaultValue))
        UiUtils.setFocusChangeCallbacks(editUsername, a(this, 1), null)
        editUsername!!.setOnClickListener(TfaLoginClearErrorsClickListener(this, defaultValue))
        UiUtils.addTextChangedCallback(editPassword, TfaLoginInputAction(this, 1))
        UiUtils.setFocusChangeCallbacks(editPassword, a(this, 2), null)
        editPassword!!.setOnClickListener(TfaLoginClearErrorsClickListener(this, 1))
        (presenter!! as TfaLoginPresenter).showCredentialValidity()
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen resumes, the keyboard is dropped and the password is emptied, so an
        // earlier entry is never kept while the username stays.
        hideKeyboard()
        editPassword!!.setText("")
    }

    fun hideKeyboard() {
        // Called for both fields, so the keyboard goes away whichever of them has focus.
        UiUtils.hideSoftInput(requireContext(), editUsername)
        UiUtils.hideSoftInput(requireContext(), editPassword)
    }

    @OnClick(R.id.btn_login)
    fun login() {
        // The keyboard is hidden first, then the presenter's authorize runs, and its outcome comes
        // back through the View callbacks below.
        hideKeyboard()
        (presenter!! as TfaLoginPresenter).authorize()
    }

    override fun onDestroyView() {
        // The progress indicator is cleared and the presenter detached while the bound views still
        // exist, and only then does ButterKnife release them.
        hideLoading()
        (presenter!! as TfaLoginPresenter).detach()
        unbinder!!.unbind()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_login, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Form errors are cleared before the host, which must implement LoginRouter, opens
        // registration. Returning true marks the item as handled.
        if (item.itemId == R.id.menu_register) {
            clearFormErrors()
            (requireActivity() as LoginRouter).navigateToSimplyGoRegister()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @OnClick(R.id.text_forgot_password)
    fun forgotPassword() {
        hideKeyboard()
        // Errors are cleared so they are not still showing if the user comes back from
        // forgot-password.
        clearFormErrors()
        (requireActivity() as LoginRouter).navigateToForgotPassword()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application context must be a TalriTixApplication, or this cast throws.
        val appComponent =
            (requireContext().applicationContext as TalriTixApplication).appComponent
        val module = TfaLoginModule(this)
        DaggerTfaLoginComponent.builder()
            .appComponent(appComponent)
            .tfaLoginModule(module)
            .build()
        // Each dependency from AppComponent goes through Preconditions.checkNotNull before it reaches the
        // presenter.
        val dataSource = appComponent.dataSource()
        Preconditions.checkNotNull(dataSource)
        val userProfileDataSource = appComponent.userProfileDataSource()
        Preconditions.checkNotNull(userProfileDataSource)
        val accountUtil = appComponent.accountUtil()
        Preconditions.checkNotNull(accountUtil)
        val schedulerProvider = appComponent.schedulerProvider()
        Preconditions.checkNotNull(schedulerProvider)
        // only checked for null, this presenter does not take it (the biometric one does)
        Preconditions.checkNotNull(appComponent.biometricAuthStorage())
        // Built by hand from the module's view, which is this fragment, and the four checked
        // dependencies, then attached before any view is wired.
        val tfaLoginPresenter = TfaLoginPresenter(module.view,
            dataSource,
            userProfileDataSource,
            accountUtil,
            schedulerProvider)
        presenter = tfaLoginPresenter
        tfaLoginPresenter.attach()
    }

    override fun clearErrors() {
    }

    override fun setUsername(username: String) {
        editUsername!!.setText(username)
        // Puts the cursor at the end, for example after the fifth character for "alice".
        editUsername!!.setSelection(username.length)
    }

    override fun showErrorMessage(code: Int, errorMessage: String) {
        // Passes the code and message unchanged to FormFragment's showFormError.
        showFormError(code, errorMessage)
    }

    override fun enableLoginButton() {
        // UiUtils.setEnabledAlpha does the toggling, driven only by the boolean.
        UiUtils.setEnabledAlpha(btnLogin, true)
    }

    override fun disableLoginButton() {
        UiUtils.setEnabledAlpha(btnLogin, false)
    }

    override fun showGreeting(username: String) {
    }

    override fun showLoading() {
        // Progress is shown at activity level, so hideLoading in onDestroyView also clears it for
        // the host.
        UiUtils.setProgressVisible(requireActivity(), true)
    }

    override fun hideLoading() {
        UiUtils.setProgressVisible(requireActivity(), false)
    }

    override fun showErrorToast(code: Int, msg: String) {
        // ErrorUtils takes the message before the code, the reverse of this method's order.
        ErrorUtils.showErrorToast(context, msg, code)
    }

    /**
     * Routes through the host's navigateToRegister, handing it the user.
     */
    override fun navigateToHome(userEntity: UserEntity) {
        (requireActivity() as LoginRouter).navigateToRegister(userEntity)
    }

    /**
     * Passes the request on for OTP login.
     */
    override fun navigateToAuthorize(request: TfaAuthorizeRequest) {
        (requireActivity() as LoginRouter).navigateToLoginWithOtp(request)
    }

    /**
     * Hands the user to the host's handleAuthorizeResponse with false as the second argument.
     */
    override fun navigateToNextStep(userEntity: UserEntity) {
        (requireActivity() as LoginRouter).handleAuthorizeResponse(userEntity, false)
    }

    companion object {
        /**
         * The index 0 that onViewCreated passes to the form listener and the username callbacks.
         */
        const val defaultValue = 0
    }
}
