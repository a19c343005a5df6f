/*
 * Dagger module that holds the fragment's View for the presenter.
 */
package com.thoughtworks.ezlink.workflows.login.tfa

import dagger.Module

@Module
class TfaLoginModule(@JvmField val view: TfaLoginContract.View)
