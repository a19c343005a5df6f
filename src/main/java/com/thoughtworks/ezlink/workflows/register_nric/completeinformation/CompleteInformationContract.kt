/*
 * Empty View and Presenter marker types that pair the complete-information fragment with its
 * presenter.
 */
package com.thoughtworks.ezlink.workflows.register_nric.completeinformation

import com.thoughtworks.ezlink.base.BasePresenter

interface CompleteInformationContract {

    interface View

    interface Presenter : BasePresenter
}
