/*
 * Marker contract pairing the form's presenter and view types.
 */
package com.thoughtworks.ezlink.workflows.register_nric.usernamepassword

import com.thoughtworks.ezlink.base.BasePresenter

interface UsernamePasswordContract {
    interface Presenter : BasePresenter

    interface View
}
