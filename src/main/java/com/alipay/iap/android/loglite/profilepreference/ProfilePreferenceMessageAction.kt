/*
 * Forwards an error code and message from a callback to ProfilePreferenceFragment.showError.
 */
package com.alipay.iap.android.loglite.profilepreference

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferencePresenter

/**
 * The presenter's view must be a ProfilePreferenceFragment when apply runs; any other view throws
 * ClassCastException.
 */
class ProfilePreferenceMessageAction(
  val presenter: ProfilePreferencePresenter, val type: Int
) :
  Action2<Any?, Any?> {

  /**
   * Every type shows the same error. code must be an Int and message a String, or the casts throw
   * ClassCastException.
   */
  override fun apply(code: Any?, message: Any?) {
    when (type) {
      0 -> (presenter.view as ProfilePreferenceFragment).showError(
        code as Int, message as String
      )
      1 -> (presenter.view as ProfilePreferenceFragment).showError(
        code as Int, message as String
      )
      2 -> (presenter.view as ProfilePreferenceFragment).showError(
        code as Int, message as String
      )
      else -> (presenter.view as ProfilePreferenceFragment).showError(
        code as Int, message as String
      )
    }
  }
}
