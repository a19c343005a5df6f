package com.talritix.nfc;

import java.util.List;

/** What the library reads from a card: its number (CAN), purse balance in cents and transaction log. */
public class CardDetails {
	public String can;
	public int purseBalInt;
	public List<String> txnHistory;

	public String getCan() {
		return can;
	}

	public int getPurseBalInt() {
		return purseBalInt;
	}
}
