/*
 * Dagger module that builds the presenter from the fragment view and the fragment's own UserEntity
 * reference.
 */
package com.thoughtworks.ezlink.workflows.register_nric.userprofile

import com.thoughtworks.ezlink.models.authentication.UserEntity
import dagger.Module
import dagger.Provides

@Module
class UserProfileModule(val view: UserProfileContract.View, val userEntity: UserEntity?) {
    @Provides
    fun providePresenter(): UserProfileContract.Presenter = UserProfilePresenter(view, userEntity)
}
