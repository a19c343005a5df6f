/*
 * Builds an Apache HttpClient whose https scheme trusts the certificates in a bundled BKS keystore
 * and accepts only hosts on a fixed list, while http uses plain sockets on port 80. isProdMode
 * picks which keystore resource and password are loaded. The base client creates the connection
 * manager, and so loads the keystore, when it first needs it, using the context and mode set in
 * the constructor.
 */
package com.talritix.nfc.ssl;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

public class MyHttpClient extends DefaultHttpClient {

	final Context context;
	boolean isProdMode = false;
	public MyHttpClient(Context context, boolean isProdMode) {
		this.context = context;
		this.isProdMode = isProdMode;
	}

	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(
				new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", newSslSocketFactory(), 443));
		// SingleClientConnManager holds a single connection, so this client serves one request at
		// a time.
		return new SingleClientConnManager(getParams(), registry);
	}

	private SSLSocketFactory newSslSocketFactory() {
		try {
			KeyStore trusted = KeyStore.getInstance("BKS");
			Resources res = context.getResources();
			String pkgName = context.getPackageName();
			Log.d("HTTPs", "packageName: " + pkgName);
			int idRs;
			if(isProdMode)
				idRs = res.getIdentifier("store_prod_ms", "raw", pkgName);
			else
				idRs = res.getIdentifier("mystore3", "raw", pkgName);
			Log.d("HTTPS","my store rs ID is: " + idRs);
			// getIdentifier returns 0 when the named resource is absent; openRawResource then
			// throws, and that surfaces as the AssertionError below.
			InputStream in = context.getResources().openRawResource(idRs);
			try {
				if(isProdMode)
					trusted.load(in, "KEYSTORE_PASSWORD_PROD".toCharArray());
				else
					trusted.load(in, "KEYSTORE_PASSWORD_TEST".toCharArray());
				Log.d("HTTPS","load cert");
			} finally {
				// Closed even when load fails because of a wrong password or a corrupt store.
				in.close();
			}
			SSLSocketFactory mySslFact = new SSLSocketFactory(trusted);
			MyHostVerifier myHostVerifier = new MyHostVerifier();
			mySslFact.setHostnameVerifier(myHostVerifier);

			return mySslFact;
		} catch (Exception e) {
			// Every failure becomes an AssertionError, which is an Error, so callers catching
			// Exception will not see it.
			throw new AssertionError(e);
		}
	}

	// Accepts only connections to the listed server addresses
	public class MyHostVerifier extends AbstractVerifier {

		String allowHost[] =  {"203.0.113.1","203.0.113.2", "203.0.113.3", "203.0.113.3"};
		/**
		 * Only exact, case-insensitive matches of host are accepted, and cns or subjectAlts must
		 * also match host; a DNS name never matches these entries.
		 */
		@Override
		public void verify(String host, String[] cns, String[] subjectAlts)
		throws SSLException {
			for(int i = 0; i < allowHost.length; i ++){
				// The first match hands off to AbstractVerifier's four-argument verify with strict
				// subdomain checking, which throws SSLException if the certificate names do not
				// fit host.
				if(host.equalsIgnoreCase(allowHost[i])) {
					verify(host, cns, subjectAlts, true);
					return;
				}
			}
			throw new SSLException("error");

		}
	}
}
