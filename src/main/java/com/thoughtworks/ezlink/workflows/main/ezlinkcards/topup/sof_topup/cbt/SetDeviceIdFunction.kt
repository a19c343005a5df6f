/*
 * Adds a device id to a top-up request by writing it into that same request and returning it.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.topup.TopUpRequest

object SetDeviceIdFunction : Function2<TopUpRequest, String?, TopUpRequest> {
  override fun invoke(topUpRequest: TopUpRequest, id: String?): TopUpRequest {
    return topUpRequest.apply { deviceId = id }
  }
}
