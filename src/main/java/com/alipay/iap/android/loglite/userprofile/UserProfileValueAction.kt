/*
 * One-argument action that feeds user-profile input to the presenter, with type choosing the
 * field: 0 sets the first name, 1 writes the email, and 2 or any other type shows and stores a
 * birthday.
 */
package com.alipay.iap.android.loglite.userprofile

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.register_nric.userprofile.UserProfileFragment
import com.thoughtworks.ezlink.workflows.register_nric.userprofile.UserProfilePresenter
import java.util.Date

class UserProfileValueAction(val fragment: UserProfileFragment,val type: Int) : Action1<Any?> {
    override fun apply(arg: Any?) {
        when (type) {
            0 -> {
                val firstName = arg as String
                (fragment.presenter!! as UserProfilePresenter).setFirstName(firstName)
            }
            1 -> {
                // The email is written straight onto the presenter's user entity, then
                // updateNextButton is called explicitly.
                val email = arg as String
                val presenter = fragment.presenter!! as UserProfilePresenter
                presenter.userEntity!!.email = email
                presenter.updateNextButton()
            }
            2 -> {
                // Nullable cast: a null date is passed to showBirthday and setBirthday unchanged.
                val date = arg as Date?
                fragment.showBirthday(date)
                (fragment.presenter!! as UserProfilePresenter).setBirthday(date)
            }
            else -> {
                val date = arg as Date?
                fragment.showBirthday(date)
                (fragment.presenter!! as UserProfilePresenter).setBirthday(date)
            }
        }
    }
}
