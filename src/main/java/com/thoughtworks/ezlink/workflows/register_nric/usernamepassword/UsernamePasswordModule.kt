/*
 * Carries the form's view and its optional sign-up entity for presenter setup.
 */
package com.thoughtworks.ezlink.workflows.register_nric.usernamepassword

import com.thoughtworks.ezlink.models.authentication.UserEntity

import dagger.Module

@Module
class UsernamePasswordModule(val view: UsernamePasswordContract.View,
                             val userEntity: UserEntity?)
