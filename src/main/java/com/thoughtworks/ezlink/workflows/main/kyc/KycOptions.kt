package com.thoughtworks.ezlink.workflows.main.kyc

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What one identity-verification run shows: its result key, the intro texts, the message on
 * success and why the app asks. Only the messages are given where the intro keeps its defaults.
 */
@Parcelize
class KycOptions(
    val launchKey: String,
    val toolbarTitle: String,
    val startTitle: String,
    val instruction: String,
    val completeMessage: String,
    val purpose: String,
    val fromProfile: Boolean = false
) : Parcelable {
    constructor(completeMessage: String, purpose: String) : this("", "", "", "", completeMessage, purpose)
}
