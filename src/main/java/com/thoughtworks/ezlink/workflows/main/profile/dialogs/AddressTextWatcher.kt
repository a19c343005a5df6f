/*
 * Watches the postal code input and starts an address lookup when the text is exactly six
 * characters long. While the lookup runs, confirm is disabled and the loading layout is shown.
 */
package com.thoughtworks.ezlink.workflows.main.profile.dialogs

import android.text.Editable
import android.text.TextWatcher
import com.thoughtworks.ezlink.ui.input.BaseInput
import com.thoughtworks.ezlink.utils.UiUtils

class AddressTextWatcher(val fragment: EditAddressDialogFragment,
                                 val addressInput: BaseInput?) : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The flag swallows exactly one change: the first change after it is set is ignored, and
        // the flag is cleared.
        if (fragment.suppressAutoLookup) {
            fragment.suppressAutoLookup = false
            return
        }
        // Any length other than six leaves confirm enabled. Typing the sixth digit disables it
        // until AddressLookupObserver re-enables it.
        fragment.setConfirmEnabled(true)
        if (s.length == 6) {
            fragment.setConfirmEnabled(false)
            UiUtils.toggleProgressLayout(fragment.context, fragment.loadingContainer, true)
            // The lookup runs on the io scheduler, and its result is observed on the UI thread by
            // a new AddressLookupObserver.
            val single = fragment.dataSource.address(s.toString())
                .subscribeOn(fragment.schedulerProvider.io())
            com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(fragment.schedulerProvider, single)
                .subscribe(AddressLookupObserver(fragment, addressInput))
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }

}
