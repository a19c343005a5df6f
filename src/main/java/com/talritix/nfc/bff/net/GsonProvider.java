package com.talritix.nfc.bff.net;

import com.google.gson.Gson;

/** The Gson shared by the BFF connection and its error parsing; made on first use. */
public class GsonProvider {
	public static Gson gson;

	public static synchronized Gson get() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}
}
