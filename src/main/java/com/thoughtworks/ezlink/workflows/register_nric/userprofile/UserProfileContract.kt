/*
 * Declares the view and presenter roles for the user profile registration step.
 */
package com.thoughtworks.ezlink.workflows.register_nric.userprofile

import com.thoughtworks.ezlink.base.BasePresenter

interface UserProfileContract {
    interface View
    interface Presenter : BasePresenter
}
