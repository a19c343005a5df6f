/*
 * Handles the result of a card detail refresh. On success it binds the card info, resets the
 * status bar theme and re-initialises the pager adapter. On failure it resets the theme, logs
 * remote errors, then passes the error to ErrorUtils.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.alipay.iap.android.loglite.m6.CardDetailErrorAction
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.card.CardDetailEntity
import com.thoughtworks.ezlink.models.card.CardExhibitInfo
import com.thoughtworks.ezlink.utils.ErrorUtils
import io.reactivex.disposables.Disposable

class RefreshCardDetailObserver(private val presenter: AbtCardDetailPresenter) : BaseSingleObserver<CardDetailEntity>() {

    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
    }

    override fun onSuccess(cardDetailEntity: CardDetailEntity) {
        val cardInfo = cardDetailEntity.cardInfo
        // A response without cardInfo still binds, with null, rather than skipping the bind.
        val cardExhibitInfo = if (cardInfo != null) {
            CardExhibitInfo.fromCardEntity(cardInfo)
        } else {
            null
        }
        (presenter.view as AbtCardDetailFragment).run {
            bindCardInfo(cardExhibitInfo)
            setStatusBarTheme(false)
            pagerBridge?.initAdapter()
        }
    }

    override fun handleError(throwable: Throwable) {
        (presenter.view as AbtCardDetailFragment).setStatusBarTheme(false)
        if (throwable is RemoteException) {
            // Only RemoteException carries an errorMessage to log. Other errors go straight to the
            // shared handler.
            presenter.firebaseHelper.logErrorMessage("talritix_card_add_fail", throwable.errorMessage)
        }
        ErrorUtils.handleErrorWithCallbacks(throwable, CardDetailErrorAction(presenter, 5), true)
    }
}
