/*
 * Opens the card, checks the purse record and reads as many log records as the record's count byte
 * gives. The card is closed in every case, success or throw.
 */
package com.talritix.nfc;

import com.talritix.nfc.se.CEPASCommandSet;

import java.util.ArrayList;
import java.util.List;

/** Reads a card's transaction log, newest record first, as hex records. */
public class CepasHandler implements NFCManagerHandler {
	final EzlNFCManager manager;
	int progress;

	public CepasHandler(EzlNFCManager manager) {
		this.manager = manager;
	}

	public static class History {
		public final List<String> txnLog = new ArrayList<>();

		public List<String> getTxnLog() {
			return txnLog;
		}
	}

	public History readHistory() throws NFCMException {
		History history = new History();
		try {
			manager.prepare();
			CEPASCommandSet card = (CEPASCommandSet) manager.secureElement;
			byte[] purse = card.readPurse();
			// Called for its check: it throws error 24 for a missing or short record before index
			// 40 is read.
			CardInfoHandler.parsePurse(purse);
			// byte 40 of the purse record: how many log records the card holds
			int count = purse[40] & 0xFF;
			for (int i = 0; i < count; i++) {
				String record = Generic.bytesToHex(card.readLog(i));
				// A record that does not end in 9000 stops the loop and keeps the records read so
				// far. Each kept record loses its last four hex digits.
				if (!record.endsWith("9000")) {
					break;
				}
				history.txnLog.add(record.substring(0, record.length() - 4));
				// Integer division: with 3 records, progress goes 33, 66, 100. A count of 0 skips
				// the loop and leaves progress unchanged.
				progress = 100 * (i + 1) / count;
			}
			return history;
		} finally {
			manager.close();
		}
	}

	@Override
	public int getCurrentOperation() {
		return 2;
	}

	@Override
	public int getProgress() {
		return progress;
	}
}
