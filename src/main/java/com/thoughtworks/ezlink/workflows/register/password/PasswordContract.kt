package com.thoughtworks.ezlink.workflows.register.password

import com.thoughtworks.ezlink.base.BasePresenter

/**
 * This specifies the contract between the view and the presenter.
 */
interface PasswordContract {
    /**
     * Has no members yet. The presenter reaches the fragment by casting.
     */
    interface View

    /**
     * Adds nothing beyond BasePresenter.
     */
    interface Presenter : BasePresenter
}
