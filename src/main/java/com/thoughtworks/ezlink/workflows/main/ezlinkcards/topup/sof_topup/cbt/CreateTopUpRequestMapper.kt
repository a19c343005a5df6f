/*
 * Turns the own-card flag into a top-up request through the presenter; a null flag throws before
 * the presenter is called.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.topup.TopUpRequest

class CreateTopUpRequestMapper(private val cbtPresenter: CbtTopupPresenter) :
    Function1<Boolean?, TopUpRequest> {

  override fun invoke(isOwnCard: Boolean?): TopUpRequest {
    return cbtPresenter.createTopUpRequest(isOwnCard!!)
  }
}
