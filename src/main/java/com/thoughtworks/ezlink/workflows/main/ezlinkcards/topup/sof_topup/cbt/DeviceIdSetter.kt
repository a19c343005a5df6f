/*
 * Writes a device id, which may be null, onto a top-up request in place and returns that same
 * request object.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.topup.TopUpRequest

internal object DeviceIdSetter : (TopUpRequest, String?) -> TopUpRequest {
    override fun invoke(topUpRequest: TopUpRequest, deviceId: String?): TopUpRequest {
        topUpRequest.deviceId = deviceId
        return topUpRequest
    }
}
