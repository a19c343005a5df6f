/*
 * Runs the ATU exchange between a secure element reached over NFC and a SOAP web service, passing
 * APDU commands from the service to the card and returning the card's replies to the service as
 * receipts. runAtuTransaction opens the channel, selects the application and reads the purse to
 * get can. It then hands the multi-step exchange to an AtuTask through LongTaskProcessor. The task
 * calls the service with message types 80 to 85 in a fixed order, and each request reads handler
 * fields that earlier steps filled (can, challenge, purseData, the APDU strings and the receipts).
 * Each service call accepts only ResponseCode 20000 and turns other codes, timeouts and failures
 * into NFCMException codes. runAtuTransaction closes the channel and clears the shared fields
 * however it ends.
 */
package com.talritix.nfc;

import android.util.Log;

import com.talritix.nfc.se.CEPASCommandSet;
import com.talritix.nfc.se.SecureElementAccess;
import com.talritix.nfc.ws.cepas_common.APIRequest;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each service method builds a fresh APIRequest in the inherited apiRequest field and nulls it in
 * finally. All methods read and write the same instance fields, so calls on one handler must not
 * overlap.
 */
public class WSATUHandler extends WSPaymentHandler {

	/**
	 * Hex APDU from the message 82 reply, which AtuTask transmits to the secure element; null
	 * until fetchAmountApdu succeeds and reset when runAtuTransaction ends.
	 */
	public String amountApdu = null;
	/**
	 * Hex receipt built from the card's reply to amountApdu and posted with message 83. It holds
	 * either the reply without its last two bytes or 44 zeros followed by a four-character status
	 * word.
	 */
	public String amountReceipt = null;
	/**
	 * Hex APDU from the message 84 reply, transmitted to the secure element after the second
	 * challenge.
	 */
	public String activateApdu = null;
	/**
	 * Receipt for the activate command, built by the same rule as amountReceipt and posted with
	 * message 85.
	 */
	public String activateReceipt = null;

	/**
	 * serverUrl goes into the field every service call reads and is joined to the service path
	 * with no separator added, so it must end with one for the endpoint URL to be well formed.
	 */
	public WSATUHandler(EzlNFCManager ezlNFCManager, String serverUrl) {
		super(ezlNFCManager);
		this.serverUrl = serverUrl;

	}
	
	// Maps a non-success response code of the service to its error; always throws.
	public static void checkResponseCode(String rspCode) throws NFCMException {
		// A null code ends in the same generic error 13 as any unlisted code.
		if (rspCode == null)
			throw new NFCMException(NFCMException.desc[13], null, 13);
		// Matching ignores case. For example, "44207" throws error 52, while "44200" matches
		// nothing and reaches error 13 at the end.
		if (rspCode.compareToIgnoreCase("44107") == 0)
			throw new NFCMException(NFCMException.desc[51], null, 51);
		if (rspCode.compareToIgnoreCase("44207") == 0)
			throw new NFCMException(NFCMException.desc[52], null, 52);
		if (rspCode.compareToIgnoreCase("44108") == 0)
			throw new NFCMException(NFCMException.desc[53], null, 53);
		if (rspCode.compareToIgnoreCase("44109") == 0)
			throw new NFCMException(NFCMException.desc[54], null, 54);
		if (rspCode.compareToIgnoreCase("50000") == 0)
			throw new NFCMException(NFCMException.desc[55], null, 55);
		throw new NFCMException(NFCMException.desc[13], null, 13);
	}

