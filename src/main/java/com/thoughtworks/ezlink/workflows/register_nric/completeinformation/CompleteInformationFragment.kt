/*
 * Collects first name, email, birthday, postal code, address and a consent checkbox for the user
 * passed in, and leaves validation to the presenter. onCreate restores saved state and reads the
 * user from arguments only when nothing was restored. It then builds a Dagger component from this
 * fragment and that user to get the presenter. onCreateView binds the views, turns two ranges of
 * the checkbox text into links that open WebViewActivity, wires listeners to each field and
 * subscribes the presenter; onDestroyView unsubscribes before unbinding. Next runs all five
 * validations and, if every one passes, adds the task fragment to the host activity.
 */
package com.thoughtworks.ezlink.workflows.register_nric.completeinformation

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.Unbinder

import com.alipay.iap.android.loglite.completeinformation.CompleteInformationErrorAction as a
import com.alipay.iap.android.loglite.completeinformation.CompleteInformationClickListener as b
import com.alipay.iap.android.loglite.completeinformation.CompleteInformationValueAction as c
import com.google.android.material.textfield.TextInputLayout
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity
import com.thoughtworks.ezlink.workflows.register_nric.RegisterRouter
import com.thoughtworks.ezlink.workflows.register_nric.completeinformationtask.CompleteInformationTaskFragment

import icepick.Icepick
import icepick.State

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmField

