/*
 * Shows a success screen that lets the user set a marketing opt-in and then saves their profile.
 * In onCreate it reads the user entity from its arguments, or from state restored by Icepick, plus
 * the register flag, and builds a SuccessPresenter through Dagger. The presenter gets the same
 * user entity object, so checkbox changes written through the presenter also change the fragment's
 * userEntity. Tapping done hands control to the presenter's done, which saves the profile and
 * calls back into finishWithResult to return the entity to RegisterActivity. Back press closes the
 * screen only in the register flow.
 */
package com.thoughtworks.ezlink.workflows.register_nric.success

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.OnTouch
import butterknife.Unbinder
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.DataUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity
import icepick.Icepick
import icepick.State
import kotlin.jvm.JvmField

class SuccessFragment : Fragment(), SuccessContract.View, OnBackPressedListener {
  override fun onBackPressed(): Boolean {
    // Always returns true, so the back event is consumed; outside the register flow back does
    // nothing.
    if ((getPresenter() as SuccessPresenter).isFromRegister) {
      finishWithResult((getPresenter() as SuccessPresenter).userEntity)
    }
    return true
  }

  /**
   * Typed as the contract, so callers cast to SuccessPresenter to reach showDescription, done and
   * userEntity.
   */
  fun getPresenter() = presenter

  private var unbinder: Unbinder? = null

  @BindView(R.id.toolbar) @JvmField var toolbar: Toolbar? = null
  @BindView(R.id.text_description) @JvmField var tvDescription: TextView? = null
  @BindView(R.id.ck_talritix) @JvmField var ckTalriTix: CheckBox? = null

  @BindView(R.id.btn_done) @JvmField var btnDone: Button? = null

  @State @JvmField var userEntity: UserEntity? = null
  @State @JvmField var isFromRegister: Boolean = false
  @State @JvmField var previousUserEntity: UserEntity? = null

  private lateinit var presenter: SuccessContract.Presenter

  var dialog: AlertDialog? = null

  companion object {
    const val defaultValue = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before the null checks below so restored values win over the arguments.
    Icepick.restoreInstanceState(this, savedInstanceState)
    if (userEntity == null) {
      userEntity = requireArguments().getParcelable("args_user_info")
    }
    if (previousUserEntity == null) {
      // A separate copy from DataUtils.deepCopy, so marketing flag edits made on userEntity do not
      // reach it.
      previousUserEntity = DataUtils.deepCopy(requireArguments().getParcelable<UserEntity>("args_user_info")) as UserEntity?
    }
    // Read from the arguments on every onCreate, so any restored value is overwritten.
    isFromRegister = requireArguments().getBoolean("args_is_register", false)

    // The presenter captures the current userEntity reference and flag, so it must be built after
    // both are resolved.
    presenter = DaggerSuccessComponent.builder()
      .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
      .successModule(SuccessModule(this, userEntity, isFromRegister))
      .build()
      .presenter()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    UiUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.talritix_blue))

    val view: View = LayoutInflater.from(requireContext()).inflate(
        R.layout.fragment_register_success, container, false)
    // Binding must happen before toolbar and ckTalriTix are used below, since they stay null until
    // then.
    unbinder = ButterKnife.bind(this, view)

    (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
    // Drops the back arrow and shows a blank title on the action bar.
    toolbar?.navigationIcon = null
    toolbar?.title = " "

    (getPresenter() as SuccessPresenter).showDescription()
    (getPresenter() as SuccessPresenter).userEntity!!.isMarketingFlag = ckTalriTix!!.isChecked

    // The checkbox's starting state was copied into the marketing flag above because
    // OnCheckedChanged fires only on later changes.
    return view
  }

  /**
   * Clearing the presenter's subscriptions first stops an editProfile callback from touching views
   * or the activity after unbinding.
   */
  override fun onDestroyView() {
    (getPresenter() as SuccessPresenter).unsubscribe()
    dialog?.dismiss()
    super.onDestroyView()
    unbinder!!.unbind()
  }

  @OnCheckedChanged(R.id.ck_talritix)
  fun onTalriTixCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    (getPresenter() as SuccessPresenter).userEntity!!.isMarketingFlag = (isChecked)
  }

  /**
   * The host must be a RegisterActivity or the cast throws; the entity goes back under
   * "result_authorise_response" with RESULT_OK before the activity finishes.
   */
  fun finishWithResult(entityEditProfile: UserEntity?) {

    val intent = Intent().apply {
      putExtra("result_authorise_response", entityEditProfile)
    }
    (requireActivity() as RegisterActivity).apply {
      setResult(Activity.RESULT_OK, intent)
      finish()
    }
  }

  /**
   * previousUserEntity is not what gets saved; the presenter saves its own userEntity and returns
   * this copy only when a register-flow save fails.
   */
  @OnClick(R.id.btn_done)
  fun onClickDone(view: View?) {
    (getPresenter() as SuccessPresenter).done(previousUserEntity)
  }

  /**
   * Any touch on the root layout hides the soft keyboard and is consumed by returning true.
   */
  @OnTouch(R.id.layout_fragment)
  fun onTouchMainLayout(view: View?): Boolean {
    UiUtils.hideSoftInput(requireContext(), view)
    return true
  }

  /**
   * Logs the screen view and a view event on every resume, not only on first display.
   */
  override fun onResume() {
    super.onResume()
    (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper.logScreenView("Login_Legacy_Update_Profile_Page", null)
    (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper.logSimpleEvent("login_legacy_update_profile_page_view")
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    Icepick.saveInstanceState(this, outState)
  }
}
