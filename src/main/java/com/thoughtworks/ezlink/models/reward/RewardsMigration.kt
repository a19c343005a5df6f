/*
 * Gson body carrying a single user email under the user_email key.
 */
package com.thoughtworks.ezlink.models.reward

import com.google.gson.annotations.SerializedName

class RewardsMigration {

    @SerializedName("user_email")
    var email: String? = null
}
