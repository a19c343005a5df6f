/*
 * Stops the loading started by removeCard, then reports the failed removal through
 * CardDetailCallback with code 2; showRemoveError shows a code and message as the fragment's
 * notification.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import com.thoughtworks.ezlink.utils.ErrorUtils

class RemoveCardErrorHandler(private val presenter: CardDetailPresenter) :
    Function1<Throwable, Unit> {
  override fun invoke(t: Throwable) {
    with(presenter.view as CbtCardDetailFragment) { setLoading(false) }
    ErrorUtils.handleErrorWithCallbacks(
        t, CardDetailCallback(presenter, 2), true)
  }

  companion object {
    @JvmStatic
    fun showRemoveError(presenter: CardDetailPresenter, error: Int, message: String) {
      with(presenter.view as CbtCardDetailFragment) { showNotification(error, message) }
    }
  }
}
