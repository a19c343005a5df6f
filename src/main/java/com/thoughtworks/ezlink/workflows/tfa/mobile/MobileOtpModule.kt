/*
 * Carries the view that the fragment passes to its presenter on creation.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile

import dagger.Module

@Module
class MobileOtpModule(val view: MobileOtpContract.View)
