/*
 * Dagger module that hands the verification component this fragment as the contract's View.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import dagger.Module
import dagger.Provides

@Module
class EmailVerificationModule (private val view: EmailVerificationContract.View) {

    @Provides
    fun provideEmailVerificationView():EmailVerificationContract.View  {
        return this.view
    }

}
