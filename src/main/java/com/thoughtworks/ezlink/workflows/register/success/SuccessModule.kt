/*
 * A Dagger module carrying the view and the user into the success component.
 */
package com.thoughtworks.ezlink.workflows.register.success

import com.thoughtworks.ezlink.models.authentication.UserEntity
import dagger.Module

@Module
class SuccessModule(val view: SuccessContract.View, val userEntity: UserEntity?)
