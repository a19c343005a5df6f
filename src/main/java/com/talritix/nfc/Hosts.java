package com.talritix.nfc;

import java.net.URI;

/**
 * Routes the service addresses written in the library to the server setting (the system property
 * talritix.server.url, else http://127.0.0.1:8080/): the address keeps its path and query, never its host.
 */
public class Hosts {
	public static String base() {
		String base = System.getProperty("talritix.server.url", "http://127.0.0.1:8080/");
		return base.endsWith("/") ? base : base + "/";
	}

	public static String route(String url) {
		URI uri = URI.create(url);
		String path = uri.getRawPath() == null ? "" : uri.getRawPath();
		String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
		return base() + (path.startsWith("/") ? path.substring(1) : path) + query;
	}
}
