package com.alipay.iap.android.loglite.password

import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.register.password.PasswordFragment
import com.thoughtworks.ezlink.workflows.register.password.PasswordPresenter

/** Password screen actions; [branch] selects whether the keyboard is hidden or the fragment must be resumed. */
class PasswordFragmentAction(val fragment: PasswordFragment, val branch: Int) :
    Action2<Any?, Any?>, Action0 {
    override fun apply() {
        // Branches 1 and 3 hide the keyboard and validate. Branch 2 and every other value,
        // including 0, validate only while the fragment is resumed.
        when (branch) {
            1 -> {
                fragment.hideKeyboard()
                (fragment.presenter!! as PasswordPresenter).validateInputs()
            }
            2 -> {
                if (fragment.isResumed) {
                    (fragment.presenter!! as PasswordPresenter).validateInputs()
                }
            }
            3 -> {
                fragment.hideKeyboard()
                (fragment.presenter!! as PasswordPresenter).validateInputs()
            }
            else -> {
                if (fragment.isResumed) {
                    (fragment.presenter!! as PasswordPresenter).validateInputs()
                }
            }
        }
    }

    override fun apply(errorMode: Any?, second: Any?) {
        errorMode as Boolean
        // errorMode must be a non-null Boolean. second is only type-checked, may be null and is
        // ignored.
        second as Boolean?
        fragment.setErrorMode(errorMode)
    }
}
