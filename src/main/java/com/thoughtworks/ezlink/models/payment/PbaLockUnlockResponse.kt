/*
 * Reply whose status field Gson maps into a LockStatus value.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName

data class PbaLockUnlockResponse(
  @SerializedName(value = "status")
  val status: LockStatus
)