	/**
	 * Message 81 posts the purseData from the secure read, with an empty challenge and amount, and
	 * only checks that the service answers 20000; nothing from the reply is kept. It must run
	 * after AtuTask has set can and purseData.
	 */
	public final void sendInitAmount() throws NFCMException {		
		this.apiRequest = new APIRequest();
		
		// Fresh timestamp for each request, formatted as eight date digits, a space and a
		// colon-separated time in the device's default time zone.
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		Date date = Calendar.getInstance().getTime();
		String currentDateString = dateFormate.format(date);
		
		apiRequest.can = can;
		apiRequest.challenge = "";
		apiRequest.dateTime = currentDateString;
		apiRequest.remarks = "";
		apiRequest.receipt = "";
		apiRequest.messageType = "81";
		apiRequest.serviceCode = "7004";
		apiRequest.transactionId = "";
		apiRequest.operatorId = operatorId;
		apiRequest.cardData = "";
		apiRequest.referenceNo = "";
		apiRequest.purseData = purseData;
		apiRequest.deviceId = "";
		apiRequest.batchNo = "";
		// Terminal id, merchant id, service code and version are the same fixed values in every
		// request this handler sends.
		apiRequest.terminalId = "999999";
		apiRequest.merchantId = "1000";
		apiRequest.amount = "";
		apiRequest.version = "1";

		final String NAMESPACE = "http://tempuri.org/CommonLayer/";
		final String METHOD_NAME = "EZL_CEPAS_SERVICE";
		// Request element whose single APIReq property carries the whole APIRequest object.
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		if (nfcManager.live) {
			soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		}

		try {
			PropertyInfo pi = new PropertyInfo();
			pi.setName("APIReq");
			pi.setValue(apiRequest);
			pi.setType(apiRequest.getClass());
			soapReq.addProperty(pi);

			// SOAP 1.1 envelope in .NET style; the mapping lets ksoap2 serialize APIRequest under
			// the service namespace.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = soapReq;
			if (nfcManager.live) {
				envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
			}
			else {
				envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
			}
			// The endpoint is serverUrl followed by a fixed service path.
			HttpTransportSE httpTransportSE = new HttpTransportSE(serverUrl + "cepas-cmnl//CEPAS_CMNL_SVC.asmx");

			// Transport debug mode keeps requestDump and responseDump filled, which the debug
			// printout below reads.
			httpTransportSE.debug = true;

			if (nfcManager.live) {
				// The SOAP action is the namespace followed by the method name.
				httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
			}
			else {
				httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
			}
			if (nfcManager.debug) {
				System.out.println("----------------- " + httpTransportSE.requestDump);
				System.out.println("----------------- " + httpTransportSE.responseDump);
			}

			// A null result would fail at getPropertyAsString and end as error 13 in the generic
			// catch.
			SoapObject msg = (SoapObject) envelope.getResponse();
			SoapObject responseBody = (SoapObject) envelope.bodyIn;
			
			// Only 20000 counts as success. Any other value, or null, goes to checkResponseCode,
			// which always throws, so a failed code never returns normally.
			String res = msg.getPropertyAsString("ResponseCode");
			if (res == null || res.compareToIgnoreCase("20000") != 0) {
				checkResponseCode(res);
			}
			else {
				if (nfcManager.debug) System.out.println("AS02R okay with: " + res);
			}
				
		} catch (SocketTimeoutException e) {
			// A network timeout during the call becomes error 25, kept apart from the generic
			// error 13.
			if (nfcManager.debug) e.printStackTrace();
			throw new NFCMException(NFCMException.desc[25], null, 25);
		} catch (NFCMException e) {
			// Errors from checkResponseCode pass through unchanged, so their specific codes reach
			// the caller.
			if (nfcManager.debug) e.printStackTrace();
			throw e;
		} catch (Exception e) {
			if (nfcManager.debug) e.printStackTrace();
			throw new NFCMException(NFCMException.desc[13], null, 13);
		}
		finally {
			// Runs on success and failure alike, so apiRequest never outlives one call.
			apiRequest = null;
		}
	}
	
