package com.talritix.nfc.bff.net;

import com.google.gson.Gson;

import retrofit2.Response;

/** An HTTP error from the BFF with the error code of its body (e.g. E510). */
public class RemoteException extends RuntimeException {
	public final String url;
	public final String errorCode;

	public RemoteException(String url, String errorCode, Throwable cause) {
		super(url + ": " + errorCode, cause);
		this.url = url;
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public static RemoteException httpError(String url, Response<?> response, Throwable cause, Gson gson) {
		String code = null;
		try {
			CommonResponse<?> body = gson.fromJson(response.errorBody().string(), CommonResponse.class);
			code = body == null ? null : body.getCode();
		} catch (Exception ignored) {
			// no readable body: no code
		}
		return new RemoteException(url, code, cause);
	}
}
