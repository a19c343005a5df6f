package com.talritix.nfc.bff;

/** The BFF's verdict on a card's answer: code 20000 when accepted. */
public class AuthenticationResponse {
	String code;

	public String getCode() {
		return code;
	}
}
