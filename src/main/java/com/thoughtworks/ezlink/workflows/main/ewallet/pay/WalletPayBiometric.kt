package com.thoughtworks.ezlink.workflows.main.ewallet.pay

import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.utils.UiUtils

/** True when a payment PIN is stored for fingerprint release and the sensor can still release it. */
fun Fragment.canAuthBiometrics(): Boolean =
    (requireContext().applicationContext as TalriTixApplication).appComponent.accountUtil().canUseBiometricLogin()

/** Opens a screen of the given class over this one (back returns here; its result comes to this one), set up by [init] first. */
fun <T : Fragment> Fragment.showFragment(fragmentClass: Class<T>, init: T.() -> Unit = {}) {
    val fragment = fragmentClass.newInstance().apply(init)
    fragment.setTargetFragment(this, 0)
    UiUtils.addFragmentToBackStack(parentFragmentManager, fragment, R.id.content_frame, fragmentClass.simpleName)
}
