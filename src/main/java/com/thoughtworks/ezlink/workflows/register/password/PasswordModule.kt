/*
 * Dagger module holding the password view that PasswordFragment uses to build its presenter.
 */
package com.thoughtworks.ezlink.workflows.register.password

import dagger.Module

@Module
class PasswordModule internal constructor(val view: PasswordContract.View)
