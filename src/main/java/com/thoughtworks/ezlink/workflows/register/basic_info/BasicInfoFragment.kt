/*
 * Backs the basic-info registration step, where the user gives a name, an address and a birthday.
 * The name, the two birthday strings and the address are @State fields, restored by Icepick in
 * onCreate and saved in onSaveInstanceState. onCreateView binds the views and attaches text, focus
 * and click listener objects, each built with this fragment and an index. updateNextButton enables
 * Next only when name, birthdayCompact and address are all non-empty. setBirthday writes the
 * picked date into the field and into both string forms.
 */
package com.thoughtworks.ezlink.workflows.register.basic_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.alipay.iap.android.loglite.basicinfo.BasicInfoCallback
import com.alipay.iap.android.loglite.basicinfo.BirthdayPickerAction
import com.alipay.iap.android.loglite.basicinfo.BasicInfoClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.views.TextInputEditTextEx
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register.RegisterActivity

import icepick.Icepick
import icepick.State

import java.util.Date

class BasicInfoFragment : FormFragment() {

  companion object {
    /**
     * Index 0 given to the listener constructors, which are otherwise built with a literal 1.
     */
    const val DEFAULT_INDEX = 0
  }

  /**
   * Bound by ButterKnife in onCreateView, so null before that call.
   */
  @BindView(R.id.ed_name)
  @JvmField
  var edName: TextInputEditTextEx? = null

  @BindView(R.id.ed_address)
  @JvmField
  var edAddress: TextInputEditTextEx? = null

  @BindView(R.id.ed_birthday)
  @JvmField
  var edBirthday: TextInputEditTextEx? = null

  @BindView(R.id.btn_next)
  @JvmField
  var btNext: Button? = null

  @JvmField
  var unbinder: Unbinder? = null

  /** the name of the user. */
  @State
  @JvmField
  var name: String? = null

  /** birthday in the format dd/MM/yyyy. */
  @State
  @JvmField
  var birthday: String? = null

  /** birthday in the format ddMMyyyy. */
  @State
  @JvmField
  var birthdayCompact: String? = null

  @State
  @JvmField
  var address: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs in onCreate, so the @State fields are back before onCreateView calls updateNextButton.
    Icepick.restoreInstanceState(this, savedInstanceState)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    Icepick.saveInstanceState(this, outState)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val view = LayoutInflater.from(context).inflate(R.layout.fragment_register_basic_info, container, false)
    // The Unbinder is kept so that onDestroyView can release the bindings.
    unbinder = ButterKnife.bind(this, view)

    // The name and address fields get the same callback class, differing only in the index, 0 or
    // 1.
    UiUtils.addAfterTextChangedListener(edName, BasicInfoCallback(this, DEFAULT_INDEX))

    UiUtils.addAfterTextChangedListener(edAddress, BasicInfoCallback(this, 1))

    // The birthday field is given two picker actions, index 0 and index 1, as its two focus-change
    // callbacks.
    UiUtils.setFocusChangeCallbacks(
            edBirthday,
            BirthdayPickerAction(this, DEFAULT_INDEX),
            BirthdayPickerAction(this, 1)
    )
    // The birthday field and Next share BasicInfoClickListener, with index 0 and index 1.
    edBirthday!!.setOnClickListener(BasicInfoClickListener(this, DEFAULT_INDEX))

    btNext!!.setOnClickListener(BasicInfoClickListener(this, 1))

    // Runs on every view creation, so after a restore the button matches the restored fields.
    updateNextButton()

    return view
  }

  override fun onDestroyView() {
    // Relies on onCreateView having set unbinder.
    unbinder!!.unbind()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (requireActivity() as RegisterActivity).updateProgress("BasicInfoFragment")
  }

  fun updateNextButton() {
    // Checks birthdayCompact, not birthday; setBirthday always sets both together, so either would
    // give the same answer.
    val enabled = StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(birthdayCompact) && StringUtils.isNotEmpty(address)
    UiUtils.setEnabledAlpha(btNext, enabled)
  }

  /**
   * A null date clears the field and both strings to empty. A date such as 5 March 1990 becomes
   * "05/03/1990" and "05031990", and setSelection(10) puts the cursor after the 10 characters of
   * the dd/MM/yyyy form. updateNextButton is not called here.
   */
  fun setBirthday(calendar: Date?) {
    if (calendar == null) {
      edBirthday!!.setText("")
      birthday = ""
      birthdayCompact = ""
    } else {
      birthday = DateFormatUtils.formatDate("dd/MM/yyyy", calendar)
      birthdayCompact = DateFormatUtils.formatDate("ddMMyyyy", calendar)
      edBirthday!!.setText(birthday)
      edBirthday!!.setSelection(10)
    }
  }
}