	/**
	 * Message 82 sends the first challenge with amount 0. On 20000 it stores the reply's APDU
	 * property in amountApdu for AtuTask to transmit, so it needs the challenge already read from
	 * the card.
	 */
	public final void fetchAmountApdu() throws NFCMException {		
		this.apiRequest = new APIRequest();
		
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		Date date = Calendar.getInstance().getTime();
		String currentDateString = dateFormate.format(date);
		
		apiRequest.can = can;
		apiRequest.challenge = challenge;
		apiRequest.dateTime = currentDateString;
		apiRequest.remarks = "";
		apiRequest.receipt = "";
		apiRequest.messageType = "82";
		apiRequest.serviceCode = "7004";
		apiRequest.transactionId = "";
		apiRequest.operatorId = operatorId;
		apiRequest.cardData = "";
		apiRequest.referenceNo = "";
		apiRequest.purseData = "";
		apiRequest.deviceId = "";
		apiRequest.batchNo = "";
		apiRequest.terminalId = "999999";
		apiRequest.merchantId = "1000";
		// The amount here is the string "0", while messages 81 and 84 send an empty amount.
		apiRequest.amount = Integer.toString(0);
		apiRequest.version = "1";

		final String NAMESPACE = "http://tempuri.org/CommonLayer/";
		final String METHOD_NAME = "EZL_CEPAS_SERVICE";
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		if (nfcManager.live) {
			soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		}

		try {
			PropertyInfo pi = new PropertyInfo();
			pi.setName("APIReq");
			pi.setValue(apiRequest);
			pi.setType(apiRequest.getClass());
			soapReq.addProperty(pi);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = soapReq;
			if (nfcManager.live) {
				envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
			}
			else {
				envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
			}
			HttpTransportSE httpTransportSE = new HttpTransportSE(serverUrl + "cepas-cmnl//CEPAS_CMNL_SVC.asmx");

			httpTransportSE.debug = true;

			if (nfcManager.live) {
				httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
			}
			else {
				httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
			}
			if (nfcManager.debug) {
				System.out.println("----------------- " + httpTransportSE.requestDump);
				System.out.println("----------------- " + httpTransportSE.responseDump);
			}

			SoapObject msg = (SoapObject) envelope.getResponse();
			SoapObject responseBody = (SoapObject) envelope.bodyIn;
			
			String res = msg.getPropertyAsString("ResponseCode");
			if (res == null || res.compareToIgnoreCase("20000") != 0) {
				checkResponseCode(res);
			}
			else {
				// Only the success branch writes amountApdu, so within a fresh transaction it
				// stays null when the call fails.
				amountApdu = msg.getPropertyAsString("APDU");
				if (nfcManager.debug) {
					System.out.println("Atu amount cmd is " + amountApdu);
					System.out.println("init Datetime is null");
				}
			}
			
				
		} catch (SocketTimeoutException e) {
			if (nfcManager.debug) e.printStackTrace();
			throw new NFCMException(NFCMException.desc[25], null, 25);
		} catch (NFCMException e) {
			if (nfcManager.debug) e.printStackTrace();
			throw e;
		} catch (Exception e) {
			if (nfcManager.debug) e.printStackTrace();
			throw new NFCMException(NFCMException.desc[13], null, 13);
		}
		finally {
			apiRequest = null;
		}
	}
	
	/**
	 * Message 83 returns amountReceipt to the service. Only the response code is checked and
	 * nothing from the reply is stored.
	 */
	public final void sendAmountReceipt() throws NFCMException {		
		this.apiRequest = new APIRequest();
		
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		Date date = Calendar.getInstance().getTime();
		String currentDateString = dateFormate.format(date);
		
		apiRequest.can = can;
		apiRequest.challenge = "";
		apiRequest.dateTime = currentDateString;
		apiRequest.remarks = "";
		// The receipt comes from the card's reply to amountApdu, so this call must follow that
		// transmit.
		apiRequest.receipt = amountReceipt;
		apiRequest.messageType = "83";
		apiRequest.serviceCode = "7004";
		apiRequest.transactionId = "";
		apiRequest.operatorId = operatorId;
		apiRequest.cardData = "";
		apiRequest.referenceNo = "";
		apiRequest.purseData = "";
		apiRequest.deviceId = "";
		apiRequest.batchNo = "";
		apiRequest.terminalId = "999999";
		apiRequest.merchantId = "1000";
		apiRequest.amount = Integer.toString(0);
		apiRequest.version = "1";

		final String NAMESPACE = "http://tempuri.org/CommonLayer/";
		final String METHOD_NAME = "EZL_CEPAS_SERVICE";
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		if (nfcManager.live) {
			soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		}

		try {
			PropertyInfo pi = new PropertyInfo();
			pi.setName("APIReq");
			pi.setValue(apiRequest);
			pi.setType(apiRequest.getClass());
			soapReq.addProperty(pi);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = soapReq;
			if (nfcManager.live) {
				envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
			}
			else {
				envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
			}
			HttpTransportSE httpTransportSE = new HttpTransportSE(serverUrl + "cepas-cmnl//CEPAS_CMNL_SVC.asmx");

			httpTransportSE.debug = true;

			if (nfcManager.live) {
				httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
			}
			else {
				httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
			}
			if (nfcManager.debug) {
				System.out.println("----------------- " + httpTransportSE.requestDump);
				System.out.println("----------------- " + httpTransportSE.responseDump);
			}

			SoapObject msg = (SoapObject) envelope.getResponse();
			SoapObject responseBody = (SoapObject) envelope.bodyIn;
			
			String res = msg.getPropertyAsString("ResponseCode");
			if (res == null || res.compareToIgnoreCase("20000") != 0) {
				checkResponseCode(res);
			}
			
				
		} catch (SocketTimeoutException e) {
			if (nfcManager.debug) e.printStackTrace();
			throw new NFCMException(NFCMException.desc[25], null, 25);
		} catch (NFCMException e) {
			if (nfcManager.debug) e.printStackTrace();
			throw e;
		} catch (Exception e) {
			if (nfcManager.debug) e.printStackTrace();
			throw new NFCMException(NFCMException.desc[13], null, 13);
		}
		finally {
			apiRequest = null;
		}
	}
	
