/*
 * Handles loading the source-of-funds list. Progress shows while loading; each entity is then
 * wrapped as a DDA or bank-card model and handed to the presenter's source manager, and only the
 * selected source is shown in the chooser. After the list is in, the pay button is re-evaluated
 * for the current amount. A failure shows the retry page and disables the pay button.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import android.view.View
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSourceManger
import io.reactivex.disposables.Disposable

class SofListObserver(private val presenter: EWalletTopUpPresenter): BaseSingleObserver<List<SOFEntity>>() {

    override fun onSubscribe(d: Disposable) {
        (presenter.view as EWalletTopUpFragment).setProgressVisible(true)
        presenter.disposables.add(d)
    }

    override fun onSuccess(sofEntityList: List<SOFEntity>) {
        (presenter.view as EWalletTopUpFragment).setProgressVisible(false)
        val view = presenter.view as EWalletTopUpFragment
        view.retryPage!!.visibility = View.GONE
        val sofModelList: MutableList<SofModel> = ArrayList()
        for (sofEntity in sofEntityList) {
            // Any entity whose type string does not equal the DDA value is treated as a bank card.
            if (SofType.DDA.value == sofEntity.getSofType()) {
                sofModelList.add(SofModel(SofType.DDA, sofEntity))
            } else {
                sofModelList.add(SofModel(SofType.BANK_CARD, sofEntity))
            }
        }
        val sofSourceManager: SofSourceManger = presenter.sofSourceManager
        // The selection read next is whatever the manager holds after this update; this observer
        // only displays it.
        sofSourceManager.updateSofs(sofModelList)
        val sofItems = sofSourceManager.selectedSof
        if (sofItems == null) {
            view.sofChooseView!!.setSofItems(null)
        } else {
            view.sofChooseView!!.setSofItems(listOf(sofItems))
        }

        presenter.updatePayButton(presenter.selectedAmount)
    }

    override fun handleError(e: Throwable) {
        (presenter.view as EWalletTopUpFragment).setProgressVisible(false)
        val view = presenter.view as EWalletTopUpFragment
        view.retryPage!!.visibility = View.VISIBLE
        view.payNowButton!!.isEnabled = false
    }


}
