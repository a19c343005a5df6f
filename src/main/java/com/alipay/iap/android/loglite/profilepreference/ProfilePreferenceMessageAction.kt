package com.alipay.iap.android.loglite.profilepreference

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferencePresenter

class ProfilePreferenceMessageAction(
  val presenter: ProfilePreferencePresenter, val type: Int
) :
  Action2<Any?, Any?> {

  /**
   * Every type shows the same error. t1 must be an Int and t2 a String, or the casts throw
   * ClassCastException.
   */
  override fun apply(t1: Any?, t2: Any?) {
    when (type) {
      0 -> (presenter.view as ProfilePreferenceFragment).showError(
        t1 as Int, t2 as String
      )
      1 -> (presenter.view as ProfilePreferenceFragment).showError(
        t1 as Int, t2 as String
      )
      2 -> (presenter.view as ProfilePreferenceFragment).showError(
        t1 as Int, t2 as String
      )
      else -> (presenter.view as ProfilePreferenceFragment).showError(
        t1 as Int, t2 as String
      )
    }
  }
}
