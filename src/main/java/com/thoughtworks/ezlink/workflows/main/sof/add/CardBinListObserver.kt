/*
 * Builds the list of BINs from saved bank-card sources and stores it on the fragment, where
 * validateCardNumber reads it to reject a card already added. The subscription joins the
 * presenter's disposables.
 */
package com.thoughtworks.ezlink.workflows.main.sof.add

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.sof.SOFEntity
import io.reactivex.disposables.Disposable

class CardBinListObserver(private val presenter: AddSOFFormPresenter) : BaseSingleObserver<List<SOFEntity>>() {
    /**
     * On failure, the fragment's cardBinList is left as it was.
     */
    override fun handleError(e: Throwable) {
        (presenter!!.view as AddSOFFormFragment).apply {
            toggleProgressDialog(false)
        }
    }

    override fun onSubscribe(d: Disposable) {
        presenter!!.disposables.add(d)
        (presenter!!.view as AddSOFFormFragment).apply {
            toggleProgressDialog(true)
        }
    }

    override fun onSuccess(t: List<SOFEntity>) {
        val cardBinList = mutableListOf<String?>()

        t.forEach {
            // Only entries whose sof type equals BankCard, ignoring case, contribute. A null
            // cardBin is still added.
            if (it.getSofType().equals("BankCard", true)) {
                cardBinList.add(it.cardBin)
            }
        }

        (presenter!!.view as AddSOFFormFragment).apply {
            toggleProgressDialog(false)
            this@apply.cardBinList = cardBinList
        }
    }
}
