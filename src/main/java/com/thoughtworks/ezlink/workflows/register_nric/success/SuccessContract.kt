/*
 * Pairs an empty view role with a presenter that has BasePresenter's lifecycle.
 */
package com.thoughtworks.ezlink.workflows.register_nric.success

import com.thoughtworks.ezlink.base.BasePresenter

interface SuccessContract {
  interface View

  interface Presenter : BasePresenter
}
