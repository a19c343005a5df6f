/*
 * Request body sending the old and new password under snake_case JSON keys.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class ChangePasswordRequest(
    @SerializedName("old_password")
    var oldPassword: String,

    @SerializedName("new_password")
    var newPassword: String
)
