package com.talritix.nfc.se;

import android.content.Context;
import android.util.Log;

import com.talritix.nfc.NFCMException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

import java.io.IOException;

/**
 * The card held in the SIM's secure element (an NFC SIM), through the Open Mobile API. The service connects
 * in the background; init then opens a logical channel to the card application, and isConnected reports
 * when that is done.
 */
public class UICCAccess extends CEPASCommandSet {
	final String LOG_TAG = "UICCAccess";
	protected SEService seService;
	protected Channel channel;
	protected boolean isDebug;

	public UICCAccess(Object context, boolean isDebug) throws NFCMException {
		this.isDebug = isDebug;
		try {
			seService = new SEService((Context) context, service -> {
				try {
					init();
				} catch (NFCMException e) {
					Log.e(LOG_TAG, "init failed", e);
				}
			});
		} catch (RuntimeException e) {
			Log.e(LOG_TAG, "Open Mobile API service unavailable", e);
			throw new NFCMException(NFCMException.desc[20], null, 20);
		}
	}

	/** Opens a logical channel to the CEPAS application on the first reader; false when there is none. */
	protected boolean init() throws NFCMException {
		Session session = null;
		try {
			Reader[] readers = seService.getReaders();
			if (readers.length < 1) {
				return false;
			}
			session = readers[0].openSession();
			channel = session.openLogicalChannel(CEPAS_AID);
			return true;
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error occured:", e);
			if (channel != null)
				channel.close();
			channel = null;
			if (session != null)
				session.close();
			return false;
		}
	}

	@Override
	public byte[] sendAPDU(byte[] cmdAPDU) throws NFCMException {
		if (channel == null) {
			throw new NFCMException(NFCMException.desc[20], null, 20);
		}
		try {
			return channel.transmit(cmdAPDU);
		} catch (IOException | RuntimeException e) {
			Log.e(LOG_TAG, "Error occured:", e);
			throw new NFCMException(NFCMException.desc[14], null, 14);
		}
	}

	@Override
	public int getSEType() {
		return 0;
	}

	@Override
	public int cardOpen() throws NFCMException {
		return channel != null || (seService.isConnected() && init()) ? 1 : 0;
	}

	/** The channel was opened on the application already. */
	@Override
	public int select(byte[] aid) {
		return channel != null ? 1 : 0;
	}

	@Override
	public int cardClose() {
		if (channel != null) {
			channel.close();
			channel.getSession().close();
			channel = null;
		}
		return 1;
	}

	@Override
	public boolean isCardAvailable() {
		return channel != null;
	}

	@Override
	public boolean isConnected() {
		return seService != null && seService.isConnected() && channel != null;
	}
}
