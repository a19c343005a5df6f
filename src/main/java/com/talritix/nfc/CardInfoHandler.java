package com.talritix.nfc;

import com.talritix.nfc.se.CEPASCommandSet;

/** Reads a card's number and balance from its purse record. */
public class CardInfoHandler implements NFCManagerHandler {
	final EzlNFCManager manager;
	int progress;

	public CardInfoHandler(EzlNFCManager manager) {
		this.manager = manager;
	}

	public CardDetails readCardDetails() throws NFCMException {
		progress = 0;
		try {
			manager.prepare();
			byte[] purse = ((CEPASCommandSet) manager.secureElement).readPurse();
			CardDetails details = parsePurse(purse);
			progress = 100;
			return details;
		} finally {
			manager.close();
		}
	}

	/** Purse record: status at byte 1, balance (signed, 3 bytes) at 2, autoload amount at 5, CAN at 8-15. */
	public static CardDetails parsePurse(byte[] purse) throws NFCMException {
		if (purse == null || purse.length < 62) {
			throw new NFCMException(NFCMException.desc[24], null, 24);
		}
		CardDetails details = new CardDetails();
		details.purseStatus = purse[1] & 0xFF;
		details.purseBalInt = (purse[2] << 16) | ((purse[3] & 0xFF) << 8) | (purse[4] & 0xFF);
		details.autoLoadAmount = ((purse[5] & 0xFF) << 16) | ((purse[6] & 0xFF) << 8) | (purse[7] & 0xFF);
		details.can = Generic.bytesToHex(java.util.Arrays.copyOfRange(purse, 8, 16));
		return details;
	}

	@Override
	public int getCurrentOperation() {
		return 1;
	}

	@Override
	public int getProgress() {
		return progress;
	}
}
