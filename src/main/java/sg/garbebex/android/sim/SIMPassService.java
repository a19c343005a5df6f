package sg.garbebex.android.sim;

import android.content.ContentResolver;

import com.watchdata.library.WDSIMMgr;

import sg.garbebex.android.utilities.Utilities;

/**
 * SIMPass service is the main Service class that controls the data exchange with the Card.
 * 
 *
 */
public class SIMPassService 
{
	/** 
	 * Manager giving access to the SIM Card attached to the running application. 
	 */
	private WDSIMMgr wdsimMgr;
	
	/** 
	 *It presents the response from the SIM Card. 
	 */
	private byte[] responseByte;
	
	/** 
	 *Raw buffer filled by the SIM Card with the response data
	 */
	private byte[] respByte;
	
	/** 
	 *The response length of APDU
	 */
	private int responseLength[];
	
	/** 
	 *the response code of APDU
	 */
	private int response;	
	
	/**
	 * <p>SIMPassService Constructor used to initialize the communication with the SIM Card thru the ContentResolver.</p>
	 * refer to WDSIMMgr.
	 * @param contentResolver is needed to initiate the communication channel with the SIM Card.
	 * @see ContentResolver   
	 */
	public SIMPassService(ContentResolver contentResolver)
	{

		wdsimMgr  = new WDSIMMgr(contentResolver);
		response = 0;
	}
	
	/**
	 * Opens the channel to comminicate with the SIM Card.
	 * @return true if the open succeed.
	 */
	public boolean open(String AID) {
		boolean rc = false;
		try {			
			// The AID is not used. Only the status 0x9000 counts as opened. Any other value, or an
			// exception, leaves rc false, and the exception is only printed.
			response = wdsimMgr.WDSIMCardOpenDev();
			if (response == 0x9000)
				rc = true;
		} catch (SecurityException sex) {
			System.out.println("Access Denied : " + sex.getMessage());
		} catch (Exception e) {
			System.out.println("Access Error : " + e.getMessage());
		}
		return rc;
	}

	/**
	 * Exchanges APDUs between the App and the eSE inside the SIM Card.
	 * @param Apdu, byte array containing the data to exchange with the eSE.
	 * @return response to the apdu. 
	 * WARNING : if the status bytes in the response contain a value that is different from 9000 then the call fails
	 * @see call transmitAPDU
	 */
	public byte[] exchangeAPDU(byte[] Apdu) 
	{
		responseLength = new int [1];
		respByte = new byte[256];
		// The return value is treated as the status word, and responseLength[0] as the number of
		// data bytes written into respByte.
		response = wdsimMgr.WDSIMCardapduTransmit(Apdu.length, Apdu, responseLength, respByte);
		
		// Response will be composed of the data bytes and the 2 status word bytes.
		// response object represent the status word bytes.
		byte[] sw1sw2 = Utilities.intToByteArray(response);		
		// responseLength contains the size of the data response.
		int dataLength = responseLength[0] + 2;	
		// The status word takes two bytes after the data, e.g. a result of 0x6A82 with no data
		// gives {0x6A, 0x82}.
		responseByte = new byte[dataLength]; // create and initialize the whole status bytes.
		
		for (int z=0; z < Math.min(dataLength, respByte.length); z++)
		{			
			responseByte[z] = respByte[z];
		}
		
		// Only the low two bytes of the int become the status word; the upper two are dropped.
		if (sw1sw2.length >= 4) 
		{
			responseByte[dataLength - 2] = sw1sw2[2];
			responseByte[dataLength - 1] = sw1sw2[3];
		}
		return responseByte;
	}
	
	/**
	 * Close the current communication.<BR> 
	 * It MUST be called for any reason that causes the communication to close, otherwise the system will lock!
	 * @return true if the close call succeed
	 */
	public boolean close() 
	{
		boolean rc = false;
		try {
			response = wdsimMgr.WDSIMCardCloseDev();
			// As in open, success is exactly 0x9000. Failures are printed to stdout and return
			// false.
			if (response == 0x9000)
				rc = true;
			
		} catch (SecurityException sex) 
		{
			System.out.println("Access Denied : " + sex.getMessage());
		} catch (Exception ioe) 
		{
			System.out.println("Connection Failed : " + ioe.getMessage());
		}
		return rc;
	}
	
	/**
	 * Resets the current session with the card by calling the reset method.<BR>
	 * It sends a cold reset to the card and gets the ATR from then card.
	 * @return A byte array containing the ATR (Answer To Reset)
	 */
	public byte[] reset()
	{
		responseLength = new int [1];
		respByte = new byte[256];
		// Unlike the SD reset, the result here is laid out like an APDU response: ATR bytes, then
		// two status bytes.
		response = wdsimMgr.WDSIMCardResetDev(responseLength, respByte);
		
		// respByte will be composed of the data bytes and the 2 status word bytes.
		// response object represent the status word bytes.		
		byte[] sw1sw2 = Utilities.intToByteArray(response);
		// responseLength contains the size of the data response.		
		int dataLength = responseLength[0] + 2;
		// create and initialize the whole status bytes.
		responseByte = new byte[dataLength];
		
		for (int i = 0; i < dataLength; i++) 
		{
			responseByte[i] = respByte[i];
		}
			
		if (sw1sw2.length >= 4) 
		{
			responseByte[dataLength - 2] = sw1sw2[2];
			responseByte[dataLength - 1] = sw1sw2[3];
		}

		return responseByte;
	}	
}
