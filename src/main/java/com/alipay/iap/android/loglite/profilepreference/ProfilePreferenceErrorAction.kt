package com.alipay.iap.android.loglite.profilepreference

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferencePresenter

/**
 * A profile settings request failed (0: transaction notifications, 1: birthday, 2: marketing,
 * 3: notification settings): the error is shown on the settings screen.
 */
class ProfilePreferenceErrorAction(private val presenter: ProfilePreferencePresenter, private val kind: Int) : Action2<Any?, Any?> {
    override fun apply(code: Any?, message: Any?) {
        (presenter.view as ProfilePreferenceFragment).showError(code as Int, (message as String?).orEmpty())
    }
}
