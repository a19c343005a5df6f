/*
 * Shows the registration profile form for first name, email and birthday, and opens the
 * mobile-number step once all three pass validation. onCreate restores or reads the UserEntity and
 * builds the Dagger component, which hands that same entity to the presenter, so both sides read
 * and write one object. onCreateView binds the views, wires the field listeners and asks the
 * presenter to fill the form. From then on the presenter writes straight into the bound fields and
 * the Next button. Saved state carries the entity across recreation, so edits survive rotation.
 */
package com.thoughtworks.ezlink.workflows.register_nric.userprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTouch
import butterknife.Unbinder
import com.alipay.iap.android.loglite.userprofile.UserProfileAction as a
import com.alipay.iap.android.loglite.userprofile.UserProfileClickListener as b
import com.alipay.iap.android.loglite.userprofile.UserProfileValueAction as c
import com.google.android.material.textfield.TextInputLayout
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity
import com.thoughtworks.ezlink.workflows.register_nric.RegisterRouter
import com.thoughtworks.ezlink.workflows.register_nric.mobile.MobileFragment
import icepick.Icepick
import icepick.State
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.JvmField

class UserProfileFragment : Fragment(), UserProfileContract.View {

    @BindView(R.id.ed_birthday)
    @JvmField
    var edBirthday: EditText? = null
    @BindView(R.id.ed_email)
    @JvmField
    var edEmail: EditText? = null
    @BindView(R.id.ed_firstname)
    @JvmField
    var edFirstName: EditText? = null
    /**
     * Holds the profile being edited. Icepick saves and restores it, and the presenter updates the
     * same instance in place as fields change.
     */
    @State
    @JvmField
    var userEntity : UserEntity? = null
    @BindView(R.id.til_birthday)
    @JvmField
    var textInputLayoutBirthday: TextInputLayout? = null
    @BindView(R.id.til_email)
    @JvmField
    var textInputLayoutEmail: TextInputLayout? = null
    @BindView(R.id.til_firstname)
    @JvmField
    var textInputLayoutFirstname: TextInputLayout? = null
    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null
    @BindView(R.id.btn_next)
    @JvmField
    var btnNext: Button? = null
    lateinit var unbinder: Unbinder
    /**
     * Injected in onCreate. It is cast to UserProfilePresenter wherever its validation flags or
     * populateView are needed.
     */
    @Inject
    lateinit var presenter: UserProfileContract.Presenter

    /**
     * Renders the date as dd/MM/yyyy, so 5 March 1990 shows 05/03/1990. A null date empties the
     * field, and nothing happens while the view is unbound.
     */
    fun showBirthday(date: Date?){
        if(edBirthday != null) {
            if (date == null) {
                edBirthday!!.setText("")
            } else {
                val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
                edBirthday!!.setText(dateFormat.format(date))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring first lets a saved entity win over the launch arguments, so edits made before
        // recreation are kept.
        Icepick.restoreInstanceState(this, savedInstanceState)
        if (userEntity == null) {
            userEntity = arguments!!.getParcelable("args_signup_info")
        }
        val myApplication = context!!.applicationContext as TalriTixApplication
        // The module receives this fragment and the entity reference, so the presenter built here
        // edits the same UserEntity this fragment saves and forwards. Injection has to complete
        // before onCreateView reads presenter.
        DaggerUserProfileComponent.builder().appComponent(myApplication.appComponent).userProfileModule(UserProfileModule(this, userEntity)).build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_register_nric_profile, container, false)!!
        // Binding must come before the listener setup and populateView below, which all
        // dereference the bound fields.
        unbinder = ButterKnife.bind(this, view)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // Next starts disabled, and populateView re-evaluates it from the entity's values.
        UiUtils.setEnabledAlpha(btnNext, false)
        UiUtils.setFocusChangeCallbacks(edFirstName, a(this, 0), a(this, 1))
        UiUtils.addTextChangedCallback(edFirstName, c(this, 0))
        edFirstName!!.setOnClickListener(b(this, 1))
        UiUtils.setFocusChangeCallbacks(edEmail, a(this, 2), a(this, 3))
        UiUtils.addTextChangedCallback(edEmail, c(this, 1))
        edEmail!!.setOnClickListener(b(this, 2))
        // The birthday field gets focus and click listeners but no text-change callback.
        UiUtils.setFocusChangeCallbacks(edBirthday, a(this, 4), a(this, 5))
        edBirthday!!.setOnClickListener(b(this, 0))
        (presenter as UserProfilePresenter).populateView()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding clears the bound view fields, which is why showBirthday checks edBirthday for
        // null.
        unbinder.unbind()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the @State entity into the bundle that onCreate later restores.
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Runs all three validations without short-circuiting, so every invalid field shows its error
     * at once. Navigation happens only when all three flags are true. The router comes from the
     * presenter's view, which is this fragment, and its activity must be a RegisterActivity.
     */
    @OnClick(R.id.btn_next)
    fun onClickNext(view: View?){
        val userProfilePresenter = presenter as UserProfilePresenter
        userProfilePresenter.validateFirstName()
        userProfilePresenter.validateEmail()
        userProfilePresenter.validateBirthday()
        if (userProfilePresenter.firstNameValid && userProfilePresenter.emailValid && userProfilePresenter.birthdayValid) {
            val profileFragment = userProfilePresenter.view as UserProfileFragment
            val router = (profileFragment.activity as RegisterRouter?)!!
            val profileUserEntity = profileFragment.userEntity
            val registerActivity = router as RegisterActivity
            // Only open the mobile step when it is not already shown
            if (registerActivity.supportFragmentManager.findFragmentById(R.id.content_frame) !is MobileFragment) {
                // The former mobile number goes into the bundle only when present; otherwise the
                // key is absent.
                val formerMobileNumber = registerActivity.formerMobileNumber
                val isRegister = registerActivity.isRegisterFlow
                val bundle = Bundle()
                // The entity passed on already carries the trimmed values the validations wrote
                // back.
                bundle.putParcelable("args_user_info", profileUserEntity)
                bundle.putBoolean("args_is_register", isRegister)
                if (formerMobileNumber != null) {
                    bundle.putString("args_former_mobile_number", formerMobileNumber)
                }
                val mobileFragment: Fragment = MobileFragment()
                mobileFragment.arguments = bundle
                UiUtils.replaceFragment(registerActivity.supportFragmentManager, mobileFragment, R.id.content_frame, "MobileFragment")
            }
        }
    }

    /**
     * Tapping outside the inputs hides the keyboard and removes focus from all three fields.
     * Returning true consumes the touch.
     */
    @OnTouch(R.id.main_layout)
    fun onTouchMainLayout(view: View?): Boolean {
        UiUtils.hideSoftInput(context, view)
        edFirstName!!.clearFocus()
        edEmail!!.clearFocus()
        edBirthday!!.clearFocus()
        return true
    }

    companion object {
        const val defaultCode = 0
    }
}
