/*
 * Dagger component scoped to one fragment that takes its dependencies from AppComponent and
 * TfaLoginModule, and injects a TfaBiometricLoginFragment.
 */
package com.thoughtworks.ezlink.workflows.login.tfa

import com.thoughtworks.ezlink.AppComponent
import com.thoughtworks.ezlink.base.FragmentScoped
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.TfaBiometricLoginFragment
import dagger.Component

@FragmentScoped
@Component(
    dependencies = [AppComponent::class],
    modules = [TfaLoginModule::class]
)
interface TfaLoginComponent {
    fun inject(fragment: TfaBiometricLoginFragment)
}
