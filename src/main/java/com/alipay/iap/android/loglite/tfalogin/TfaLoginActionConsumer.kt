/*
 * Copies text-field values into the presenter's authorize request and refreshes the submit state.
 * The presenter must be a TfaLoginPresenterV2.
 */
package com.alipay.iap.android.loglite.tfalogin

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.login.tfa.v2.TfaLoginFragmentV2
import com.thoughtworks.ezlink.workflows.login.tfa.v2.TfaLoginPresenterV2

// caseIndex 0 handles username input, any other value handles password input
class TfaLoginActionConsumer(
    val fragment: TfaLoginFragmentV2,
    val caseIndex: Int
) : Action1<Any?> {

    override fun apply(value: Any?) {
        when (caseIndex) {
            0 -> {
                // A null value throws here because the cast is to a non-null String. The password
                // branch accepts null.
                val mobileOrEmail = value as String
                val presenter = fragment.presenter!! as TfaLoginPresenterV2
                val request = presenter.authorizeRequest

                // Only a changed value is written, so repeated identical input does not refresh
                // the submit state.
                if (mobileOrEmail != request.mobileOrEmail) {
                    request.mobileOrEmail = mobileOrEmail
                    presenter.updateSubmitState()
                }
            }
            else -> {
                val password = value as String?
                val presenter = fragment.presenter!! as TfaLoginPresenterV2

                // The password is written and the state refreshed on every call, even when the
                // value is unchanged.
                presenter.authorizeRequest.password = password
                presenter.updateSubmitState()
            }
        }
    }
}
