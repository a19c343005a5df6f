/*
 * Dagger module that supplies the fragment, as its view, and the user from arguments or saved
 * state, which may be null, to the presenter's graph.
 */
package com.thoughtworks.ezlink.workflows.register_nric.completeinformation

import com.thoughtworks.ezlink.models.authentication.UserEntity

import dagger.Module
import dagger.Provides

@Module
class CompleteInformationModule(val view: CompleteInformationContract.View, val userEntity: UserEntity?) {

    @Provides
    fun provideView(): CompleteInformationContract.View = view

    @Provides
    fun provideUserEntity(): UserEntity? = userEntity
}
