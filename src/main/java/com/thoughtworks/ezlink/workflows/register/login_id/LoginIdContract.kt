/*
 * Declares an empty View marker and a Presenter that extends BasePresenter.
 */
package com.thoughtworks.ezlink.workflows.register.login_id

import com.thoughtworks.ezlink.base.BasePresenter

interface LoginIdContract {
  interface View
  interface Presenter : BasePresenter
}
