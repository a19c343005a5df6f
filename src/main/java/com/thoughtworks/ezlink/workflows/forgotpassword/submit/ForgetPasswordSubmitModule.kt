/*
 * Dagger module that holds the view given at construction and returns it from getView.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.submit

import dagger.Module

@Module
class ForgetPasswordSubmitModule(private val view: ForgetPasswordSubmitContract.View) {

    fun getView(): ForgetPasswordSubmitContract.View {
        return this.view
    }
}
