/*
 * Talks to a tapped card through its IsoDep and connects on first use. A null IsoDep makes
 * commands fail with error 20 and makes cardOpen return 0.
 */
package com.talritix.nfc.se;

import android.nfc.tech.IsoDep;
import android.util.Log;

import com.talritix.nfc.NFCMException;

import java.io.IOException;

/** A tapped card in reader mode, reached through its IsoDep. */
public class ReaderModeAccess extends CEPASCommandSet {
	final String LOG_TAG = "ReaderModeAccess";
	final Object context;
	final boolean isDebug;
	final IsoDep isoDep;

	public ReaderModeAccess(Object context, boolean isDebug, IsoDep isoDep) {
		this.context = context;
		this.isDebug = isDebug;
		this.isoDep = isoDep;
	}

	@Override
	public byte[] sendAPDU(byte[] cmdAPDU) throws NFCMException {
		if (isoDep == null) {
			throw new NFCMException(NFCMException.desc[20], null, 20);
		}
		try {
			// Connecting here lets commands work without a prior cardOpen.
			if (!isoDep.isConnected()) {
				isoDep.connect();
			}
			return isoDep.transceive(cmdAPDU);
		} catch (IOException | IllegalStateException e) {
			if (isDebug) Log.d(LOG_TAG, "card exchange failed", e);
			NFCMException error = new NFCMException(NFCMException.desc[14], null, 14);
			error.initCause(e);
			throw error;
		}
	}

	@Override
	public int getSEType() {
		return 3;
	}

	@Override
	public int cardOpen() {
		try {
			if (isoDep != null && !isoDep.isConnected()) {
				isoDep.connect();
			}
			// Returns 1 whenever an IsoDep exists and connecting did not throw.
			return isoDep != null ? 1 : 0;
		} catch (IOException e) {
			return 0;
		}
	}

	@Override
	public int cardClose() {
		try {
			if (isoDep != null) {
				isoDep.close();
			}
			// Also returns 1 when there is no IsoDep to close.
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}

	@Override
	public boolean isCardAvailable() {
		// True for any IsoDep, even one not yet connected.
		return isoDep != null;
	}

	@Override
	public boolean isConnected() {
		return isoDep != null && isoDep.isConnected();
	}
}
