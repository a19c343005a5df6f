/*
 * Declares the navigation steps a login host such as LoginActivityV2 implements. Only
 * returnToLogin has a default body, which calls showLoginFragmentAnimated, so implementers need
 * not override it.
 */
package com.thoughtworks.ezlink.workflows.login

import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity

interface LoginRouter {

    fun navigateToRegister(userEntity: UserEntity)

    fun navigateToLoginWithOtp(request: TfaAuthorizeRequest)

    fun navigateToForgotPassword()

    fun handleAuthorizeResponse(authorizeResponse: UserEntity, isRightAfterInput: Boolean)

    fun showLoginFragmentAnimated()

    /** Leaves the fingerprint login for the password form. */
    fun returnToLogin() = showLoginFragmentAnimated()

    fun navigateToSimplyGoRegister()
}
