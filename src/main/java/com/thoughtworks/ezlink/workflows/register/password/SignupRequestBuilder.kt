/*
 * A function object that turns a device token into a SignupUserRequest built from the registration
 * fields captured at construction, with every null field or token replaced by an empty string; the
 * device name is read from the presenter's profile source on each call rather than captured.
 */
package com.thoughtworks.ezlink.workflows.register.password

import com.thoughtworks.ezlink.models.authentication.SignupUserRequest

class SignupRequestBuilder(
    private val name: String?,
    private val birthday: String?,
    private val address: String?,
    private val email: String?,
    private val mobile: String?,
    private val password: String?,
    private val presenter: PasswordPresenter
) : (String?) -> SignupUserRequest {
    override fun invoke(deviceToken: String?): SignupUserRequest {
        return SignupUserRequest(
            name = name.orEmpty(),
            birthday = birthday.orEmpty(),
            address = address.orEmpty(),
            email = email.orEmpty(),
            mobile = mobile.orEmpty(),
            password = password.orEmpty(),
            deviceId = deviceToken.orEmpty(),
            deviceName = presenter.userProfileDataSource.deviceName
        )
    }
}
