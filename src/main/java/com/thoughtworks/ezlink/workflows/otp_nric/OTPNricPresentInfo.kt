package com.thoughtworks.ezlink.workflows.otp_nric

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How the NRIC OTP screen looks and what it reports: its theme, title, back warning and analytics names. */
@Parcelize
class OTPNricPresentInfo(
    val whiteTheme: Boolean,
    val showToolbarShadow: Boolean,
    val title: String?,
    val backConfirmMessage: String?,
    val centerTitle: Boolean,
    var eventName: String? = null,
    var screenName: String? = null,
    var screenViewEvent: String? = null,
    var errorEventName: String? = null,
    var failEvent: String? = null
) : Parcelable
