/*
 * On each load-more click, updates the load-more adapter's state unless load-more is toggled off.
 * It then fetches the next transaction page with the presenter's current query.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.alipay.iap.android.loglite.dialog2.LoadMoreStateUpdater
import com.thoughtworks.ezlink.base.rxjava.BaseObserver
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import io.reactivex.disposables.Disposable

class RegisterLoadMoreClickObserver(private val presenter: AbtCardDetailPresenter) : BaseObserver<Any>() {

    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
    }

    override fun onNext(click: Any) {
        (presenter.view as AbtCardDetailFragment).run {
            if (!FeatureToggleUtils.isLoadMoreBlocked()) {
                // The update is posted to run later on the RecyclerView rather than inside this
                // callback.
                loadMoreAdapter?.let { it.recyclerView.post(LoadMoreStateUpdater(it, 1)) }
            }
        }
        // The fetch runs even when the state update is skipped.
        presenter.fetchTransactionByPage(presenter.query, false)
    }
}
