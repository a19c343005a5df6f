/*
 * Parcelable holder for an account name, email and password, so it can travel inside a Bundle or
 * Intent.
 */
package com.thoughtworks.ezlink.workflows.biometric

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleAccount(val accountName: String, val email: String, val pwd: String) : Parcelable
