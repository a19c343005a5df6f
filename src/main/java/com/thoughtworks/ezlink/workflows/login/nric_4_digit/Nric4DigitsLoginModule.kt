/*
 * Dagger module that supplies this screen's presenter, holding the fragment and its
 * AuthorizeRequest so the presenter is built around the same request object the fragment keeps;
 * data sources, schedulers and the Firebase helper come from the app component.
 */
package com.thoughtworks.ezlink.workflows.login.nric_4_digit

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.authentication.AuthorizeRequest
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class Nric4DigitsLoginModule
internal constructor(private val view: Nric4DigitsLoginContract.View, private val authorizeRequest: AuthorizeRequest) {

    // Has no scope annotation, so every injection of the presenter calls this method and builds a
    // new presenter.
    @Provides
    fun providePresenter(
            dataSource: DataSource,
            userProfileDataSource: UserProfileDataSource,
            schedulerProvider: BaseSchedulerProvider,
            firebaseHelper: FirebaseHelper): Nric4DigitsLoginContract.Presenter =
            Nric4DigitsLoginPresenter(view, dataSource, authorizeRequest, userProfileDataSource, schedulerProvider, firebaseHelper)
}
