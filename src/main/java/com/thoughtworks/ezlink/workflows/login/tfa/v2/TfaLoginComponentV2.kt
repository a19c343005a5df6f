/*
 * Dagger component scoped to one fragment, using AppComponent as its dependency and
 * TfaLoginModuleV2 as its module, to inject TfaBiometricLoginFragmentV2.
 */
package com.thoughtworks.ezlink.workflows.login.tfa.v2

import com.thoughtworks.ezlink.AppComponent
import com.thoughtworks.ezlink.base.FragmentScoped
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginFragmentV2
import dagger.Component

@FragmentScoped
@Component(dependencies = [(AppComponent::class)], modules = [(TfaLoginModuleV2::class)])
interface TfaLoginComponentV2 {
    fun inject(fragment: TfaBiometricLoginFragmentV2)
}
