/*
 * Handles the result of saving the edited profile. On success it passes the returned user to
 * notifyParentOfUpdate. On failure it hands the error to ErrorUtils with AddressErrorAction code 0
 * and re-enables confirm, which checkData disabled before subscribing.
 */
package com.thoughtworks.ezlink.workflows.main.profile.dialogs

import com.alipay.iap.android.loglite.focus2.AddressErrorAction
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import io.reactivex.disposables.Disposable

class CheckDataObserver(val fragment: EditAddressDialogFragment) :
    BaseSingleObserver<UserEntity>() {
    override fun onSubscribe(d: Disposable) {
        fragment.compositeDisposable.add(d)
    }

    override fun onSuccess(userEntity: UserEntity) {
        fragment.notifyParentOfUpdate(userEntity)
    }

    override fun handleError(e: Throwable) {
        ErrorUtils.handleErrorWithCallbacks(e, AddressErrorAction(fragment, 0), true)
        fragment.setConfirmEnabled(true)
    }
}
