/*
 * Opens a logical channel to one fixed applet on the first reader that the inherited seService
 * reports. init is the sole override; it uses seService, channel and isDebug from UICCAccess and
 * reports success only once the channel is open.
 */
package com.talritix.nfc.se;

import android.util.Log;

import com.talritix.nfc.NFCMException;

import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.Session;

public class CrossBorderUICCAccess extends UICCAccess {
	final String LOG_TAG = "CrossBorderUICCAccess";
	public CrossBorderUICCAccess(Object context, boolean isDebug) throws NFCMException{
		super(context, isDebug);
	}
	
	@Override
	protected boolean init() throws NFCMException{
		boolean result = false;
		Session session = null;
		try {
			if (isDebug)
				Log.d(LOG_TAG, "Getting available reader...");
			// An empty reader list skips the block below, so init returns false without throwing.
			Reader[] readerList = seService.getReaders();
			// get first reader
			if (isDebug)
				Log.d(LOG_TAG, "readers.length = " + readerList.length);
			if (readerList.length >= 1) {
				if (isDebug)
					Log.d(LOG_TAG, "Getting Session from the first reader...");
				session = readerList[0].openSession();

				if (isDebug)
					Log.d(LOG_TAG, "Getting logical channel from the session...");
				byte[] aid = null;
				
				readerList[0].isSecureElementPresent();
				
				// Cross-border CEPAS application AID
				aid = new byte[]{(byte)0xA0, 0x00, 0x00, 0x03, (byte)0x41, 0x00, 0x01, 0x01};

				// If this select throws, init returns false and closes channel and session if they are non-null.
				channel = session.openLogicalChannel(aid);
				if(isDebug)
					Log.d(LOG_TAG, "select Cross-border CEPAS application on logical channel...");
				// Reached only when openSession and openLogicalChannel both returned; the channel
				// stays in the inherited field, while the session is held only by this local.
				result = true;
			}
		} catch (Exception e) {
			
			Log.e(LOG_TAG, "Error occured:", e);
			if (channel != null)
				channel.close();
			if (session != null)
				session.close();
		}

		return result;
	}
}
