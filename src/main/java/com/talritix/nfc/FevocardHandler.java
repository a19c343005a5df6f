/*
 * Talks to a card through nfcm.secureElement by sending APDU commands. getFevoDetails selects an
 * application, logs the reply to verAPDU, checks the reply to a select command, then sends a data
 * command and pulls a user id, a partial PAN and an expiry date out of the uppercase hex form of
 * its reply. activatePay selects the same application, sends an activation command carrying the
 * duration, waits, and judges a status reply. Each operation rethrows its own NFCMException codes
 * and maps any other exception to code 13.
 */
package com.talritix.nfc;

/**
 * Reads holder details from the card and activates payment through nfcm.secureElement. Both operations close
 * the card in their finally block, whether they succeed or throw.
 */
public class FevocardHandler  extends Formatter implements NFCManagerHandler{
	/**
	 * Shared by both operations: its secureElement carries every APDU, and its debug flag gates
	 * most log output; the error logs for missing tags are written regardless of it.
	 */
	EzlNFCManager nfcm ;

	public FevocardHandler (EzlNFCManager nfcm) {
		this.nfcm = nfcm ;
	}

	public static final String LOG_TAG = "FEVO" ;
	/**
	 * getProgress returns whatever value has been stored in this field.
	 */
	public int progress ;

