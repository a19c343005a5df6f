/*
 * Dagger module that hands the component this fragment as the contract's View.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import dagger.Module
import dagger.Provides

@Module
class EmailOtpModule (private val view: EmailOtpContract.View) {

    @Provides
    fun provideEmailOtpView(): EmailOtpContract.View {
        return this.view
    }
}
