package com.thoughtworks.ezlink.workflows.biometric

import android.content.Context
import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage
import com.thoughtworks.ezlink.data.source.UserProfileDataSource

/**
 * App-wide helper for biometric login and payment, over the device's biometric storage and the
 * user's profile settings. The login and set-up screens add what they use.
 */
class BiometricHelper(
    val context: Context,
    val biometricAuthStorage: BiometricAuthStorage,
    val userProfileDataSource: UserProfileDataSource
)
