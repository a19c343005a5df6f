package com.talritix.nfc.se;

import com.talritix.nfc.NFCMException;

/**
 * Access to a card: the SIM's or SD card's secure element, or a tapped card in reader mode. APDU answers
 * include the two status bytes.
 */
public interface SecureElementAccess {
	/** The CEPAS purse application. */
	byte[] CEPAS_AID = {(byte) 0xA0, 0x00, 0x00, 0x03, 0x41, 0x00, 0x01};
	byte[] CEPAS_Select = {0x00, (byte) 0xA4, 0x04, 0x00, 0x07, (byte) 0xA0, 0x00, 0x00, 0x03, 0x41, 0x00, 0x01};
	/** Selects the card's master file, sent before each CEPAS command on an SD secure element. */
	byte[] CEPAS_SpecialCmd = {0x00, (byte) 0xA4, 0x00, 0x00, 0x02, 0x3F, 0x00};
	byte[] CEPAS_ReadPurse = {(byte) 0x90, 0x32, 0x03, 0x00, 0x00};

	byte[] sendAPDU(byte[] cmdAPDU) throws NFCMException;

	int getSEType() throws NFCMException;

	/** 1 when the card is open. */
	int cardOpen() throws NFCMException;

	/** 1 when the application is selected. */
	int select(byte[] aid) throws NFCMException;

	int cardClose();

	int cardReset() throws NFCMException;

	boolean isCardAvailable() throws NFCMException;

	byte[] readPurse() throws NFCMException;

	byte[] getCSN() throws NFCMException;

	byte[] getChallenge() throws NFCMException;

	byte[] secureReadPurse(byte[] secureReadPurseCmd) throws NFCMException;

	byte[] credit(byte[] creditCmd) throws NFCMException;

	byte[] readLog(int index) throws NFCMException;

	boolean isConnected();

	default byte[] transmit(byte[] cmdAPDU) throws NFCMException {
		return sendAPDU(cmdAPDU);
	}

	default boolean connect() throws NFCMException {
		return cardOpen() == 1;
	}

	default void openChannel() throws NFCMException {
		if (cardOpen() != 1) {
			throw new NFCMException(NFCMException.desc[14], null, 14);
		}
	}

	default boolean selectApplication() throws NFCMException {
		return select(CEPAS_AID) == 1;
	}

	default void closeChannel() {
		cardClose();
	}

	default void close() {
		cardClose();
	}
}
