package com.talritix.nfc;

/** A card operation run by the manager, reporting which operation it is and how far it has got (0-100). */
public interface NFCManagerHandler {
	int getCurrentOperation();

	int getProgress();
}
