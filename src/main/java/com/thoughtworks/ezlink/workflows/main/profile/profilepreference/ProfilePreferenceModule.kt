/*
 * Supplies the given view to Dagger as ProfilePreferenceContract.View for the fragment's
 * component.
 */
package com.thoughtworks.ezlink.workflows.main.profile.profilepreference

import dagger.Module
import dagger.Provides

@Module
class ProfilePreferenceModule(val view: ProfilePreferenceContract.View) {

    @Provides
    fun provideView(): ProfilePreferenceContract.View = view
}
