/*
 * Handles clicks on the EZPay detail screen. kind 0 asks the presenter to refresh transactions.
 * Any other kind chooses its action by the clicked TextView's label. The confirm label starts an
 * updateEZPay request for the entity's vehicle number, handled by UpdateObserver. The terminate
 * label opens the terminate dialog.
 */
package com.alipay.iap.android.loglite.w6

import android.view.View
import android.widget.TextView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailPresenter
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.UpdateObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// 0: refreshes the transactions; otherwise: confirms the update or opens the terminate dialog, depending on the button text.
class a(@JvmField val fragment: EZPayDetailFragment, @JvmField val kind: Int) : View.OnClickListener {
  override fun onClick(clickedView: View?) {
    when (kind) {
      0 -> {
        (fragment.presenter!! as EZPayDetailPresenter).refreshTransactions()
      }
      else -> {
        // Clicks on views that are not TextViews do nothing.
        if (clickedView is TextView) {
          // The same button acts by its current label, so a label matching neither localized
          // string is ignored.
          if (clickedView.text == fragment.getString(R.string.confirm)) {
            val presenter = fragment.presenter!! as EZPayDetailPresenter
            val view = presenter.view as EZPayDetailFragment
            // The loading state is set before the request is subscribed.
            view.setLoading(true)
            // Throws NullPointerException if the presenter has no ezPayEntity yet.
            val vehicleNo = presenter.ezPayEntity!!.vehicleNo
            val wObservable = presenter.dataSource.updateEZPay(vehicleNo)
            // The request runs on the io scheduler. The observer receives its results on the
            // Android main thread.
            val obs = wObservable.subscribeOn(Schedulers.io())
            (obs.observeOn(AndroidSchedulers.mainThread())).subscribe(UpdateObserver(presenter))
          } else if (clickedView.text == fragment.getString(R.string.terminate_capwords)) {
            fragment.showTerminateDialog()
          }
        }
      }
    }
  }
}
