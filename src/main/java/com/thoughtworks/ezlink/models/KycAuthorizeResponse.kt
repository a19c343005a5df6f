/*
 * Gson model carrying a PKCE code challenge and its method, plus OAuth state and nonce values for
 * a KYC authorisation step.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

data class KycAuthorizeResponse(
    @SerializedName("code_challenge") var codeChallenge: String,
    @SerializedName("code_challenge_method") var codeChallengeMethod: String,
    @SerializedName("state") var state: String,
    @SerializedName("nonce") var nonce: String
)