import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class CompleteInformationFragment : Fragment(), CompleteInformationContract.View {

    /**
     * Saved by Icepick, so after recreation the restored copy takes precedence over the fragment
     * arguments.
     */
    @State
    @JvmField
    var userEntity: UserEntity? = null

    /**
     * Mirrors the consent checkbox and survives recreation through Icepick.
     */
    @State
    @JvmField
    var isPdpaChecked: Boolean = false

    /**
     * Bound in onCreateView and cleared by unbinder.unbind in onDestroyView, so these views are
     * null outside that window.
     */
    @BindView(R.id.ed_firstname)
    @JvmField
    var edFirstName: EditText? = null
    @BindView(R.id.ed_email)
    @JvmField
    var edEmail: EditText? = null

    @BindView(R.id.ed_postal)
    @JvmField
    var edPostal: EditText? = null

    @BindView(R.id.ed_address)
    @JvmField
    var edAddress: EditText? = null

    @BindView(R.id.pdpa)
    @JvmField
    var ckPdpa: CheckBox? = null

    @BindView(R.id.btn_next)
    @JvmField
    var btnNext: Button? = null

    @BindView(R.id.ed_birthday)
    @JvmField
    var edBirthday: EditText? = null

    @BindView(R.id.til_firstname)
    @JvmField
    var textInputLayoutFirstname: TextInputLayout? = null

    @BindView(R.id.til_email)
    @JvmField
    var textInputLayoutEmail: TextInputLayout? = null

    @BindView(R.id.til_birthday)
    @JvmField
    var textInputLayoutBirthday: TextInputLayout? = null

    @BindView(R.id.til_postal)
    @JvmField
    var textInputLayoutPostal: TextInputLayout? = null

    @BindView(R.id.til_address)
    @JvmField
    var textInputLayoutAddress: TextInputLayout? = null

    private lateinit var unbinder: Unbinder

    /**
     * Declared as the contract type, but every use casts it to CompleteInformationPresenter, which
     * throws ClassCastException if the component supplies anything else.
     */
    lateinit var presenter: CompleteInformationContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Icepick.restoreInstanceState(this, savedInstanceState)

        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        if (userEntity == null) {
            userEntity = requireArguments().getParcelable("args_edit_info")
        }

        // The module carries this fragment, as the view, and the user, which may be null, into the
        // graph that builds the presenter.
        val component = DaggerCompleteInformationComponent.builder()
            .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
            .completeInformationModule(CompleteInformationModule(this, userEntity))
            .build()

        presenter = component.completeInformationPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_register_nric_complete_information, container, false)
        unbinder = ButterKnife.bind(this, view)

        // pdpa span
        val text = ckPdpa!!.text
        // A Spannable copy of the checkbox text, so clickable spans can be laid over it.
        val builder = Spannable.Factory.getInstance().newSpannable(text)
        // Covers characters 44 up to but not including 56 of the checkbox text. Rewording that
        // string moves the link, and a text shorter than 56 characters makes setSpan throw.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("args_title", getString(R.string.terms_of_use))
                intent.putExtra("args_url", "https://www.cardservice.example/terms")
                startActivity(intent)
            }

            // Replaces the default link colour with white and keeps the underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(),
                    R.color.talritix_white)
                ds.isUnderlineText = true
            }
        }, 44, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Covers characters 115 up to but not including 129, so the checkbox text must be at least
        // 129 characters long.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("args_title",
                    getString(R.string.privacy_policy))
                intent.putExtra("args_url",
                    "https://www.cardservice.example/contact-us/personal-data-protection")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(),
                    R.color.talritix_white)
                ds.isUnderlineText = true
            }
        }, 115, 129, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ckPdpa!!.text = builder
        // Without LinkMovementMethod, taps on the ClickableSpans would not be delivered to their
        // onClick.
        ckPdpa!!.movementMethod = LinkMovementMethod.getInstance()

        // Each field gets two focus-change callbacks and a click listener. The birthday field is
        // the only one without a text-changed callback.
        UiUtils.setFocusChangeCallbacks(edFirstName,
            a(this, 0),
            a(this, 5))
        UiUtils.addTextChangedCallback(edFirstName,
            c(this, 2))

        edFirstName!!.setOnClickListener(b(this, 3))

        UiUtils.setFocusChangeCallbacks(edEmail,
            a(this, 6),
            a(this, 7))
        UiUtils.addTextChangedCallback(edEmail,
            c(this, 3))

        edEmail!!.setOnClickListener(b(this, 4))

        UiUtils.setFocusChangeCallbacks(edBirthday,
            a(this, 8),
            a(this, 9))
        edBirthday!!.setOnClickListener(b(this, 0))

        UiUtils.setFocusChangeCallbacks(edPostal,
            a(this, 1),
            a(this, 2))
        UiUtils.addTextChangedCallback(edPostal,
            c(this, 0))

        edPostal!!.setOnClickListener(b(this, 1))

        UiUtils.setFocusChangeCallbacks(edAddress,
            a(this, 3),
            a(this, 4))
        UiUtils.addTextChangedCallback(edAddress,
            c(this, 1))

        edAddress!!.setOnClickListener(b(this, 2))

        (presenter as CompleteInformationPresenter).subscribe()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs the screen view and the event
        // again.
        with(requireContext()) {
            (applicationContext as TalriTixApplication).appComponent.firebaseHelper
                .logScreenView("Login_Legacy_Complete_Info_Page", null)
            (applicationContext as TalriTixApplication).appComponent.firebaseHelper
                .logSimpleEvent("login_legacy_complete_info_page_view")
        }
    }

    override fun onDestroyView() {
        (presenter as CompleteInformationPresenter).unsubscribe()
        super.onDestroyView()
        unbinder.unbind()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    @OnCheckedChanged(R.id.pdpa)
    fun clickPdpa(checked: Boolean) {
        // Stored before the presenter is told, so isPdpaChecked already holds the new value when
        // onPdpaCheckedChanged runs.
        isPdpaChecked = checked
        (presenter as CompleteInformationPresenter).onPdpaCheckedChanged()
    }

    fun displayBirthday(birthday: Date) {
        // Uses the default locale; for example 5 March 1990 is shown as 05/03/1990.
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
        val value = simpleDateFormat.format(birthday)
        UiUtils.setTextKeepSelection(edBirthday, value)
    }

    @OnClick(R.id.btn_next)
    fun onClickNext() {
        val presenter = presenter as CompleteInformationPresenter
        // All five validators run before any flag is read, so each field's flag is refreshed even
        // when an earlier field fails.
        presenter.validateFirstName()
        presenter.validateEmail()
        presenter.validateBirthday()
        presenter.validatePostalCode()
        presenter.validateAddress()
        val validate = presenter.isFirstNameValid &&
                presenter.isEmailValid &&
                presenter.isBirthdayValid &&
                presenter.isPostalCodeValid &&
                presenter.isAddressValid

        if (validate) {
            val fragment = presenter.view as CompleteInformationFragment
            // The host must be RegisterActivity; any other activity makes these casts throw
            // ClassCastException.
            val router = fragment.requireActivity() as RegisterRouter
            val userEntity = fragment.userEntity
            val activity = router as RegisterActivity
            // The tag check stops a double tap from stacking a second task fragment.
            if (activity.supportFragmentManager.findFragmentByTag("CompleteInformationTaskFragment") == null) {
                val bundle = Bundle()
                bundle.putParcelable("args_user_entity", userEntity)
                // Passes true here, while the OTP path in RegisterActivity passes false.
                bundle.putBoolean("args_is_tfa_blue_style", true)
                val taskFragment: Fragment = CompleteInformationTaskFragment()
                taskFragment.arguments = bundle
                UiUtils.addFragment(activity.supportFragmentManager, taskFragment,
                    R.id.content_frame, "CompleteInformationTaskFragment")
            }
        }
    }

    companion object {
        const val REQUEST_CODE_DEFAULT = 0
    }
}
