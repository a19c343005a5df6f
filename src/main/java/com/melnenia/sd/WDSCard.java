package com.melnenia.sd;

/**
 * SD Card lib is in charge of data exchange with the SD Controller
 * and interract with the JNI code.
 *
 */
 
public class WDSCard 
{
	//open mode

	public static final int WD_SHARE_OPEN = 0x0000; 	/* open device in share mode */
	public static final int WD_EXCLUSIVE_OPEN = 0x0001; 	/* open device in exclusive mode */

	
	//device select
	
	public static final int WD_SDPASS = 0x0001; 		/* sd card */
	public static final int WD_SDKEY = 0x0002; 		/* usbkey */
	public static final int WD_SDKPASS = 0x0004; 		/* both */
	/**
	 * The device selectors are separate single bits. 0x0008 and 0x0010 continue the sequence
	 * 0x0001, 0x0002, 0x0004.
	 */
	public static final int WD_URPASS = 0x0008;
	public static final int WD_SIMPASS = 0x0010;


	public WDSCard()
	{
		// Every native method below needs this library, so an instance must be constructed before
		// any call. Loading a library that is already loaded has no further effect.
		System.loadLibrary("WDSCard"); 
	}
	
	public native int closeSCard(/*[in]*/ int fd);
	
	public native int enumSCard(/*[in]*/int dwType, /*[out]*/String[] DeviceNames);
	
	public native int openSCard(/*[in]*/ int dwType, /*[in]*/ String dev_name, /*[in]*/int dwMode);
	
	/*
	* reset card
	* Response--- 
	if success :  return length Of Response
	else:	return errorCode Of Response.
	*/
	public native int resetSCard(/*[in]*/int fd, /*[out]*/byte[] Response);
	
	/**
	 * pnResponse is a one-element array, so the native side can return the data length alongside
	 * the int result while filling Response.
	 */
	public native int transmitAPDU(/*[in]*/int fd,  /*[in]*/byte[] Request, /*[in]*/ int nRequest, /*[out]*/byte[] Response, /*[out]*/int[] pnResponse, /*[in]*/int dwTimeOut);
	
	public native String getVer (/*[in]*/int fd);

 
}
