/*
 * Carries the view and three nullable arguments, which the fragment later asserts are non-null.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile

import dagger.Module

@Module
class MobileVerificationModule(
    val view: MobileVerificationContract.View,
    val email: String?,
    val verificationCode: String?,
    val mobile: String?
)
