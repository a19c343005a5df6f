/*
 * A Dagger module that only carries the login-id view, which LoginIdFragment.onCreate reads back
 * directly.
 */
package com.thoughtworks.ezlink.workflows.register.login_id

import dagger.Module

@Module
class LoginIdModule(@JvmField val view: LoginIdContract.View)
