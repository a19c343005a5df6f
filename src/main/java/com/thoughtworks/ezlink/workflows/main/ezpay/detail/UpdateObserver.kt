/*
 * Observer for an EZ-Pay update request. It records its subscription in the presenter's
 * disposables and turns loading off in both callbacks. On success it rebuilds the adapter's list,
 * submits it and then rebinds the presenter to the returned entity with a transactions reload.
 * Errors go to ErrorUtils with action code 4.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail

import com.alipay.iap.android.loglite.w6.EZPayDetailMessageAction
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model.EntityWrapper
import io.reactivex.disposables.Disposable

class UpdateObserver(private val presenter: EZPayDetailPresenter) : BaseSingleObserver<EZPayEntity>() {
    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
    }

    override fun onSuccess(newEntity: EZPayEntity) {
        val fragment: EZPayDetailFragment = presenter.view as EZPayDetailFragment
        fragment.setLoading(false)
        val adapter: EZPayDetailAdapter = fragment.transactionAdapter!!
        // The capacity is one more than the old size, but the loop adds exactly one item per old
        // wrapper.
        val list: MutableList<EntityWrapper> = ArrayList(adapter.entityWrappers.size + 1)

        // clone the item
        for (oldWrapper in adapter.entityWrappers) {
            // Wrappers that carry an EZPayEntity are replaced by new copies with showFeedback set,
            // so the old list's objects stay unchanged; all other wrappers are reused as they are.
            if (oldWrapper.ezPayEntity != null) {
                val newWrapper: EntityWrapper = EntityWrapper(oldWrapper.viewType)
                newWrapper.entity = oldWrapper.entity
                newWrapper.ezPayEntityState = oldWrapper.ezPayEntityState
                newWrapper.ezPayEntity = oldWrapper.ezPayEntity
                newWrapper.showFeedback = true

                list.add(newWrapper)
            } else {
                list.add(oldWrapper)
            }
        }
        adapter.submitList(list)
        // Runs after submitList; bindEntity again calls setEntity on the adapter with the new
        // entity's state and, with true, reloads transactions.
        presenter.bindEntity(newEntity, true)
    }

    override fun handleError(e: Throwable) {
        val fragment: EZPayDetailFragment = presenter.view as EZPayDetailFragment
        fragment.setLoading(false)
        ErrorUtils.handleErrorWithCallbacks(
            e,
            EZPayDetailMessageAction(
                presenter,
                4
            ), true
        )
    }

}
