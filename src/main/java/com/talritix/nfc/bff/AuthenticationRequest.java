package com.talritix.nfc.bff;

import com.google.gson.annotations.SerializedName;

/** A card's answer sent to the BFF for checking. */
public class AuthenticationRequest {
	@SerializedName("device_id")
	String deviceId;
	@SerializedName("purse_response")
	String purseResponse;
	@SerializedName("topup_response")
	String topUpResponse;

	/** flags: none defined; every field starts empty. */
	public AuthenticationRequest(int flags) {
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setPurseResponse(String purseResponse) {
		this.purseResponse = purseResponse;
	}

	public void setTopUpResponse(String topUpResponse) {
		this.topUpResponse = topUpResponse;
	}
}
