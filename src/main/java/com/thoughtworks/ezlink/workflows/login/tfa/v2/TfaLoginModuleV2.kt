/*
 * Dagger module that carries the login view for whoever builds the presenter.
 */
package com.thoughtworks.ezlink.workflows.login.tfa.v2

import dagger.Module

@Module
class TfaLoginModuleV2(val view: TfaLoginContractV2.View)
