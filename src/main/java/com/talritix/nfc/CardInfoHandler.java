/*
 * Reads the purse record through the manager's card access and decodes it into CardDetails. The
 * history reader also calls the static parsePurse to check a record.
 */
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
		// The card access is closed in finally even when prepare or the read throws. progress
		// reaches 100 only on success.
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

	/** Purse record: balance (signed, 3 bytes) at byte 2, CAN (8 bytes) at 8-15. */
	public static CardDetails parsePurse(byte[] purse) throws NFCMException {
		// A null record, or one shorter than 62 bytes, fails with error 24 before any byte is
		// read.
		if (purse == null || purse.length < 62) {
			throw new NFCMException(NFCMException.desc[24], null, 24);
		}
		CardDetails details = new CardDetails();
		// purse[2] is not masked, so its sign extends and the 24-bit balance is signed. Bytes FF
		// FF 9C give -100, and bytes 00 01 2C give 300.
		details.purseBalInt = (purse[2] << 16) | ((purse[3] & 0xFF) << 8) | (purse[4] & 0xFF);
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
