package com.thoughtworks.ezlink.workflows.otp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The OTP screen's title, the warning shown when leaving it, and its analytics names. */
@Parcelize
class OTPPresentInfo(
    val title: String?,
    val exitMessage: String?,
    var eventName: String? = null,
    var screenName: String? = null
) : Parcelable
