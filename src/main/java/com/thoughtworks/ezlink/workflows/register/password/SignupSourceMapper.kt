/*
 * A function object that maps a signup request to presenter.dataSource.signupUser, so a
 * request-building step can chain into the call; a null request is passed through as it is.
 */
package com.thoughtworks.ezlink.workflows.register.password

import com.thoughtworks.ezlink.models.authentication.SignupUserRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import io.reactivex.SingleSource

class SignupSourceMapper(private val presenter: PasswordPresenter) :
    (SignupUserRequest?) -> SingleSource<out UserEntity> {
    override fun invoke(request: SignupUserRequest?): SingleSource<out UserEntity> {
        return presenter.dataSource.signupUser(request)
    }
}
