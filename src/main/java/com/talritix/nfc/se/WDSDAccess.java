/*
 * Implements SecureElementAccess over a Connector opened with CardType.SDPASS and Domain.SE
 * instead of an Open Mobile API reader. cardOpen must run first: it opens the connector, resets it
 * and sends the CEPAS_Select constant. After that, the purse, challenge, credit and log methods
 * each send CEPAS_SpecialCmd and then their own command over the same connector. Several interface
 * methods return fixed values without touching the card.
 */
package com.talritix.nfc.se;

import android.content.Context;
import android.util.Log;

import com.talritix.nfc.NFCMException;

import sg.garbebex.android.config.CardType;
import sg.garbebex.android.config.Domain;
import sg.garbebex.android.service.Connector;

public class WDSDAccess implements SecureElementAccess {
	Context context = null;
	final String LOG_TAG = "UICCAccess";
	String[] arrDev = new String[2];
	private Connector cardConnector;
	boolean isDebug = false;
	
	public WDSDAccess(Object context,boolean isDebug){
		// The cast throws ClassCastException unless the caller passes an android.content.Context.
		this.context = (Context)context;
		Log.i(LOG_TAG, "creating WD SD Access Service");
		cardConnector = new Connector();
		this.isDebug = isDebug;
	}

	@Override
	public byte[] sendAPDU(byte[] cmdAPDU) throws NFCMException {
		return null;
	}

	@Override
	public int getSEType() throws NFCMException {
		return 2;
	}

	@Override
	public int cardOpen() throws NFCMException {

		// Status becomes 1 only if open, reset and the select exchange all complete; any exception
		// leaves it at 0 and is printed, not rethrown.
		int status=0;
		init();
		try {
			cardConnector.open(CardType.SDPASS, Domain.SE, null, null);
			cardConnector.reset();
			cardConnector.exchangeAPDU (CEPAS_Select);
			status = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;
	}
	
	private boolean init() throws NFCMException{
		return true;
	}

	@Override
	public int select(byte[] aid) throws NFCMException {
		return 1;
	}

	@Override
	public int cardClose() {

		int status=0;
		try {
			cardConnector.close();
			status = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	@Override
	public int cardReset() throws NFCMException {
		// Returns 1 on success; a reset failure is printed and 0 returned.
		int status=0;
		try {
			cardConnector.reset();
			status = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	@Override
	public boolean isCardAvailable() throws NFCMException {
		
		return true;
		
	}

	/**
	 * Returns 1 if the exchange does not throw, else 0. The response is copied into rspAPDU, up to
	 * rspLen bytes. A negative rspLen throws before any exchange.
	 */
	public int sendAPDU(byte[] cmdAPDU, int cmdLen, byte[] rspAPDU, int rspLen)
			throws NFCMException {
		int status = 1;
		
		byte[] rsp1 = new byte[rspLen];
		int rcvLen = cmdAPDU.length;
		int[] processed = new int[1];
		processed[0] = 0x100;
		try {
			byte[] rsp = cardConnector.exchangeAPDU(cmdAPDU);
			// A null response leaves rspAPDU untouched and still returns 1. The copy length is the
			// smallest of the response length, rspLen and the buffer length: a 10-byte response
			// with rspLen 4 and a 16-byte rspAPDU copies 4 bytes and leaves the rest unchanged.
			if (rsp != null && rspAPDU != null) {
				System.arraycopy(rsp, 0, rspAPDU, 0,
						Math.min(rsp.length, Math.min(rspLen, rspAPDU.length)));
			}
		} catch (Exception e) {
			status = 0;
			e.printStackTrace();
		}
		return status;
	}

	@Override
	public byte[] readPurse() throws NFCMException {
		byte[] rsp = null;
		
		byte[] specialCmd = new byte[6];

		specialCmd[0] = (byte)0x90;
		specialCmd[1] = (byte)0x32;
		specialCmd[2] = (byte)0x03;
		
		// The reply to CEPAS_SpecialCmd is discarded, and only the second exchange's reply is
		// returned. Any failure in either exchange is logged and rethrown as an NFCMException, the
		// same pattern the methods below follow.
		try {
			cardConnector.exchangeAPDU(CEPAS_SpecialCmd);
			rsp = cardConnector.exchangeAPDU(CEPAS_ReadPurse);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error occured:", e);
			throw new NFCMException("", null, 0);
			
		}
		return rsp;
	}

	@Override
	public byte[] getCSN() throws NFCMException {
		// Eight zero bytes, not read from the card.
		return new byte[8];
	}

	@Override
	public byte[] getChallenge() throws NFCMException {
		byte[] rsp = null;
		
		// Four header bytes followed by a length byte of 8, with no data field.
		byte[] getChallengeCmd = new byte[5];

		getChallengeCmd[0] = (byte) 0x00;
		getChallengeCmd[1] = (byte) 0x84;
		getChallengeCmd[2] = (byte) 0x00;
		getChallengeCmd[3] = (byte) 0x00;
		getChallengeCmd[4] = (byte) 0x08;    	
		
		try {
			cardConnector.exchangeAPDU(CEPAS_SpecialCmd);
			rsp = cardConnector.exchangeAPDU(getChallengeCmd);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error occured:", e);
			throw new NFCMException("", null, 0);
		}
		return rsp;
	}

	@Override
	public byte[] secureReadPurse(byte[] secureReadPurseCmd)
			throws NFCMException {
		byte[] rsp = null;
		
		try {
			cardConnector.exchangeAPDU(CEPAS_SpecialCmd);
			rsp = cardConnector.exchangeAPDU(secureReadPurseCmd);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error occured:", e);
			throw new NFCMException("", null, 0);
		}
		return rsp;
	}

	@Override
	public byte[] credit(byte[] creditCmd) throws NFCMException {
		byte[] rsp = null;
		
		try {
			cardConnector.exchangeAPDU(CEPAS_SpecialCmd);
			rsp = cardConnector.exchangeAPDU(creditCmd);
			Log.i(LOG_TAG,"creditRsp is: "+ rsp.toString());
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error occured:", e);
			throw new NFCMException("", null, 0);
		}
		return rsp;
	}

	@Override
	public byte[] readLog(int index) throws NFCMException {
		byte[] rsp = null;
		
		byte[] CEPAS_ReadLog = new byte[7];

		CEPAS_ReadLog[0] = (byte) 0x90;
		CEPAS_ReadLog[1] = (byte) 0x32;
		CEPAS_ReadLog[2] = (byte) 0x03;
		CEPAS_ReadLog[3] = (byte) 0x00;
		CEPAS_ReadLog[4] = (byte) 0x01;
		// The cast keeps only the low eight bits: index 3 gives 0x03, index 259 also gives 0x03,
		// and -1 gives 0xFF.
		CEPAS_ReadLog[5] = (byte) index;   
		CEPAS_ReadLog[6] = (byte) 0x10;
		
		try {
			cardConnector.exchangeAPDU(CEPAS_SpecialCmd);
			rsp = cardConnector.exchangeAPDU(CEPAS_ReadLog);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error occured:", e);
			throw new NFCMException("", null, 0);
		}
		return rsp;
	}

	@Override
	public boolean isConnected() {
		// Reports connected whether or not cardOpen ran or succeeded.
		return true;
	}
	
	/**
	 * Destructor.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

}
