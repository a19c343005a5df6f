/*
 * Receives the result of the postal-code address lookup that AddressTextWatcher starts. On success
 * it hides the loading layout and progress, fills the address input and re-enables confirm. On
 * error it hides the loading layout, passes the error to ErrorUtils with AddressErrorAction code
 * 1, and re-enables confirm. The subscription is added to the fragment's compositeDisposable.
 */
package com.thoughtworks.ezlink.workflows.main.profile.dialogs

import com.alipay.iap.android.loglite.focus2.AddressErrorAction
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.AddressResponse
import com.thoughtworks.ezlink.ui.input.BaseInput
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import io.reactivex.disposables.Disposable

class AddressLookupObserver(val fragment: EditAddressDialogFragment,
                                    val addressInput: BaseInput?) :
    BaseSingleObserver<AddressResponse>() {
    override fun onSuccess(addressResponse: AddressResponse) {
        UiUtils.toggleProgressLayout(fragment.context, fragment.loadingContainer, false)
        UiUtils.setProgressVisible(fragment.requireActivity(), false)
        // With a null input, only the loading state and the confirm button are reset.
        addressInput?.setText(addressResponse.address)
        fragment.setConfirmEnabled(true)
    }

    override fun handleError(e: Throwable) {
        UiUtils.toggleProgressLayout(fragment.context, fragment.loadingContainer, false)
        ErrorUtils.handleErrorWithCallbacks(e, AddressErrorAction(fragment, 1), true)
        fragment.setConfirmEnabled(true)
    }

    override fun onSubscribe(d: Disposable) {
        fragment.compositeDisposable.add(d)
    }
}