	/**
	 * Message 84 sends the current challenge and, on 20000, stores the reply's APDU in
	 * activateApdu.
	 */
	public final void fetchActivateApdu() throws NFCMException {		
		this.apiRequest = new APIRequest();
		
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		Date date = Calendar.getInstance().getTime();
		String currentDateString = dateFormate.format(date);
		
		apiRequest.can = can;
		// AtuTask reads a second challenge before this call, so this is not the value that was
		// sent with message 82.
		apiRequest.challenge = challenge;
		apiRequest.dateTime = currentDateString;
		apiRequest.remarks = "";
		apiRequest.receipt = "";
		apiRequest.messageType = "84";
		apiRequest.serviceCode = "7004";
		apiRequest.transactionId = "";
		apiRequest.operatorId = operatorId;
		apiRequest.cardData = "";
		apiRequest.referenceNo = "";
		apiRequest.purseData = "";
		apiRequest.deviceId = "";
		apiRequest.batchNo = "";
		apiRequest.terminalId = "999999";
		apiRequest.merchantId = "1000";
		apiRequest.amount = "";
		apiRequest.version = "1";

		final String NAMESPACE = "http://tempuri.org/CommonLayer/";
		final String METHOD_NAME = "EZL_CEPAS_SERVICE";
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		if (nfcManager.live) {
			soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		}

		try {
			PropertyInfo pi = new PropertyInfo();
			pi.setName("APIReq");
			pi.setValue(apiRequest);
			pi.setType(apiRequest.getClass());
			soapReq.addProperty(pi);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = soapReq;
			if (nfcManager.live) {
				envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
			}
			else {
				envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
			}
			HttpTransportSE httpTransportSE = new HttpTransportSE(serverUrl + "cepas-cmnl//CEPAS_CMNL_SVC.asmx");

			httpTransportSE.debug = true;

			if (nfcManager.live) {
				httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
			}
			else {
				httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
			}
			if (nfcManager.debug) {
				System.out.println("----------------- " + httpTransportSE.requestDump);
				System.out.println("----------------- " + httpTransportSE.responseDump);
			}

			SoapObject msg = (SoapObject) envelope.getResponse();
			SoapObject responseBody = (SoapObject) envelope.bodyIn;
			
			String res = msg.getPropertyAsString("ResponseCode");
			if (res == null || res.compareToIgnoreCase("20000") != 0) {
				checkResponseCode(res);
			}
			else {
				// activateApdu is written only on success, so a failed code leaves it null within
				// a fresh transaction.
				activateApdu = msg.getPropertyAsString("APDU");
				if (nfcManager.debug) System.out.println("Atu activate cmd is " + activateApdu);
			}
			
				
		} catch (SocketTimeoutException e) {
			if (nfcManager.debug) e.printStackTrace();
			throw new NFCMException(NFCMException.desc[25], null, 25);
		} catch (NFCMException e) {
			if (nfcManager.debug) e.printStackTrace();
			throw e;
		} catch (Exception e) {
			if (nfcManager.debug) e.printStackTrace();
			throw new NFCMException(NFCMException.desc[13], null, 13);
		}
		finally {
			apiRequest = null;
		}
	}
	
