package com.talritix.nfc.bff.net;

/** The BFF's answer envelope: a code and the result data. */
public class CommonResponse<T> {
	String code;
	String message;
	T data;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}

	public T getResult() {
		return data;
	}
}
