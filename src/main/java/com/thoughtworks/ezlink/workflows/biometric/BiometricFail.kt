package com.thoughtworks.ezlink.workflows.biometric

/** Why a fingerprint check failed: the sensor is blocked, too many tries, or anything else. */
enum class BiometricFail {
    Blocked,
    FailMultiple,
    FailOther
}
