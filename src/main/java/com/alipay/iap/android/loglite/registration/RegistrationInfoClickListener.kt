/*
 * On any click, re-runs the fragment's handling of the view model's current result state with an
 * empty second argument.
 */
package com.alipay.iap.android.loglite.registration

import android.view.View
import com.thoughtworks.ezlink.workflows.register_v2.info.RegistrationInfoFragment

internal class RegistrationInfoClickListener(
    val fragment: RegistrationInfoFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.handleResultState(fragment.viewModel.resultState, "")
    }
}
