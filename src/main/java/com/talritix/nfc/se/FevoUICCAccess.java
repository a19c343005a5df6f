/*
 * Opens a logical channel to a fixed 9-byte AID on the first reader returned by the inherited
 * secure-element service, for the UICCAccess base class to exchange APDUs over. CrsUICCAccess
 * inherits from this class but overrides init, so that subclass does not use this AID.
 */
package com.talritix.nfc.se;

import android.util.Log;

import com.talritix.nfc.NFCMException;

import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.Session;

public class FevoUICCAccess extends UICCAccess {
	final String LOG_TAG = "FevoUICCAccess";
	public FevoUICCAccess(Object context, boolean isDebug) throws NFCMException{
		super(context, isDebug);
	}
	
	@Override
	protected boolean init() throws NFCMException{
		boolean result = false;
		Session session = null;
		try {
			if (isDebug)
				Log.d(LOG_TAG, "Getting available reader...");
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
				
				// Zero-filled on creation; only the indices assigned below hold nonzero bytes.
				aid = new byte[9];
				aid[0] = (byte)0xA0;
				aid[4] = 0x04;
				aid[5] = 0x10;
				aid[6] = 0x10;
				aid[7] = 0x12;
				aid[8] = 0x01;
				
				channel = session.openLogicalChannel(aid);
				
				// Left false when no reader exists or when any step throws; in that case the catch
				// closes whatever channel and session are non-null.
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