	public FevoDetails getFevoDetails () throws NFCMException {
		FevoDetails fd = new FevoDetails() ;
		byte[] selectFevo = new byte[] 
				{(byte) 0x90, (byte) 0xD2, (byte) 0x00, (byte) 0x00, (byte) 0x09,
				(byte) 0xA0 ,(byte) 0x00 ,(byte) 0x00 ,(byte) 0x00 ,(byte) 0x04 ,
				(byte) 0x10 ,(byte) 0x10 ,(byte) 0x12 ,(byte) 0x01 ,(byte) 0x00 } ;
		byte[] cmdAPDU = new byte[] {
				(byte) 0x90, (byte) 0xD2, (byte) 0x01, (byte) 0x00, (byte) 0x05, (byte) 0x80,(byte) 0xCA,(byte) 0xDF,(byte) 0x47,
				(byte) 0x00, (byte) 0x00} ;
		byte[] verAPDU = new byte[]{(byte) 0x00, (byte) 0xAB, (byte) 0x00, (byte) 0x00, (byte) 0x00} ;
		try {  
			byte[] aid = new byte[] {(byte) 0xA0 ,(byte) 0x00 ,(byte) 0x00 ,(byte) 0x00 ,
					(byte) 0x30 ,(byte) 0x80 ,(byte) 0x00 ,(byte) 0x00 ,
					(byte) 0x00 ,(byte) 0x06 ,(byte) 0x3A ,(byte) 0x00 ,
					(byte) 0x53 ,(byte) 0x50 ,(byte) 0x55 ,(byte) 0x49 } ;
			String apduHex = "" ;

			// select Fevo card 
			nfcm.secureElement.select(aid) ;
			// The reply is only logged; nothing in it affects the outcome.
			apduHex =  getHexString(nfcm.secureElement.sendAPDU(verAPDU)).toUpperCase();
			if (nfcm.debug) android.util.Log.d(LOG_TAG, "Version number is: " + apduHex);

			byte[] rspAPDU = nfcm.secureElement.sendAPDU(selectFevo) ;
			apduHex =  rspAPDU == null ? "" : getHexString(rspAPDU).toUpperCase() ;
			if (nfcm.debug)android.util.Log.d(LOG_TAG, "select Fevo return is: " + apduHex);
			// Byte.toString prints signed decimal, so a 0x90 status byte shows as -112 in this
			// log.
			if (nfcm.debug && rspAPDU != null && rspAPDU.length >= 2)android.util.Log.d(LOG_TAG, "select Fevo return and status is: " 
					+ Byte.toString(rspAPDU[rspAPDU.length - 2]) 
					+ Byte.toString(rspAPDU[rspAPDU.length - 1])) ;
			// Success rests on the byte before last being 0x90, and the last byte is not compared.
			// A null reply, or one shorter than two bytes, also yields code 30.
			if (rspAPDU == null || rspAPDU.length < 2 || rspAPDU[rspAPDU.length - 2] != (byte) 0x90 ) 
			{
				if (nfcm.debug)android.util.Log.d(LOG_TAG, "no fevo card found") ;
				throw new NFCMException(NFCMException.desc[30], null, 30);
			}

			// get data 
			rspAPDU = nfcm.secureElement.sendAPDU(cmdAPDU) ;
			apduHex = rspAPDU == null ? "" : getHexString(rspAPDU).toUpperCase() ;
			if (nfcm.debug)android.util.Log.d(LOG_TAG, "get data return is: " + apduHex) ;
			// Replies shorter than 176 bytes are refused with code 31 before any tag search.
			if (rspAPDU == null || rspAPDU.length < 176) {
				if (nfcm.debug)android.util.Log.d(LOG_TAG, " Get Data command not successful") ;
				throw new NFCMException(NFCMException.desc[31], null, 31);
			}

			// These indexes are positions in the hex text, at two characters per byte. All three
			// searches run before any result is checked, so a missing DF02 is reported ahead of
			// the other tags.
			int userIdIndex = apduHex.indexOf("DF02");
			int expiryDateIndex = apduHex.indexOf("5F24");
			int partialPanIndex = apduHex.indexOf("DF03");
			if (userIdIndex == -1 ) {
				android.util.Log.e(LOG_TAG, "can't find User Id info");
				throw new NFCMException(NFCMException.desc[31], null, 31);
			}
			// The value starts 6 characters past the tag: 4 characters for the two tag bytes and 2
			// for the following length byte, which is skipped rather than read. A fixed 12 bytes
			// is then taken, so a tag at index 40 gives characters 46 to 70. If the text ends
			// sooner, substring throws, and the generic catch turns that into code 13.
			String uinHex = apduHex.substring(userIdIndex + 6, userIdIndex + 6 + 12 * 2) ;
			byte[] uinBytes = hexStringToByteArray(uinHex) ;
			// A String built without a charset decodes the bytes with the platform default.
			String uin = new String(uinBytes) ;
			fd.setUserId(uin) ;

			if (partialPanIndex == -1 ) {
				android.util.Log.e(LOG_TAG, "can't find Partial PAN");
				throw new NFCMException(NFCMException.desc[31], null, 31);
			}
			// The same layout rule as the user id applies here, with a fixed 19 bytes, or 38 hex
			// characters.
			String partialPanHex = apduHex.substring(partialPanIndex + 6, partialPanIndex + 6 + 19 * 2) ;
			byte[] partialPanBytes = hexStringToByteArray(partialPanHex) ;
			String partialPan = new String(partialPanBytes) ;

			fd.setPartialPan(partialPan) ;

			if (expiryDateIndex == -1 ) {
				android.util.Log.e(LOG_TAG, "can't find Expiry date");
				throw new NFCMException(NFCMException.desc[31], null, 31);
			}
			// The expiry takes a fixed 5 bytes, or 10 hex characters, after the same 6-character
			// offset.
			String expiryDateHex = apduHex.substring(expiryDateIndex + 6, expiryDateIndex + 6 + 5 * 2) ;
			byte[] expiryDateBytes = hexStringToByteArray(expiryDateHex) ;
			String expiryDate = new String(expiryDateBytes) ;

			fd.setExpiryDate(expiryDate) ;

		} catch (NFCMException e) {
			// Rethrown as is, so the broader catch below does not replace its code with 13.
			throw e ;
		} catch (Exception e) {
			if (nfcm.debug)e.printStackTrace() ;
			throw new NFCMException(NFCMException.desc[13], null, 13);

		} finally {
			if (nfcm.secureElement != null)
				nfcm.secureElement.cardClose() ;
		}
		return fd ;
	}

	String getExpiryDate () throws NFCMException {
		return "" ;
	}