	/**
	 * Message 85 is the last service call and posts activateReceipt; as with 83, only the code is
	 * checked.
	 */
	public final void sendActivateReceipt() throws NFCMException {		
		this.apiRequest = new APIRequest();
		
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		Date date = Calendar.getInstance().getTime();
		String currentDateString = dateFormate.format(date);
		
		apiRequest.can = can;
		apiRequest.challenge = "";
		apiRequest.dateTime = currentDateString;
		apiRequest.remarks = "";
		apiRequest.receipt = activateReceipt;
		apiRequest.messageType = "85";
		apiRequest.serviceCode = "7004";
		apiRequest.transactionId = "";
		apiRequest.operatorId = operatorId;
		apiRequest.cardData = "";
		apiRequest.referenceNo = "";
		apiRequest.purseData = "";
		apiRequest.deviceId = "";
		apiRequest.batchNo = "";
		apiRequest.terminalId = "999999";
		apiRequest.merchantId = "1000";
		apiRequest.amount = Integer.toString(0);
		apiRequest.version = "1";

		final String NAMESPACE = "http://tempuri.org/CommonLayer/";
		final String METHOD_NAME = "EZL_CEPAS_SERVICE";
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		if (nfcManager.live) {
			soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		}

		try {
			PropertyInfo pi = new PropertyInfo();
			pi.setName("APIReq");
			pi.setValue(apiRequest);
			pi.setType(apiRequest.getClass());
			soapReq.addProperty(pi);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = soapReq;
			if (nfcManager.live) {
				envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
			}
			else {
				envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
			}
			HttpTransportSE httpTransportSE = new HttpTransportSE(serverUrl + "cepas-cmnl//CEPAS_CMNL_SVC.asmx");

			httpTransportSE.debug = true;

			if (nfcManager.live) {
				httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
			}
			else {
				httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
			}
			if (nfcManager.debug) {
				System.out.println("----------------- " + httpTransportSE.requestDump);
				System.out.println("----------------- " + httpTransportSE.responseDump);
			}

			SoapObject msg = (SoapObject) envelope.getResponse();
			SoapObject responseBody = (SoapObject) envelope.bodyIn;
			
			String res = msg.getPropertyAsString("ResponseCode");
			if (res == null || res.compareToIgnoreCase("20000") != 0) {
				checkResponseCode(res);
			}
			
				
		} catch (SocketTimeoutException e) {
			if (nfcManager.debug) e.printStackTrace();
			throw new NFCMException(NFCMException.desc[25], null, 25);
		} catch (NFCMException e) {
			if (nfcManager.debug) e.printStackTrace();
			throw e;
		} catch (Exception e) {
			if (nfcManager.debug) e.printStackTrace();
			throw new NFCMException(NFCMException.desc[13], null, 13);
		}
		finally {
			apiRequest = null;
		}
	}
	
