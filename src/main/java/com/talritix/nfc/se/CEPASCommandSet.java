/*
 * Builds the CEPAS card commands on top of the transport a subclass supplies through sendAPDU,
 * cardOpen and cardClose. Only select and readPurse check the status bytes. The other commands
 * return the card's raw answer, status included, for the caller to judge.
 */
package com.talritix.nfc.se;

import com.talritix.nfc.NFCMException;

import java.util.Arrays;

/** The CEPAS purse commands, sent through the access's sendAPDU. */
public abstract class CEPASCommandSet implements SecureElementAccess {

	@Override
	public int select(byte[] aid) throws NFCMException {
		// The command is five header bytes followed by the AID, and unset bytes stay 0. For the
		// 7-byte CEPAS_AID this gives the same 12 bytes as CEPAS_Select.
		byte[] cmd = new byte[5 + aid.length];
		cmd[1] = (byte) 0xA4;
		cmd[2] = 0x04;
		cmd[4] = (byte) aid.length;
		System.arraycopy(aid, 0, cmd, 5, aid.length);
		return isOk(sendAPDU(cmd)) ? 1 : 0;
	}

	@Override
	public byte[] readPurse() throws NFCMException {
		byte[] rsp = sendAPDU(CEPAS_ReadPurse);
		if (!isOk(rsp)) {
			throw new NFCMException(NFCMException.desc[24], null, 24);
		}
		return rsp;
	}

	@Override
	public byte[] getCSN() throws NFCMException {
		// Takes the eight bytes at offsets 16 to 23 of the purse answer. A failed read throws
		// before this, and Arrays.copyOfRange zero-pads an answer shorter than 24 bytes.
		return Arrays.copyOfRange(readPurse(), 16, 24);
	}

	/** GET CHALLENGE: eight random bytes from the card, then the status. */
	@Override
	public byte[] getChallenge() throws NFCMException {
		return sendAPDU(new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x08});
	}

	@Override
	public byte[] secureReadPurse(byte[] secureReadPurseCmd) throws NFCMException {
		return sendAPDU(secureReadPurseCmd);
	}

	@Override
	public byte[] credit(byte[] creditCmd) throws NFCMException {
		return sendAPDU(creditCmd);
	}

	@Override
	public byte[] readLog(int index) throws NFCMException {
		// The byte cast keeps only the low eight bits, so index 256 is sent as 0.
		return sendAPDU(new byte[]{(byte) 0x90, 0x32, 0x03, 0x00, 0x01, (byte) index, 0x10});
	}

	public byte[] sendReadPurseCommand(byte[] cmd) throws NFCMException {
		return secureReadPurse(cmd);
	}

	public byte[] sendTopUpCommand(byte[] cmd) throws NFCMException {
		return credit(cmd);
	}

	@Override
	public int cardReset() throws NFCMException {
		cardClose();
		return cardOpen();
	}

	/**
	 * True only when the answer has at least two bytes and ends in 90 00. A null answer, or {0x90}
	 * alone, gives false.
	 */
	static boolean isOk(byte[] rsp) {
		return rsp != null && rsp.length >= 2 && rsp[rsp.length - 2] == (byte) 0x90 && rsp[rsp.length - 1] == 0x00;
	}
}
