package com.talritix.nfc.se;

import com.talritix.nfc.NFCMException;

/** A SIM secure element reached as UICCAccess does, reported as its own access type (4). */
public class GangnamUICCAccess extends UICCAccess {
	public GangnamUICCAccess(Object context, boolean isDebug) throws NFCMException {
		super(context, isDebug);
	}

	@Override
	public int getSEType() {
		return 4;
	}
}