	/**
	 * Prepares the secure element and reads can from the purse. It rejects purses with status bit
	 * 0x02, then runs AtuTask, which copies the operatorId argument into the handler field.
	 */
	public final void runAtuTransaction(String operatorId) throws NFCMException {

		try {
			// Progress goes 0 here, then 3, 25, 40, 60, 80 and 100 inside the task.
			updateProgress(0);			
			((SecureElementAccess)nfcManager.secureElement).openChannel();
			if (nfcManager.debug) Log.d("WSATUHandler", "uicc is opened");
			
			// A failed selection is error 1; the channel is still closed in finally.
			if (!((SecureElementAccess)nfcManager.secureElement).selectApplication()) {
				Log.e("WSATUHandler", NFCMException.desc[1]);
				throw new NFCMException(NFCMException.desc[1], null, 1);
			}
			
			byte[] readPurseRsp = ((CEPASCommandSet)nfcManager.secureElement).readPurse();
			// The purse reply must be at least 62 bytes (46+16) before any of the substrings below
			// are taken.
			if ( readPurseRsp.length < 46+16 ){
				Log.e("WSATUHandler", "wrong  read purse data");
				throw new NFCMException(NFCMException.desc[24], null, 24);
			}
			// Offsets below count hex characters, two per byte.
			String strReadPurseRsp46 = Generic.bytesToHex(readPurseRsp);
			// A reply whose first 18 hex characters are all zeros is rejected with the same error
			// 24 as a short reply.
			if ( strReadPurseRsp46.startsWith("000000000000000000") ){
				Log.e("WSATUHandler", NFCMException.desc[24]);
				throw new NFCMException(NFCMException.desc[24], null, 24);
			}
			if (nfcManager.debug) Log.d("WSATUHandler", "read purse rsp: " + strReadPurseRsp46);
			// Characters 16 to 31, which are bytes 8 to 15 of the reply, give the 16-character can
			// that every later request sends.
			this.can = strReadPurseRsp46.substring(16, 32);
			Log.i("WSATUHandler", "can is " + can);
			// bit 0x02 of the purse status byte rejects the top-up
			byte status = (byte)(Integer.parseInt(strReadPurseRsp46.substring(2, 4), 16) & 2);
			// Example: a second byte of 0x03 gives 3 & 2 = 2, so the method throws error 50; 0x01
			// gives 0 and the flow continues.
			if (status != 0) {
				Log.e("WSATUHandler", NFCMException.desc[50]);
				throw new NFCMException(NFCMException.desc[50], null, 50);
			}

			// The task runs with a new StringBuilder. A true return from execute is reported as
			// error 5, and false lets the method return normally.
			if ( LongTaskProcessor.execute( new AtuTask(nfcManager, operatorId), new StringBuilder() ) ){
				throw new NFCMException(NFCMException.desc[5], null, 5);
			}
			else{
				if (nfcManager.debug) Log.d("WSATUHandler", "atu task is okay");
			}

		}
		catch(NFCMException e) {
			if (nfcManager.debug) {
				e.printStackTrace();
				Log.d("WSATUHandler", "NFCMException: " + e.getDesc(e.getErrorCode()));
			}
			// Errors raised with specific codes keep them; any other exception is replaced by
			// error 13 below.
			throw e;
		}
		catch(Exception e) {
			if (nfcManager.debug) {
				e.printStackTrace();
				Log.d("WSATUHandler", "Exception: " + e.getMessage());
			}
			throw new NFCMException(NFCMException.desc[13], null, 13);
		}
		finally {
			// The channel is closed and every shared field cleared on every exit, so the next
			// transaction starts with can, challenge, operatorId, the APDUs and the receipts all
			// null.
			if (nfcManager.debug) Log.d("WSATUHandler", "se channel is closed");
			((SecureElementAccess)nfcManager.secureElement).closeChannel();
			this.can = null;
			this.challenge = null;
			this.operatorId = null;
			secureReadApdu  = null;
			purseData = null;
			amountApdu = null;
			amountReceipt = null;
			activateApdu = null;
			activateReceipt = null;
		}
	}
	
	
	/**
	 * As an inner class the task reads and writes the enclosing handler's fields. It needs
	 * runAtuTransaction to have opened the channel, selected the application and set can first.
	 */
	public class AtuTask implements Callable {
		
		/**
		 * nfcm only gates the ATU_TASK log lines; the other steps use the handler's nfcManager,
		 * which is the same object when runAtuTransaction creates the task.
		 */
		public final EzlNFCManager nfcm;
		public final String operatorId;
		/**
		 * Set to "no result" when call starts and returned unchanged.
		 */
		public String result;
		
		
		public AtuTask(EzlNFCManager nfcm, String operatorId) {
			this.nfcm = nfcm;
			this.operatorId = operatorId;
		}
		
