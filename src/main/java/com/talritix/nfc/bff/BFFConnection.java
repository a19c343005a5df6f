/*
 * Builds the Retrofit BFFApi for calls to the BFF. Each connection gets its own Retrofit instance
 * but shares GsonProvider's Gson, and calls come back as RxJava 2 types.
 */
package com.talritix.nfc.bff;

import com.talritix.nfc.Hosts;
import com.talritix.nfc.bff.net.GsonProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit connection to the BFF at host (null: the server setting). */
public class BFFConnection {
	public final boolean challengeResponse;
	public final BFFApi api;

	public BFFConnection(String host) {
		this(false, host);
	}

	public BFFConnection(boolean challengeResponse, String host) {
		this.challengeResponse = challengeResponse;
		// Hosts.base() is read only here, so later changes to what it returns don't reach this
		// connection. Retrofit throws IllegalArgumentException for a URL that isn't http(s) or
		// whose path lacks a trailing slash.
		api = new Retrofit.Builder()
				.baseUrl(host != null ? host : Hosts.base())
				.addConverterFactory(GsonConverterFactory.create(GsonProvider.get()))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build()
				.create(BFFApi.class);
	}
}
