package sg.garbebex.android.sd;

import com.melnenia.sd.WDSCard;

import sg.garbebex.android.utilities.Utilities;

/**
 * SDPass service is the main Service class that controls the data exchange with the SD Card Reader.
 * In order to open the communication with the SD card, a uniquely identified AID is needed
 * to ensure the pairing between the application and the SD card, and to grant the permission to this application to
 * have access to the SD Card. 
 *
 */

public class SDPassService 
{	
	/** 
	 * The instance of {@link WDSCard} used to talk to the SD Controller.
	 */
	private WDSCard wdsCard; 
	
	/** 
	 *It presents the response from the SD Controller. 
	 */
	private byte[] responseByte;
	
	/** 
	 *the response code of APDU
	 */
	private int response;
	
	
	/** 
	 * This array is used to keep track of all the devices enumerated
	 * by the {@link WDSCard} driver.
	 */
	private String[] arrDev;

	private byte[] resp;
	
	private int[] lenr;

	/**
	 * Reference to identify the the pairing between the application and the SD Card
	 */
	private String AID;
	
	/**
	 * initializes the {@link WDSCard} service.
	 */
	public SDPassService()
	{
		wdsCard = new WDSCard(); 
		response = 0;
	}
	

	/**
	 * Get the AID reference to support the SD card pairing with the application
	 * @return The Application Identifier
	 */
	private String getAID() 
	{
		return AID;
	}

	
	/**
	 * <p>The Application ID will be important for the smart card provider to ensure that only the allowed apps can access the secure services.
	 * There is no validation on this at moment.</p>
	 * 
	 * @param AID the Application ID that needs to be set.
	 */
	private void setAID(String AID) 
	{
		this.AID = AID;
	}
	
	
	/**
	 * Opening the communication with the SD Card Reader by enumerating the SD Card.
	 * This method will not be useful if your Phone doesn't support the SD Connect System.  
	 * @param AID The Application ID related to the connecting application.
	 * @return true if the opening proccess succeed
	 */
	public boolean open(String AID)
	{
		// The AID is only stored; nothing in this class checks it.
		setAID(AID);
				
		//check status of SDPass
			arrDev = new String[2];
			wdsCard.enumSCard(WDSCard.WD_SDPASS, arrDev);
			// Only the first enumerated name is opened, though the array has room for two.
			response = wdsCard.openSCard(WDSCard.WD_SDPASS, arrDev[0], WDSCard.WD_SHARE_OPEN);

		// Any result of 1 or more counts as success; 0 and negative results count as failure.
		return response>=1 ? true:false;
	}
	
	
	/**
	 * Close the current communication and release the SD Card.
	 * It MUST be called for any reason that causes the communication to close, otherwise the system will lock!
	 * @return true if the close call succeed.
	 */
	public boolean close()
	{		
		// Unlike open, success here means exactly 0.
		int response = wdsCard.closeSCard(WDSCard.WD_SDPASS);
		
		return response==0 ? true:false;
	}
	
	/**
	 * Resets the current session with the card by calling the reset method. 
	 * @return A byte array containing the ATR (Answer To Reset)
	 * Internally the resetSCard method will be used.
	 */
	public byte[] reset()
	{
		resp = new byte[256];

		response = wdsCard.resetSCard(WDSCard.WD_SDPASS, resp);
		// The return value is used directly as the ATR length, e.g. 12 copies the first 12 bytes
		// of resp. The SD reset adds no status bytes.
		responseByte = new byte[response];
		for (int z=0; z<response; z++)
		{
			responseByte[z] = resp[z];
		}
		return responseByte;
	}	
	
	/**
	 * Exchanges APDU(Application Protocol Data Units) commands between the App and the SD Card.
	 * This exchange will be performed with a default timeout of 15 seconds.
	 * @param Apdu, containing the data to exchange with the SD Card.
	 * @return the SD Card response to the apdu. <br>
	 * WARNING : if the status bytes in the response contain a value that is different from 9000 then the call fails
	 * @see call transmitAPDU
	 */
	public byte[] exchangeAPDU(byte[] Apdu)
	{
		// This the size of the response.
		resp = new byte[256];
		// This is the size of the data response.
		lenr = new int[1];
		int waitingtime = 15000; // default waiting time is set to 15 seconds.
		response = wdsCard.transmitAPDU(WDSCard.WD_SDPASS, Apdu, Apdu.length, resp, lenr,waitingtime);
		
		// Response will be composed of the data bytes and the 2 status word bytes.
		// response object represent the status word bytes.
		byte[] sw1sw2 = Utilities.intToByteArray(response);
		// lenr contains the size of the data response.
		int dataLength = lenr[0]+2;
		// Two extra bytes hold the status word after the data, e.g. lenr[0] = 4 gives 6 bytes: 4
		// data bytes, then SW1 and SW2.
		responseByte = new byte[dataLength]; // create and initialize the whole status bytes.
		
		// The last two bytes copied here are overwritten below by the status word.
		for (int z=0; z<Math.min(dataLength, resp.length); z++)
		{
			
			responseByte[z] = resp[z];
		}
		
		// intToByteArray returns four bytes, most significant first, so indices 2 and 3 are the
		// low 16 bits, e.g. 0x9000 gives SW1 0x90, SW2 0x00.
		if (sw1sw2.length >= 4) 
		{
			responseByte[dataLength - 2] = sw1sw2[2];
			responseByte[dataLength - 1] = sw1sw2[3];
		}
		return responseByte;
	}
	
	/**
	 * Gets the SD connect controller version.
	 * @return The SD connect controller version.
	 */
	public String getControllerVersion()
	{
		return wdsCard.getVer(WDSCard.WD_SDPASS);
	}

}
