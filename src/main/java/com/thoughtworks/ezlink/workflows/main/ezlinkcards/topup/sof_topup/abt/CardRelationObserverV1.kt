/*
 * Runs after a card-relation query; on success it saves a top-up record built from the response's
 * client secret, ignoring the query result, errors and the subscription.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import io.reactivex.disposables.Disposable

class CardRelationObserverV1(
  private val response: TopUpMixResponse,
  private val presenter: AbtTopupPresenter
) : BaseSingleObserver<Any>() {

  override fun onSuccess(t: Any) {
    val secureTopUpResponse = response.secureTopUpResponse
    // Nothing is saved without a secure part; a null client secret becomes an empty string.
    if (secureTopUpResponse != null) {
      presenter.dataSource.saveTopUpRecord(presenter.createStripeRecord(secureTopUpResponse.clientSecret.orEmpty()))
    }
  }

  override fun handleError(throwable: Throwable) {
    //do nothing.
  }

  override fun onSubscribe(disposable: Disposable) {
    //do nothing.
  }

}
