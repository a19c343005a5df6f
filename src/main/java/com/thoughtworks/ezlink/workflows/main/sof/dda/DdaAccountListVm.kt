package com.thoughtworks.ezlink.workflows.main.sof.dda

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.AddDdaAccountRequest
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccount
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccountListRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The bank's accounts for authCode (from the authorisation page); confirming one adds it as a
 * source of funds. Each stream carries what DdaAccountListObserver's code for it handles.
 */
class DdaAccountListVm(private val context: Context, private val dataSource: DataSource, private val authCode: String) : ViewModel() {
  /** The added source of funds (observer code 0). */
  val buttonEnabled = MutableLiveData<SOFEntity>()
  /** Accounts loading (1). */
  val showOtherPageEvent = MutableLiveData<Boolean>()
  /** Account being added (2). */
  val quitEvent = MutableLiveData<Boolean>()
  /** Set by the account header click; the list of other accounts shows while true (3). */
  val isChecked = MutableLiveData(false)
  val allFragmentEvent: LiveData<Boolean> = isChecked
  /** Accounts loaded (4). */
  val chooseEvent = MutableLiveData<List<DdaAccount>>()
  /** Another account picked (5). */
  val accountSpinnerData = MutableLiveData<DdaAccount>()
  /** Adding failed: message for the fail page (6). */
  val buttonLoading = MutableLiveData<String>()
  /** Accounts could not be read: message shown back on the start page (7). */
  val buttonText = MutableLiveData<String>()

  val accountsLiveData = MutableLiveData<List<DdaAccount>>()
  val shouldInitSpinner = MutableLiveData(true)
  @JvmField
  val selectedAccount = MutableLiveData<DdaAccount>()
  private val disposables = CompositeDisposable()

  fun fetchDdaAccountList() {
    dataSource.fetchDdaAccountList(DdaAccountListRequest(authCode))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : BaseSingleObserver<List<DdaAccount>>() {
        override fun onSubscribe(d: Disposable) {
          disposables.add(d)
          showOtherPageEvent.value = true
        }

        override fun onSuccess(t: List<DdaAccount>) {
          showOtherPageEvent.value = false
          accountsLiveData.value = t
          if (selectedAccount.value == null || !t.contains(selectedAccount.value)) selectedAccount.value = t.firstOrNull()
          chooseEvent.value = t
        }

        override fun handleError(e: Throwable) {
          showOtherPageEvent.value = false
          ErrorUtils.handleErrorWithCallbacks(e, { code: Any?, msg: Any? -> buttonText.value = ErrorUtils.getErrorText(context, msg as String?, code as Int) }, false)
        }
      })
  }

  /** Picks another account from the list and closes the list. */
  fun selectAccount(account: DdaAccount) {
    selectedAccount.value = account
    isChecked.value = false
    accountSpinnerData.value = account
  }

  fun confirmAccount(account: DdaAccount?) {
    if (account == null) return
    dataSource.addDdaAccount(AddDdaAccountRequest(account.maskedAccountNo, account.tokenizedAccountNo))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : BaseSingleObserver<SOFEntity>() {
        override fun onSubscribe(d: Disposable) {
          disposables.add(d)
          quitEvent.value = true
        }

        override fun onSuccess(t: SOFEntity) {
          quitEvent.value = false
          buttonEnabled.value = t
        }

        override fun handleError(e: Throwable) {
          quitEvent.value = false
          ErrorUtils.handleErrorWithCallbacks(e, { code: Any?, msg: Any? -> buttonLoading.value = ErrorUtils.getErrorText(context, msg as String?, code as Int) }, false)
        }
      })
  }

  override fun onCleared() {
    disposables.clear()
  }
}
