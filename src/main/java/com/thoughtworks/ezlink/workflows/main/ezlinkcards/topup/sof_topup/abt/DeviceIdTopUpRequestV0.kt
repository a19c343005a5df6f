/*
 * Sets the given device ID, which may be null, on the request in place and returns the same
 * request object.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.topup.TopUpRequest

internal object DeviceIdTopUpRequestV0 : (TopUpRequest, String?) -> TopUpRequest {
  override fun invoke(request: TopUpRequest, deviceId: String?): TopUpRequest {
    request.deviceId = deviceId
    return request
  }
}
