/*
 * Loads the user's credit-card sources of fund for the EZ-Pay payment step, keeps one of them
 * selected and submits the registration. start calls loadSofEntities, whose observer fills
 * sofEntities, chooses selectedSof and copies its sofId into registerRequest. createEzPay then
 * sends that request, and GotoNextObserver handles the reply. Both requests add their Disposable
 * to disposables on subscribe, and onDestroy clears it to cancel any call still running. Observers
 * cast view to PaymentOptionFragment and use its widgets with !!, so those widgets must exist when
 * results arrive.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option

import android.view.View
import android.view.ViewGroup
import com.alipay.iap.android.loglite.common.a
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.payment.EZPayRegisterRequest
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.models.sof.SOFFilter
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.DisplayUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.main.sof.ezpay.SOFLayoutHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for the EZPay payment option step; loads the credit card sources of fund.
 */
class PaymentOptionPresenter(
  val view: PaymentOptionContract.View,
  val dataSource: DataSource,
  val schedulerProvider: BaseSchedulerProvider,
  val accountUtil: AccountUtil,
  val registerRequest: EZPayRegisterRequest?
) : PaymentOptionContract.Presenter {
  /**
   * Null until the first successful load; each reload replaces the whole list.
   */
  var sofEntities: MutableList<SOFEntity>? = null
  var selectedSof: SOFEntity? = null
  val disposables = CompositeDisposable()

  override fun start() {
    loadSofEntities()
  }

  override fun onDestroy() {
    disposables.clear()
  }

  fun loadSofEntities() {
    // The filter asks only for "CC" fund types, with needDda set.
    val filter = SOFFilter.Builder().needDda(true)
        .setFundType("CC").build()
    a.d(schedulerProvider as SchedulerProvider, dataSource.getSofEntities(filter).subscribeOn(Schedulers.io())).subscribe(object : BaseSingleObserver<List<SOFEntity>>() {
      override fun onSuccess(sofEntities: List<SOFEntity>) {
        val fragment = view as PaymentOptionFragment
        fragment.showButtonLoading(false)
        // Saved before the list is replaced so that a reload can keep the same choice; contains
        // and indexOf compare with SOFEntity's equals.
        val oldSelectedSof = selectedSof

        this@PaymentOptionPresenter.sofEntities = sofEntities.toMutableList()
        // With no cards, Next is disabled and the holder is bound with false. selectedSof and
        // registerRequest.sofId keep their earlier values.
        if (sofEntities.isEmpty()) {
          fragment.selectedSofView!!.visibility = View.VISIBLE
          fragment.retryLayout!!.visibility = View.GONE
          fragment.sofLayoutHolder.bindData(fragment.sofListView!!, false)
          fragment.btnNext!!.isEnabled = false
        } else {
          // Keep the previous selection if it is still in the list, else select the first one
          if (oldSelectedSof != null && this@PaymentOptionPresenter.sofEntities!!.contains(oldSelectedSof)) {
            // If the old selection equals the entry at index 2 of the new list, selectedSof
            // becomes that new entry, so it holds the freshly loaded fields.
            val index = this@PaymentOptionPresenter.sofEntities!!.indexOf(oldSelectedSof)
            selectedSof = this@PaymentOptionPresenter.sofEntities!![index]
          } else {
            selectedSof = this@PaymentOptionPresenter.sofEntities!![0]
          }
          fragment.showSelectedSof(selectedSof)
          // registerRequest must be non-null here, because this sofId is what createEzPay later
          // submits.
          registerRequest!!.sofId = selectedSof!!.sofId
        }
      }

      override fun onSubscribe(d: Disposable) {
        (view as PaymentOptionFragment).showButtonLoading(true)
        disposables.add(d)
      }

      // On failure the selection and list are hidden, the retry layout is shown and Next is
      // disabled. The error bar is offset by 62 dp, converted to pixels.
      override fun handleError(e: Throwable) {
        val fragment = view as PaymentOptionFragment
        fragment.showButtonLoading(false)
        fragment.selectedSofView!!.visibility = View.GONE
        fragment.retryLayout!!.visibility = View.VISIBLE
        fragment.sofListView!!.visibility = View.GONE
        fragment.btnNext!!.isEnabled = false
        NotificationBarsView.showMessagesWithDismiss(
            fragment.view as ViewGroup,
            arrayOf(fragment.getString(R.string.failed_to_get_bank_cards_information)),
            NotificationBarsView.errorLayoutRes,
            DisplayUtils.dpToPx(fragment.requireContext(), 62).toInt()
        )
      }
    })
  }

  /** Registers the vehicle with the chosen source; GotoNextObserver opens the result screen. */
  fun createEzPay() {
    // This call sets observeOn to the main thread directly. Its disposable reaches disposables
    // through GotoNextObserver.onSubscribe.
    dataSource.registerEZPay(registerRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(GotoNextObserver(this))
  }
}