	/**
	 * 
	 * @param duration 1-99s, 0 and values of 100 or more are rejected
	 * @throws NFCMException
	 */
	void activatePay (int duration) throws NFCMException {
		byte[] aid = new byte[] {(byte) 0xA0 ,(byte) 0x00 ,(byte) 0x00 ,(byte) 0x00 ,
				(byte) 0x30 ,(byte) 0x80 ,(byte) 0x00 ,(byte) 0x00 ,
				(byte) 0x00 ,(byte) 0x06 ,(byte) 0x3A ,(byte) 0x00 ,
				(byte) 0x53 ,(byte) 0x50 ,(byte) 0x55 ,(byte) 0x49 } ;
		try {
			// This is raised inside the try, so the finally block still calls cardClose even
			// though nothing was selected or sent.
			if (duration == 0 || duration >= 100)
				throw new NFCMException(NFCMException.desc[29], null, 29);

			nfcm.secureElement.select(aid) ;
			// Byte 5 is overwritten below with the duration. For 45 it becomes 0x10*4 + 0x01*5 =
			// 0x45, so the hex digits read as the decimal value.
			byte[] activateFevoCmd = new byte[] 
					{(byte) 0x90, (byte) 0xD0, (byte) 0x00, (byte) 0x00, (byte) 0x0A,
					(byte) 0x10 ,(byte) 0xA0  
					,(byte) 0x00 ,(byte) 0x00 ,(byte) 0x00
					,(byte) 0x04 ,(byte) 0x10 ,(byte) 0x10 ,(byte) 0x12 ,(byte) 0x01 } ;
			// byte 5 holds the duration as two BCD digits

			activateFevoCmd[5] = (byte) ((0x10 * (duration / 10) + (0x01 * (duration % 10)))); 
			byte[] statusCmd = new byte[]
			{(byte) 0x90, (byte) 0xD0, (byte) 0x00, (byte) 0x01, (byte) 0x00} ;
			// the first response byte is 01h when the application is activated

			String apduHex = getHexString(activateFevoCmd).toUpperCase() ;
			if (nfcm.debug)android.util.Log.d(LOG_TAG, "send activivate payment command: " + apduHex) ;
			byte[] resp = nfcm.secureElement.sendAPDU(activateFevoCmd) ;
			apduHex =  resp == null ? "" : getHexString(resp).toUpperCase() ;
			if (nfcm.debug)android.util.Log.d(LOG_TAG, " trying to activate Fevo for " + duration + " sec... rsp status code is: " + apduHex) ;
			// Same status rule as in getFevoDetails: the byte before last must be 0x90, otherwise
			// the call fails with code 32.
			if (resp == null || resp.length < 2 || resp[resp.length - 2] != (byte) 0x90) {
				if (nfcm.debug)android.util.Log.d(LOG_TAG, "no response from activate pay command") ;
				throw new NFCMException(NFCMException.desc[32], null, 32);
			}
			// short delay before querying the status
			Thread.sleep(300) ;

			// If the sleep above is interrupted, this step is skipped and the generic catch
			// reports code 13.
			resp = nfcm.secureElement.sendAPDU(statusCmd) ;
			apduHex = resp == null ? "" : getHexString(resp).toUpperCase() ;
			if (nfcm.debug)android.util.Log.d(LOG_TAG, "status command response: " + apduHex) ;
			// The reply needs at least 5 bytes, and only its first byte is judged; any other first
			// byte, or too short a reply, gives code 32.
			if (resp != null && resp.length >= 5) {
				if (resp[0] == 0x01) {
					if (nfcm.debug)android.util.Log.d(LOG_TAG, "fevo activated successfully!") ;
				} else {
					if (nfcm.debug)android.util.Log.d(LOG_TAG, "status byte shows fevo not activated for payment!") ;
					throw new NFCMException(NFCMException.desc[32], null, 32);
				}
			} else {
				if (nfcm.debug)android.util.Log.d(LOG_TAG, "no response from status command") ;
				throw new NFCMException(NFCMException.desc[32], null, 32);
			}
		} catch (NFCMException e) {
			throw e ;
		} catch (Exception e) {
			if (nfcm.debug)e.printStackTrace() ;
			throw new NFCMException(NFCMException.desc[13], null, 13);
		} finally {
			if (nfcm.secureElement != null)
				nfcm.secureElement.cardClose() ;
		}
	}


	@Override
	public int getCurrentOperation() {
		return 7;
	}

	@Override
	public int getProgress() {
		return progress ;
	}
}
