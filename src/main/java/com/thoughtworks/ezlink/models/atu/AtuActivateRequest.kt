/*
 * Gson request body pairing an arn with a can for activation.
 */
package com.thoughtworks.ezlink.models.atu

import com.google.gson.annotations.SerializedName

class AtuActivateRequest(@SerializedName("arn") var arn: String, @SerializedName("can") var can: String)
