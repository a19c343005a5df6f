/*
 * Pairs an empty view type with a presenter that must also offer dispose().
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import com.thoughtworks.ezlink.base.BasePresenter

interface EmailOtpContract {
    interface View

    interface Presenter: BasePresenter {
        fun dispose()
    }
}
