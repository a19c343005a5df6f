/*
 * Presenter for the registration success page, holding the user passed from the fragment through
 * SuccessModule. start fills the description with the user's email. done sends the user to
 * editProfile, subscribing on the io scheduler and observing on the ui scheduler through
 * DoneObserver, whose subscription ends up in disposables for dispose to clear.
 */
package com.thoughtworks.ezlink.workflows.register.success

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class SuccessPresenter(
    val view: SuccessContract.View,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider,
    val firebaseHelper: FirebaseHelper,
    val userEntity: UserEntity?
) : SuccessContract.Presenter {

    val disposables = CompositeDisposable()

    override fun dispose() {
        disposables.clear()
    }

    fun done(previousUserEntity: UserEntity?) {
        dataSource.editProfile(userEntity)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(DoneObserver(this@SuccessPresenter, previousUserEntity))
    }

    override fun start() {
        // userEntity must be non-null by now, because a null argument throws at this line.
        val userEntity = userEntity!!
        if (userEntity.email != null) {
            var filledEmail = userEntity.email
            (view as SuccessFragment).tvDescription!!.text =
                (view as SuccessFragment).getString(R.string.description_register_success, filledEmail)
        }
    }
}
