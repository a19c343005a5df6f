/*
 * Handles taps and switch changes on the profile settings screen, with one listener per preference
 * and the Int type fixed at construction choosing what happens. A click routes to one of three
 * kinds of result: a dialog on the fragment, a presenter call, or a new activity started from the
 * parent ProfileFragment. A value change calls one of two presenter methods that edit notification
 * settings. Every path casts to the concrete ProfilePreferenceFragment and
 * ProfilePreferencePresenter, so it only works while the fragment holds that presenter and view.
 */
package com.alipay.iap.android.loglite.profilepreference

import android.content.Intent
import androidx.preference.Preference
import com.alipay.iap.android.loglite.dialog2.IndexedAction
import com.thoughtworks.ezlink.utils.AppUtils
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.fwd.FWDActivity
import com.thoughtworks.ezlink.workflows.main.profile.ProfileFragment
import com.thoughtworks.ezlink.workflows.main.profile.aboutuspreference.AboutUsActivity
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditAddressDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditNameDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditPasswordDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.logout.LogoutDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentActivity
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferencePresenter

// Handles clicks and value changes of the profile preferences; type selects the preference.
class ProfilePreferenceListener(
  val fragment: ProfilePreferenceFragment, val type: Int
) : Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

  override fun onPreferenceClick(preference: Preference): Boolean {
    when (type) {
      // Types 13 and 14, and any type not listed below, all show the same MyInfo notice.
      13 -> fragment.showMyInfoNoticeDialog()
      14 -> fragment.showMyInfoNoticeDialog()
      // Type 0 opens a date picker preset to the stored birthday, read with pattern "ddMMyyyy", so
      // "01021990" opens on 1 February 1990; the picked date goes to IndexedAction(presenter,
      // 15).apply.
      0 -> {
        val presenter = fragment.presenter as ProfilePreferencePresenter
        val user = presenter.accountUtil.buildUserEntity()
        val listener = IndexedAction(presenter, 15)
        val view = presenter.view as ProfilePreferenceFragment
        UiUtils.showDatePickerDialog(
          view.context, DateFormatUtils.parseDate(user.birthday, "ddMMyyyy"), listener::apply
        )
      }
      // Email and mobile edits go through checkEditable, which gets only a type key.
      6 -> (fragment.presenter as ProfilePreferencePresenter).checkEditable("TYPE_EMAIL")
      10 -> (fragment.presenter as ProfilePreferencePresenter).checkEditable("TYPE_MOBILE_NUMBER")
      // The edit dialogs get a user entity built from account data at click time, so they show the
      // current values.
      7 -> {
        val presenter = fragment.presenter as ProfilePreferencePresenter
        val user = presenter.accountUtil.buildUserEntity()
        (presenter.view as ProfilePreferenceFragment).showEditUserProfileDialog(
          EditAddressDialogFragment(), "EditAddressDialogFragment", user
        )
      }
      // The nullable cast gives null only when there is no parent fragment, and then nothing
      // starts; a parent of another type throws ClassCastException.
      11 -> (fragment.parentFragment as ProfileFragment?)?.let {
        it.startActivity(Intent(it.context, PaymentActivity::class.java))
      }
      5 -> (fragment.parentFragment as ProfileFragment?)?.let {
        val intent = Intent(it.context, FWDActivity::class.java)
        // Starts FWDActivity with arg_modal set to false.
        intent.putExtra("arg_modal", false)
        it.startActivity(intent)
      }
      9 -> {
        val presenter = fragment.presenter as ProfilePreferencePresenter
        val user = presenter.accountUtil.buildUserEntity()
        (presenter.view as ProfilePreferenceFragment).showEditUserProfileDialog(
          EditPasswordDialogFragment(), "EditPasswordDialogFragment", user
        )
      }
      // The store link opens only while the fragment is attached to an activity.
      3 -> fragment.activity?.let {
        AppUtils.openUrl(it, "market://details?id=com.example.transitapp")
      }
      2 -> (fragment.parentFragment as ProfileFragment?)?.let {
        it.startActivity(Intent(it.context, AboutUsActivity::class.java))
      }
      // The child fragment manager ties the logout dialog to this fragment's lifecycle.
      8 -> LogoutDialogFragment().show(
        fragment.childFragmentManager, "LogoutDialogFragment"
      )
      12 -> {
        val presenter = fragment.presenter as ProfilePreferencePresenter
        val user = presenter.accountUtil.buildUserEntity()
        (presenter.view as ProfilePreferenceFragment).showEditUserProfileDialog(
          EditNameDialogFragment(), "EditCardNameDialogFragment", user
        )
      }
      else -> fragment.showMyInfoNoticeDialog()
    }
    // Returning true marks every click as handled.
    return true
  }

  override fun onPreferenceChange(preference: Preference, serializable: Any?): Boolean {
    when (type) {
      // Type 1 edits transaction notifications and any other type edits marketing; the new value
      // must be a Boolean, or the cast throws ClassCastException.
      1 -> (fragment.presenter as ProfilePreferencePresenter).editABTTransactionNotifications(
        serializable as Boolean
      )
      else -> (fragment.presenter as ProfilePreferencePresenter).editMarketingFromTalriTix(
        serializable as Boolean
      )
    }
    // Returning true lets the preference keep the new value.
    return true
  }
}
