/*
 * Selects a fixed 16-byte application on the first reader's secure element and keeps the resulting
 * logical channel in the inherited channel field. It extends FevoUICCAccess but replaces its init
 * outright, so only the AID sets it apart from its sibling classes.
 */
package com.talritix.nfc.se;

import android.util.Log;

import com.talritix.nfc.NFCMException;

import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.Session;

public class CrsUICCAccess extends FevoUICCAccess {
	/**
	 * Hides the parent's LOG_TAG, so messages logged from this class's init carry this tag.
	 */
	final String LOG_TAG = "CrsUICCAccess";
	public CrsUICCAccess(Object context, boolean isDebug) throws NFCMException{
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
				
				// CRS application AID
				aid = new byte[16];
				// Bytes not set below stay zero, because Java zero-fills new arrays.
				aid[0] = (byte)0xA0;
				aid[4] = 0x30;
				aid[5] = (byte)0x80;
				aid[9]= 0x06;
				aid[10]= 0x3A;
				aid[12]= 0x53;
				aid[13]= 0x50;
				aid[14]= 0x55;
				aid[15]= 0x49;
				
				channel = session.openLogicalChannel(aid);
				if(isDebug)
					Log.d(LOG_TAG, "select CRS application on logical channel...");
				
				result = true;
			}
		} catch (Exception e) {
			
			// Any exception from the reader calls is logged and turned into a false return, after
			// closing whichever channel and session are non-null.
			Log.e(LOG_TAG, "Error occured:", e);
			if (channel != null)
				channel.close();
			if (session != null)
				session.close();
		}

		return result;
	}
}