	    @Override
		public final Object call() throws Exception {
			
			if (nfcm.debug) Log.d("ATU_TASK", "Task started...");
			
			result = "no result";

			// The request builders read the handler's operatorId field, so the task copies its own
			// value there first.
			WSATUHandler.this.operatorId = operatorId;
			
			updateProgress(3);
			if (nfcManager.secureElement == null) throw new NFCMException(NFCMException.desc[20], null, 20);
			if (nfcManager.debug) Log.d("WSATUHandler", "=============Get Challenge============");
			// The reply must be at least 8 bytes, and its last 4 hex characters are dropped, so a
			// 10-byte reply yields a 16-character challenge.
			byte[] getChallengeRsp = ((CEPASCommandSet)nfcManager.secureElement).getChallenge();
			if (getChallengeRsp == null || getChallengeRsp.length < 8) throw new NFCMException(NFCMException.desc[24], null, 24);
			challenge = Generic.bytesToHex(getChallengeRsp);
			challenge = challenge.substring(0, challenge.length()-4);
			if (nfcManager.debug) Log.d("WSATUHandler", "getChallengeRsp="+challenge);
			
			// can comes from readPurse in runAtuTransaction, so if it was never set the task stops
			// here with error 45 before any service call.
			if ( (can == null) || (challenge == null) || (WSATUHandler.this.operatorId == null) ) throw new NFCMException(NFCMException.desc[45], null, 45);

			// request the secure read command for the purse
			apiRequest = new APIRequest();
			
			SimpleDateFormat dateFormate = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			Date date = Calendar.getInstance().getTime();
			String currentDateString = dateFormate.format(date);
			
			apiRequest.can = can;
			apiRequest.challenge = challenge;
			apiRequest.dateTime = currentDateString;
			apiRequest.remarks = "";
			apiRequest.receipt = "";
			// Message 80 asks for the secure read APDU, sending can, the challenge and the
			// operator id.
			apiRequest.messageType = "80";
			apiRequest.serviceCode = "7004";
			apiRequest.transactionId = "";
			apiRequest.operatorId = WSATUHandler.this.operatorId;
			apiRequest.cardData = "";
			apiRequest.referenceNo = "";
			apiRequest.purseData = "";
			apiRequest.deviceId = "";
			apiRequest.batchNo = "";
			apiRequest.terminalId = "999999";
			apiRequest.merchantId = "1000";
			apiRequest.amount = Integer.toString(0);
			apiRequest.version = "1";

			final String NAMESPACE = "http://tempuri.org/CommonLayer/";
			final String METHOD_NAME = "EZL_CEPAS_SERVICE";
			SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
			if (nfcManager.live) {
				soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
			}

			try {
				PropertyInfo pi = new PropertyInfo();
				pi.setName("APIReq");
				pi.setValue(apiRequest);
				pi.setType(apiRequest.getClass());
				soapReq.addProperty(pi);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.bodyOut = soapReq;
				if (nfcManager.live) {
					envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
				}
				else {
					envelope.addMapping(NAMESPACE, "APIRequest", APIRequest.class, null);
				}
				HttpTransportSE httpTransportSE = new HttpTransportSE(serverUrl + "cepas-cmnl//CEPAS_CMNL_SVC.asmx");

				httpTransportSE.debug = true;

				if (nfcManager.live) {
					httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
				}
				else {
					httpTransportSE.call(NAMESPACE + METHOD_NAME, envelope);
				}
				if (nfcManager.debug) {
					System.out.println("----------------- " + httpTransportSE.requestDump);
					System.out.println("----------------- " + httpTransportSE.responseDump);
				}

				SoapObject msg = (SoapObject) envelope.getResponse();
				SoapObject responseBody = (SoapObject) envelope.bodyIn;
				
				String res = msg.getPropertyAsString("ResponseCode");
				if (res == null || res.compareToIgnoreCase("20000") != 0) {
					checkResponseCode(res);
				}
				else {
					// secureReadApdu is set only on 20000 and is the hex command passed to
					// secureReadPurse below.
					secureReadApdu = msg.getPropertyAsString("APDU");
					if (nfcManager.debug) {
						System.out.println("secure read cmd is " + secureReadApdu);
						System.out.println("init Datetime is null");
					}
				}
			} catch (SocketTimeoutException e) {
				if (nfcManager.debug) e.printStackTrace();
				throw new NFCMException(NFCMException.desc[25], null, 25);
			} catch (NFCMException e) {
				if (nfcManager.debug) e.printStackTrace();
				throw e;
			} catch (Exception e) {
				if (nfcManager.debug) e.printStackTrace();
				throw new NFCMException(NFCMException.desc[13], null, 13);
			}
			finally {
				apiRequest = null;
			}
			
			updateProgress(25);
			// hexToBytes converts the service's hex APDU into the bytes sent to the card.
			byte[] secureReadRsp = ((CEPASCommandSet)nfcManager.secureElement).secureReadPurse( Generic.hexToBytes(secureReadApdu) );
			// At least 81 bytes are required. purseData keeps the hex without its last 4
			// characters, so an 83-byte reply gives 166 - 4 = 162 characters.
			if (secureReadRsp == null || secureReadRsp.length < 81) throw new NFCMException(NFCMException.desc[24], null, 24);
			String ss = Generic.bytesToHex(secureReadRsp);
			purseData = ss;
			purseData = ss.substring(0, ss.length()-4);
			if (nfcManager.debug) Log.d("WSATUHandler", "secure read purse data :" + purseData);
			
			// The order matters: 81 uses purseData, 82 uses the first challenge, and 83 uses the
			// receipt built from 82's APDU.
			sendInitAmount();
			
			updateProgress(40);
			fetchAmountApdu();
			System.out.println("=====" + amountApdu + "==========");
			
			// The service's amount APDU goes to the element unchanged. A reply shorter than 2
			// bytes has no status word and is error 24.
			byte[] amountRsp = ((SecureElementAccess)nfcManager.secureElement).transmit( Generic.hexToBytes(amountApdu) );
			if (amountRsp == null || amountRsp.length < 2) throw new NFCMException(NFCMException.desc[24], null, 24);
			amountReceipt = Generic.bytesToHex(amountRsp);
			if (nfcManager.debug) Log.d("WSATUHandler", "ATU amount update command response is :" + amountReceipt);
			// strip status word 9000 on success, otherwise send the status word padded with zeros
			String amountEnd = amountReceipt.substring(amountReceipt.length() - 4);
			// Example: an 8-byte reply ending in 9000 keeps its first 12 hex characters, while a
			// reply ending in 6A80 becomes 44 zeros plus 6A80, 48 characters in all.
			if(amountEnd.compareToIgnoreCase("9000") == 0) {
				amountReceipt = amountReceipt.substring(0, amountReceipt.length() - 4);
			}else{
				amountReceipt = "00000000000000000000000000000000000000000000".concat(amountEnd);
			}
			if (nfcManager.debug) Log.d("WSATUHandler", "atu amt command receipt is :" + amountReceipt);
			
			updateProgress(60);
			sendAmountReceipt();
			
			if (nfcManager.debug) Log.d("WSATUHandler", "=============Get Challenge again============");
			// A fresh challenge replaces the first one before message 84, with the same 8-byte
			// minimum and trimming.
			byte[] getChallengeRsp2 = ((CEPASCommandSet)nfcManager.secureElement).getChallenge();
			if (getChallengeRsp2 == null || getChallengeRsp2.length < 8) throw new NFCMException(NFCMException.desc[24], null, 24);
			challenge = Generic.bytesToHex(getChallengeRsp2);
			challenge = challenge.substring(0, challenge.length()-4);
			if (nfcManager.debug) Log.d("WSATUHandler", "getChallengeRsp="+challenge);
			
			fetchActivateApdu();
			
			updateProgress(80);
			// Decodes activateApdu into the command bytes transmitted next.
			byte[] ucrRsp = Generic.hexToBytes(activateApdu);
			byte[] statusRsp = ((SecureElementAccess)nfcManager.secureElement).transmit( ucrRsp );
			if (statusRsp == null || statusRsp.length < 2) throw new NFCMException(NFCMException.desc[24], null, 24);
			activateReceipt = Generic.bytesToHex(statusRsp);
			if (nfcManager.debug) Log.d("WSATUHandler", "ATU activate command response is :" + activateReceipt);
			// Same receipt rule as for the amount reply: the status word is stripped on 9000,
			// otherwise it is sent after 44 zeros.
			String end = activateReceipt.substring(activateReceipt.length() - 4);
			if(end.compareToIgnoreCase("9000") == 0) {
				activateReceipt = activateReceipt.substring(0, activateReceipt.length() - 4);
			}else{
				activateReceipt = "00000000000000000000000000000000000000000000".concat(end);
			}
			if (nfcManager.debug) Log.d("WSATUHandler", "atu activate command receipt is :" + activateReceipt);
			
			// Progress 100 is reported only after message 85 succeeds.
			sendActivateReceipt();
			
			updateProgress(100);
			
			if (nfcm.debug) Log.d("ATU_TASK", "Task end...");
			
			return result;
		}
		
	}

}
