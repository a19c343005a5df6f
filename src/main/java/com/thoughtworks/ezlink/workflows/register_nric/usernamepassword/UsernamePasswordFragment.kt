/*
 * Registration form where the user enters an NRIC and a password and accepts the terms before
 * continuing. The fragment owns the views and the saved sign-up entity, and the presenter it
 * builds shares that same entity object, so text typed into either field is written into it and
 * survives recreation through saved state. Input changes and the consent checkbox feed the
 * presenter's Next-button check, and focus changes trigger validation. Next re-validates both
 * fields and, if both pass, starts the remote existence check whose result the observer handles.
 */
package com.thoughtworks.ezlink.workflows.register_nric.usernamepassword

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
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
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.Unbinder

import com.google.android.material.textfield.TextInputLayout
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

import icepick.Icepick
import icepick.State

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UsernamePasswordFragment : FormFragment(), UsernamePasswordContract.View {
    /** Run when the keyboard comes up. */
    var onKeyboardShown: (() -> Unit)? = null

    /**
     * Icepick saves and restores this entity, and the presenter holds this same instance, so its
     * edits are what gets saved.
     */
    @State
    var userEntity: UserEntity? = null
    @BindView(R.id.main_layout)
    @get:JvmName("mainLayoutView")
    lateinit var mainLayout: ViewGroup
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.content_layout)
    lateinit var contentLayout: ViewGroup
    @BindView(R.id.scroll_view)
    lateinit var scrollView: ScrollView
    @BindView(R.id.til_nric)
    var textInputLayoutNric: TextInputLayout? = null
    @BindView(R.id.ed_nric)
    lateinit var edNric: EditText
    @BindView(R.id.til_password)
    var textInputLayoutPassword: TextInputLayout? = null
    @BindView(R.id.ed_password)
    lateinit var edPassword: EditText
    @BindView(R.id.password_rule)
    lateinit var passwordRule: TextView
    @BindView(R.id.password_exclamation)
    lateinit var passwordExclamation: View
    @BindView(R.id.pdpa)
    lateinit var ckPdpa: CheckBox
    @BindView(R.id.btn_next)
    lateinit var btnNext: Button
    lateinit var presenter: UsernamePasswordContract.Presenter
    private lateinit var unbinder: Unbinder
    /**
     * Icepick saves this flag, and the presenter reads it when it decides whether Next is enabled.
     */
    @State
    var isPdpaChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore runs before the null check so that a saved entity wins over the fragment
        // arguments; the arguments are only needed, and must be set, on first creation.
        Icepick.restoreInstanceState(this, savedInstanceState)

        if (userEntity == null)
            userEntity = this.arguments!!.getParcelable("args_signup_info")

        val appComponent = (context!!.applicationContext as TalriTixApplication).appComponent
        val module = UsernamePasswordModule(this, userEntity)
        DaggerUsernamePasswordComponent.builder()
                .appComponent(appComponent)
                .usernamePasswordModule(module)
                .build()
        // The presenter is built directly from the module's view and entity plus the app
        // component's data source and scheduler provider, so presenter.userEntity is the same
        // object as this fragment's userEntity.
        presenter = UsernamePasswordPresenter(
                module.view,
                appComponent.dataSource,
                appComponent.baseSchedulerProvider,
                module.userEntity
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_register_nric_usernamepassword, container, false)
        // Views must be bound before the toolbar or any field below is touched.
        unbinder = ButterKnife.bind(this, view)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        // Clickable T&C and pdpa
        Spannable.Factory.getInstance().newSpannable(ckPdpa.text).let {
            // These are fixed character offsets into the checkbox text, with exclusive ends, so
            // the terms link covers characters 44 to 55. They must lie inside the text, or setSpan
            // throws.
            val termsStart = 44
            val termsEnd = 56
            val pdpaStart = 115
            val pdpaEnd = 129
            it.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("args_title", getString(R.string.terms_of_use))
                    intent.putExtra("args_url", "https://www.transitcard.example/terms")
                    startActivity(intent)
                }

                // Overrides the default link look so that both links draw white and underlined.
                override fun updateDrawState(ds: TextPaint) {
                    ds.apply {
                        color = ContextCompat.getColor(context!!, R.color.talritix_white)
                        isUnderlineText = true
                    }

                }
            }, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("args_title", getString(R.string.privacy_policy))
                    intent.putExtra("args_url", "https://www.transitcard.example/contact-us/personal-data-protection")
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.apply {
                        color = ContextCompat.getColor(context!!, R.color.talritix_white)
                        isUnderlineText = true
                    }

                }
            }, pdpaStart, pdpaEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ckPdpa.text = it
            // Without LinkMovementMethod the spans would draw, but taps on them would not reach
            // onClick.
            ckPdpa.movementMethod = LinkMovementMethod.getInstance()
        }

        // Keep the form visible when the keyboard shows
        onKeyboardShown = { scrollView.smoothScrollTo(0, contentLayout.bottom) }

        // Next starts disabled; updateNextButton turns it on only once both fields have text and
        // the box is checked.
        UiUtils.setEnabledAlpha(btnNext, false)
        // NRIC
        UiUtils.addInputFilters(edNric, InputFilter.AllCaps())
        // Text changes from either field go to onInputChanged. The AllCaps filter above matters
        // because the NRIC pattern accepts only capital letters.
        UiUtils.addTextChangedCallback(edNric, this::onInputChanged)
        UiUtils.setFocusChangeCallbacks(edNric, {
            // Hide password rule
            passwordRule.visibility = View.GONE
        },
                {
                    // Validate NRIC
                    (presenter as UsernamePasswordPresenter).validateNric()
                }
        )
        // Clear input
        edNric.setOnClickListener {
            // A tap on a non-empty field empties it, so the user retypes from scratch.
            if (edNric.text.toString().isNotEmpty()) edNric.text = Editable.Factory.getInstance().newEditable("")
        }
        // Password
        UiUtils.addTextChangedCallback(edPassword, this::onInputChanged)
        UiUtils.setFocusChangeCallbacks(edPassword, {
            // Show password rule
            passwordRule.visibility = View.VISIBLE
        },
                {
                    // Validate password
                    with(presenter as UsernamePasswordPresenter) {
                        // Reads the password from the entity, which onInputChanged keeps equal to
                        // the field, and stores the result where onClickNext also reads it.
                        isPasswordValid = StringUtils.isAlphanumericPassword(userEntity!!.password)
                        showPasswordValidity(isPasswordValid)
                    }
                }
        )
        // Clear input
        edPassword.setOnClickListener {
            if (edPassword.text.toString().isNotEmpty()) edPassword.text = Editable.Factory.getInstance().newEditable("")
        }

        // Fill inputs with previously entered values
        (presenter as UsernamePasswordPresenter).fillFields()

        // By this point fillFields has copied any saved values into the bound fields and replaced
        // null entity values with empty strings.
        return view
    }

    @OnClick(R.id.btn_nric_instruction)
    fun showNRICInstruction() {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.nric_instruction_title)
        builder.setMessage(R.string.nric_instruction_msg)
        builder.setPositiveButton(R.string.ok, null)
        builder.show()
    }

    /**
     * Show password input validity.
     *
     * @param isValid [Boolean] indicating if input is valid.
     */
    fun showPasswordValidity(isValid: Boolean) {
        textInputLayoutPassword?.apply {
            // A single space puts the layout into its error state without a visible message; the
            // red rule text carries the explanation.
            error = if (isValid) null else " "

            passwordExclamation.visibility = if (isValid) View.GONE else View.VISIBLE
            passwordRule.setTextColor(this@UsernamePasswordFragment.resources.getColor(if (isValid) R.color.talritix_white else R.color.talritix_dark_red))
        }
    }

    @OnCheckedChanged(R.id.pdpa)
    fun clickPdpa(checked: Boolean) {
        // The flag is stored before the button refresh because updateNextButton reads it.
        isPdpaChecked = checked
        (presenter as UsernamePasswordPresenter).updateNextButton()
    }

    @OnClick(R.id.btn_next)
    fun onClickNext(view: View?) {
        with(presenter as UsernamePasswordPresenter) {
            // Both fields are checked again here, because the focus callbacks run only when focus
            // moves.
            validateNric()
            isPasswordValid = StringUtils.isAlphanumericPassword(userEntity!!.password)
            showPasswordValidity(isPasswordValid)

            // Check whether the NRIC is already registered before continuing
            if (isNricValid && isPasswordValid) {
                (this.view as UsernamePasswordFragment).apply {
                    UiUtils.setProgressVisible(activity, true)
                }

                // The lookup runs on an IO thread and delivers to the main thread, where the
                // observer touches views and hides the progress shown above. When either field is
                // invalid, the click only updates the error display.
                dataSource.isNricExisted(userEntity!!.nricOrFin)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RemoteCheckNricObserver(this))
            }
        }
    }

    /**
     * The text argument is ignored. Both fields are read on every change, so the entity holds the
     * current NRIC and password whichever field changed.
     */
    private fun onInputChanged(text: CharSequence) {
        with(presenter as UsernamePasswordPresenter) {
            userEntity!!.apply {
                nricOrFin = (view as UsernamePasswordFragment).edNric.text.toString()
                password = (view as UsernamePasswordFragment).edPassword.text.toString()
            }

            updateNextButton()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the entity and the checkbox flag so that onCreate can restore them.
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Clears the presenter's disposables before unbinding, so a pending existence check is
     * disposed and cannot reach views that are no longer bound.
     */
    override fun onDestroyView() {
        (presenter as UsernamePasswordPresenter).unsubscribe()
        super.onDestroyView()
        unbinder.unbind()
        // Resets the status bar colour as this screen leaves.
        UiUtils.setStatusBarColor(activity, ContextCompat.getColor(context!!, R.color.talritix_blue))
    }

    companion object {
        const val initialValue = 0
    }
}
