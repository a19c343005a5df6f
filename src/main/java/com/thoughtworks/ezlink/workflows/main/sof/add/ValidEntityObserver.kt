/*
 * Handles the result of a BIN-range check. A valid result starts submitAddSOF on the presenter, an
 * invalid one shows the bin_range_incorrect dialog, and errors go to ErrorUtils.handleError.
 */
package com.thoughtworks.ezlink.workflows.main.sof.add

import androidx.appcompat.app.AlertDialog
import com.alipay.iap.android.loglite.callbacks2.MultiCallback
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.sof.ValidEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import io.reactivex.disposables.Disposable

class ValidEntityObserver(private val presenter: AddSOFFormPresenter?) : BaseSingleObserver<ValidEntity>() {
    override fun handleError(e: Throwable) {
        (presenter!!.view as AddSOFFormFragment).apply {
            toggleProgressDialog(false)
            ErrorUtils.handleError(e, MultiCallback(presenter.view, 13), true)
        }
    }

    /**
     * Unlike the other observers, this one does not show the progress dialog on subscribe, yet
     * onSuccess and handleError both hide it.
     */
    override fun onSubscribe(d: Disposable) {
        presenter!!.disposables.add(d)
    }

    override fun onSuccess(t: ValidEntity) {
        (presenter!!.view as AddSOFFormFragment).apply {
            toggleProgressDialog(false)

            val isValid = t.isValid

            if (isValid) {
                presenter.submitAddSOF()
            } else {
                // Touching outside the dialog does not close it, and nothing is submitted.
                AlertDialog.Builder(context!!)
                    .setMessage(R.string.bin_range_incorrect)
                    .setPositiveButton(R.string.ok, null)
                    .create().apply {
                        setCanceledOnTouchOutside(false)
                    }.show()

            }
        }
    }
}
