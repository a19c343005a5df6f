package com.talritix.nfc.bff;

/** A card command from the BFF (hex APDU in data) with the BFF's result code. */
public class ChallengeResponse {
	String code;
	String data;

	public String getCode() {
		return code;
	}

	public String getData() {
		return data;
	}
}
