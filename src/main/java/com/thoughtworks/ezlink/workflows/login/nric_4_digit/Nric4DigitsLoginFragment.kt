/*
 * Shows a login form that takes the last four NRIC digits and a password, and hands input and
 * clicks to its presenter. In onCreate it restores or creates an AuthorizeRequest and builds a
 * Dagger component around it, so the presenter and this fragment share one request object that
 * survives recreation through Icepick. The presenter casts its view back to this fragment and
 * writes into the bound widgets, so binding in onCreateView must finish before populateFields or
 * logIn run. onDestroyView reverses that setup by cancelling the presenter's pending work before
 * the views are unbound.
 */
package com.thoughtworks.ezlink.workflows.login.nric_4_digit

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.models.authentication.AuthorizeRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.login.LoginRouter
import icepick.Icepick
import icepick.State
import javax.inject.Inject

class Nric4DigitsLoginFragment : FormFragment(), Nric4DigitsLoginContract.View {

    /**
     * Request shared by reference with the presenter; its nricOrFin and password are what the
     * presenter reads when logging in.
     */
    @State @JvmField var authorizeRequest: AuthorizeRequest? = null

    @BindView(R.id.toolbar) @JvmField var toolbar: Toolbar? = null

    @BindView(R.id.last_4_nric) @JvmField var last4Nric: SquareInputFrame? = null

    @BindView(R.id.edit_password) @JvmField var edPassword: EditText? = null

    @BindView(R.id.btn_login) @JvmField var btnLogin: Button? = null

    @BindView(R.id.ic_expand) @JvmField var ivExpand: ImageView? = null
    @BindView(R.id.text_information_detail)
    @JvmField
    var tvInformationDetail: TextView? = null
    @BindView(R.id.main_layout) @JvmField var mainLayout: View? = null
    @BindView(R.id.content_layout) @JvmField var llContent: LinearLayout? = null

    private var expanded = false
    private var unbinder: Unbinder? = null
    /**
     * Injected in onCreate; callers cast it to the concrete presenter because the contract lacks
     * logIn and updateLoginButton.
     */
    @Inject @JvmField var presenter: Nric4DigitsLoginContract.Presenter? = null

    /**
     * The hosting activity must implement LoginRouter, or the cast throws ClassCastException.
     */
    @OnClick(R.id.btn_forgot_password)
    fun gotoForgetPasswordPage() {
        hideKeyboards()
        (requireActivity() as LoginRouter).navigateToForgotPassword()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring before the null check lets a saved request be reused instead of replaced, and
        // it must happen before the component is built below.
        Icepick.restoreInstanceState(this, savedInstanceState)

        // Only on first creation, when nothing was restored, is a fresh empty request made.
        if (authorizeRequest == null) {
            authorizeRequest = AuthorizeRequest()
        }

        val applicationContext = requireContext().applicationContext as TalriTixApplication
        val firebaseHelper = applicationContext.appComponent.firebaseHelper
        firebaseHelper.logSimpleEvent("login_nric_fin")

        // The module receives this exact request instance, so whatever the presenter writes into
        // it is also what this fragment's saved state holds.
        DaggerNric4DigitsLoginComponent.builder()
            .appComponent(applicationContext.appComponent)
            .nric4DigitsLoginModule(
                Nric4DigitsLoginModule(this, authorizeRequest!!)
            )
            .build()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_login_nric_4_digits, container, false)
        // Binding has to precede populateFields, which writes into last4Nric and edPassword
        // through these bound fields.
        unbinder = ButterKnife.bind(this, view)

        (presenter as Nric4DigitsLoginPresenter).populateFields()

        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar!!.setNavigationOnClickListener(com.alipay.iap.android.loglite.g3.d(this, 11))
        UiUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.talritix_blue))

        formListener = com.alipay.iap.android.loglite.o4.Nric4DigitsLoginListener(this, 0)
        // The button starts disabled; the presenter's updateLoginButton enables it only once the
        // NRIC has exactly four characters and the password is non-empty.
        UiUtils.setEnabledAlpha(btnLogin, false)
        // Brings up a numeric keyboard for the four-digit entry.
        last4Nric!!.setInputType(InputType.TYPE_CLASS_NUMBER)
        last4Nric!!.setOnChangeListener(com.alipay.iap.android.loglite.o4.Nric4DigitsLoginListener(this, 1))
        UiUtils.addTextChangedCallback(edPassword, com.alipay.iap.android.loglite.dialog2.IndexedAction(this, 2))
        // AllCaps turns any letter entering the inner EditText into upper case.
        UiUtils.addInputFilters(
            last4Nric!!.editText,
            InputFilter.AllCaps()
        )
        last4Nric!!.setOnChangeListener(com.alipay.iap.android.loglite.o4.Nric4DigitsLoginListener(this, 2))


        return view
    }

    override fun onDestroyView() {
        // The progress overlay is hidden here in case a login was still running when the view went
        // away.
        UiUtils.setProgressVisible(activity, false)

        (presenter as Nric4DigitsLoginPresenter).dispose()
        // Clearing the presenter's subscriptions first keeps a late login result from reaching
        // views that this unbind has just released.
        unbinder!!.unbind()

        // Puts back the white status bar, undoing the blue set in onCreateView.
        UiUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.talritix_white))

        super.onDestroyView()
    }

    @OnClick(R.id.link_information)
    fun onInformationClick() {
        hideKeyboards()

        // isExpand is the state after this click, worked out before expanded itself is flipped
        // below.
        val isExpand = !expanded
        // The slide from -50 to 0 and the fade from 0.2 to 1 run on every toggle, but when
        // collapsing the view becomes GONE at once, so only expanding shows them.
        val slideAnim = ObjectAnimator.ofFloat(tvInformationDetail, "translationY", -50F, 0F)
        val fadeAnim = ObjectAnimator.ofFloat(tvInformationDetail, "alpha", 0.2f, 1F)
        val animatorSet = AnimatorSet()
        animatorSet.play(fadeAnim).with(slideAnim)
        animatorSet.setDuration(500)
        animatorSet.start()
        tvInformationDetail!!.setVisibility(if (isExpand) View.VISIBLE else View.GONE)

        expanded = !expanded
        // With a single target value the animator starts from the current rotation, so the arrow
        // turns to 180 when expanded and back to 0 when collapsed.
        val rotateAnim = ObjectAnimator.ofFloat(ivExpand, "rotation", *floatArrayOf(if (expanded) 180F else 0F))
        rotateAnim.setDuration(200)
        rotateAnim.start()
    }

    @OnClick(R.id.btn_login)
    fun onLogin() {
        hideKeyboards()
        (presenter as Nric4DigitsLoginPresenter).logIn(last4Nric!!.editText.text.toString(), edPassword!!.text.toString())
    }

    /**
     * The password is wiped whenever the screen resumes, for example on returning from another
     * screen, while the NRIC digits stay.
     */
    override fun onResume() {
        super.onResume()
        edPassword!!.setText("")
    }

    /**
     * Hides the soft keyboard for both inputs, called before navigation, the info toggle and
     * login.
     */
    fun hideKeyboards() {
        UiUtils.hideSoftInput(requireContext(), last4Nric)
        UiUtils.hideSoftInput(requireContext(), edPassword)
    }

    companion object {
        @JvmField val defaultValue = 0
    }
}
