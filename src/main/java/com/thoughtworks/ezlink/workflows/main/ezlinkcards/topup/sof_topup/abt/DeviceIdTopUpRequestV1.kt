/*
 * Writes the device ID, null included, into the passed request itself and hands back that same
 * instance.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.topup.TopUpRequest

internal object DeviceIdTopUpRequestV1 : (TopUpRequest, String?) -> TopUpRequest {
  override fun invoke(request: TopUpRequest, deviceId: String?): TopUpRequest {
    request.deviceId = deviceId
    return request
  }
}
