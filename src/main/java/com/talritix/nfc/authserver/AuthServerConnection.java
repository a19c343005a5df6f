/*
 * Builds request packets for an authentication server in the inherited Connection transmit buffer,
 * then waits for the matching reply. Each request method zeroes ConnectionTransmitData and writes
 * its payload from byte 48. The payload starts with the 4-byte connection ID, usually followed by
 * a 4-byte length and the data. The buffer goes to ConnectionDataSet under a request code, and the
 * reply is awaited under that code plus one, for example 32 and 33, by polling ConnectionErrorGet,
 * ConnectionDataGet and timer 0. The fields size, stream and offset are shared scratch state that
 * each method resets, so two requests must not be built on one instance at the same time.
 */
package com.talritix.nfc.authserver;

import android.util.Log;

import com.talritix.nfc.NFCMException;

public class AuthServerConnection extends Connection {

	public static final String LOG_TAG = "AUTH";
	/**
	 * When true, each received reply is logged as hex under LOG_TAG.
	 */
	boolean isDebug ;
	
	/**
	 * Byte count for the current DataToStream call and copy loop; it is reassigned before every
	 * use.
	 */
	int size = 0;
	/**
	 * Scratch buffer filled by DataToStream; only its first size bytes are copied into the
	 * transmit buffer each time.
	 */
	byte[] stream = new byte[4000];
	/**
	 * Passed to every DataToStream call; only creditReceipt assigns it, and only back to 0.
	 */
	int order = 0;
	// payload starts right after the 48-byte packet header
	int offset = 48;
	
	/**
	 * Both flags go to Connection; isdebug is also kept here for the reply logging.
	 */
	public AuthServerConnection(boolean isdebug,boolean prodmode) {
		super(isdebug,prodmode);
		this.isDebug = isdebug;
	}

	/**
	 * Sends request code 0 carrying only the connection ID, then checks once for reply code 1,
	 * without sleeping or looping. It returns quietly both when the reply is there and when none
	 * has come yet and timer 0 is still running, so a caller that needs the reply must call again.
	 * A nonzero connection error throws code 25.
	 */
	public void APDUStatus() throws NFCMException
	{

		size = 4;
		// Zeroing first keeps bytes from a longer earlier request out of this packet.
		MemorySetValue(ConnectionTransmitData, ConnectionTransmitData.length, (byte)(0x00));
		offset = 48;
		DataToStream(order, size, ConnectionIDGet(), stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}
		
		
		// The timers start only when the send returns 0: timer 0 gets 2 * 4000 and timer 1 gets
		// 4000.
		if (ConnectionDataSet(8192, 0x0, 0, PacketAPDUSize(0), ConnectionTransmitData) == 0)
		{
			TimeSet(1, 1 * 4000);
			TimeSet(0, 2 * 4000);
			
			StateSet(1073743824);
		}
		switch (ConnectionErrorGet()) 
		{
		case 0:
			if(ConnectionDataGet(8192,1)>0)
			{
				
				StateSet(1073751824);
				return;
			}
			else if(TimeGet(0)==0)
				StateSet(-1073741824);
			break;
		default:
			StateSet(-1073741824);
			throw new NFCMException(NFCMException.desc[25],null,25);
		}

	
	}
	
	/**
	 * Sends request code 32 and blocks until reply code 33 arrives. The payload is 16 bytes: the
	 * connection ID, the value 8, then eight 0x01 bytes, so offset ends at 64.
	 */
	public byte[] getChallenge() throws Exception
	{
		MemorySetValue(ConnectionTransmitData, ConnectionTransmitData.length, (byte)(0x00));
		offset = 48;
		byte[] authServerDetails;
		// Its length, 8, is written ahead of it as the declared data length.
		byte CSN[] = {0x01,0x01,0x01,0x01,0x01,0x01,0x01,0x01 };

		size = 4;
		DataToStream(order, size, ConnectionIDGet(), stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}

		size = 4;
		DataToStream(order, size, CSN.length, stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}
		
		size = CSN.length;
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = CSN[i];
		}
		
		// A nonzero send result throws at once, before any polling.
		if (ConnectionDataSet(8192, 32, 0, PacketAPDUSize(32), ConnectionTransmitData) == 0)
		{
			TimeSet(0, 2* 4000);
			
			StateSet(1073871824);
		}
		else 
		{
			StateSet(-1073741824);
			throw new NFCMException(NFCMException.desc[25],null,25);
			
		}
		// The loop polls every 200 ms until there is a reply, a connection error, or timer 0
		// runs out, which throws.
		while(true)
		{
			Thread.sleep(200);
			switch (ConnectionErrorGet()) 
				{
				case 0:
					if(ConnectionDataGet(8192,33)>0)
					{
						// The ConnectionReceiveData array itself is returned, not a copy.
						authServerDetails = ConnectionReceiveData;
						if(isDebug)
						Log.d(LOG_TAG,"received:"+bytesToHex(authServerDetails,256));
						
						return authServerDetails;
					}
					else if(TimeGet(0)==0) {
						StateSet(-1073741824);
						throw new NFCMException(NFCMException.desc[25],null,25);
					}
					break;
				default:
					StateSet(-1073741824);
					throw new NFCMException(NFCMException.desc[25],null,25);
				}
		}
	}
	
	
	/**
	 * Same request flow with codes 38 and 39. The payload is the connection ID,
	 * randomNumber.length, then randomNumber, so it takes 8 + n bytes; an 8-byte number gives 16.
	 * A null randomNumber throws NullPointerException when its length is read.
	 */
	public byte[] getSecureReadPurseCmd(byte[] randomNumber) throws Exception{
		MemorySetValue(ConnectionTransmitData, ConnectionTransmitData.length, (byte)(0x00));
		offset = 48;
		byte[] cmd;
		
		size = 4;
		DataToStream(order, size, ConnectionIDGet(), stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}

		size = 4;
		DataToStream(order, size, randomNumber.length, stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}
		
		size = randomNumber.length;
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = randomNumber[i];
		}
		
		if (ConnectionDataSet(8192, 38, 0, PacketAPDUSize(38), ConnectionTransmitData) == 0)
		{
			TimeSet(0, 2* 4000);
			
			StateSet(1073871824);
		}
		else 
		{
			StateSet(-1073741824);
			throw new NFCMException(NFCMException.desc[25],null,25);
			
		}
		while(true)
		{
			Thread.sleep(200);
			switch (ConnectionErrorGet()) 
				{
				case 0:
					if(ConnectionDataGet(8192,39)>0)
					{
						cmd = ConnectionReceiveData;
						if(isDebug)
						Log.d(LOG_TAG,"received:"+bytesToHex(cmd,256));
						
						return cmd;
					}
					else if(TimeGet(0)==0) {
						StateSet(-1073741824);
						throw new NFCMException(NFCMException.desc[25],null,25);
					}
					break;
				default:
					StateSet(-1073741824);
					throw new NFCMException(NFCMException.desc[25],null,25);
				}
		}
	}
	
	
	/**
	 * Same flow with codes 40 and 41; cardResponse is framed the same way randomNumber is in
	 * getSecureReadPurseCmd.
	 */
	public byte[] sendPurseData(byte[] cardResponse) throws Exception{
		MemorySetValue(ConnectionTransmitData, ConnectionTransmitData.length, (byte)(0x00));
		offset = 48;
		byte[] WPB;
		
		size = 4;
		DataToStream(order, size, ConnectionIDGet(), stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}

		size = 4;
		DataToStream(order, size, cardResponse.length, stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}
		
		size = cardResponse.length;
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = cardResponse[i];
		}
		
		if (ConnectionDataSet(8192, 40, 0, PacketAPDUSize(40), ConnectionTransmitData) == 0)
		{
			TimeSet(0, 2* 4000);
			
			StateSet(1073871824);
		}
		else 
		{
			StateSet(-1073741824);
			throw new NFCMException(NFCMException.desc[25],null,25);
			
		}
		while(true)
		{
			Thread.sleep(200);
			switch (ConnectionErrorGet()) 
				{
				case 0:
					if(ConnectionDataGet(8192,41)>0)
					{
						WPB = ConnectionReceiveData;
						if(isDebug)
						Log.d(LOG_TAG,"received:"+bytesToHex(WPB,256));
						
						return WPB;
					}
					else if(TimeGet(0)==0) {
						StateSet(-1073741824);
						throw new NFCMException(NFCMException.desc[25],null,25);
					}
					break;
				default:
					StateSet(-1073741824);
					throw new NFCMException(NFCMException.desc[25],null,25);
				}
		}
	}
	
	
	/**
	 * Codes 52 and 53 with only the connection ID as payload; this loop polls every 400 ms rather
	 * than 200.
	 */
	public byte[] getCardDetails() throws Exception {
		MemorySetValue(ConnectionTransmitData, ConnectionTransmitData.length, (byte)(0x00));
		offset = 48;
		byte[] cardDetails;
		size = 4;
		DataToStream(order, size, ConnectionIDGet(), stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}

		if (ConnectionDataSet(8192, 52, 0, PacketAPDUSize(52), ConnectionTransmitData) == 0)
		{
			TimeSet(0, 2* 4000);
			
			StateSet(1073871824);
		}
		else 
		{
			StateSet(-1073741824);
			throw new NFCMException(NFCMException.desc[25],null,25);
			
		}
		
		while(true)
		{
			Thread.sleep(400);
			switch (ConnectionErrorGet()) 
				{
				case 0:
					if(ConnectionDataGet(8192,53)>0)
					{
						cardDetails = ConnectionReceiveData;
						if(isDebug)
						Log.d(LOG_TAG,"received:"+bytesToHex(cardDetails,256));
						
						return cardDetails;
					}
					else if(TimeGet(0)==0) {
						StateSet(-1073741824);
						throw new NFCMException(NFCMException.desc[25],null,25);
					}
					break;
				default:
					StateSet(-1073741824);
					throw new NFCMException(NFCMException.desc[25],null,25);
				}
		}
	}
	
	
	
	
	
	/**
	 * Codes 67 and 68 with only the connection ID. Like APDUStatus, it also starts timer 1 and
	 * uses the same two state values on send and on reply.
	 */
	public byte[] getTerminalRandom() throws Exception {
		byte[] terminalRandom;
		size = 4;
		MemorySetValue(ConnectionTransmitData, ConnectionTransmitData.length, (byte)(0x00));
		offset = 48;
		DataToStream(order, size, ConnectionIDGet(), stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}
		
		
		if (ConnectionDataSet(8192, 67, 0, PacketAPDUSize(67), ConnectionTransmitData) == 0)
		{
			TimeSet(1, 1 * 4000);
			TimeSet(0, 2 * 4000);
			
			StateSet(1073743824);
		}
		
		while(true)
		{
			Thread.sleep(200);
			switch (ConnectionErrorGet()) 
			{
			case 0:
				if(ConnectionDataGet(8192,68)>0)
				{
					StateSet(1073751824);
					terminalRandom = ConnectionReceiveData;
					if(isDebug)
					Log.d(LOG_TAG,"received:"+bytesToHex(terminalRandom,256));
					return terminalRandom;
				}
				else if(TimeGet(0)==0) {
					// On timeout this records error 268435462 and the failure state without
					// throwing; the loop goes on, and the next pass acts on what
					// ConnectionErrorGet then returns.
					ConnectionErrorSet(268435462);
					StateSet(-1073741824);
				}
				break;
			default:
				StateSet(-1073741824);
				throw new NFCMException(NFCMException.desc[25],null,25);
			}
		}
	}
	
	/**
	 * Codes 536870912 and 536870913. It writes a declared length of 8 and then exactly the first
	 * eight bytes of CAN: a shorter CAN throws ArrayIndexOutOfBoundsException, and bytes past the
	 * eighth are not sent.
	 */
	public byte[] getOutstandingAmt(byte[] CAN) throws Exception {
		MemorySetValue(ConnectionTransmitData, ConnectionTransmitData.length, (byte)(0x00));
		offset = 48;
		
		byte[] balances;

		size = 4;
		DataToStream(order, size, ConnectionIDGet(), stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}

		size = 4;
		DataToStream(order, size, 8L, stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}
		
		size = 8;
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = CAN[i];
		}
		
		if (ConnectionDataSet(8192, 536870912, 0, PacketAPDUSize(536870912), ConnectionTransmitData) == 0)
		{
			TimeSet(0, 2* 4000);
			
			StateSet(1073871824);
		}
		else 
		{
			StateSet(-1073741824);
			throw new NFCMException(NFCMException.desc[25],null,25);
			
		}
		while(true)
		{
			Thread.sleep(200);
			switch (ConnectionErrorGet()) 
				{
				case 0:
					if(ConnectionDataGet(8192,536870913)>0)
					{
						balances = ConnectionReceiveData;
						if(isDebug)
						Log.d(LOG_TAG,"received:"+bytesToHex(balances,256));
						
						return balances;
					}
					else if(TimeGet(0)==0) {
						StateSet(-1073741824);
						throw new NFCMException(NFCMException.desc[25],null,25);
					}
					break;
				default:
					StateSet(-1073741824);
					throw new NFCMException(NFCMException.desc[25],null,25);
				}
		}
	}
    
	/**
	 * Codes 50 and 51. The payload is the connection ID, length 8, then txnType and crdAmt at 4
	 * bytes each, so the declared 8 covers those two values.
	 */
	public byte[] credit(int crdAmt) throws Exception {
		MemorySetValue(ConnectionTransmitData, ConnectionTransmitData.length, (byte)(0x00));
		offset = 48;
		byte[] wPCB;

		int txnType = 301989888;
		
		size = 4;
		DataToStream(order, size, ConnectionIDGet(), stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}

		size = 4;
		DataToStream(order, size, 8L, stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}
		
		
		size = 4;
		DataToStream(order, size, txnType, stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}
		
		size = 4;
		DataToStream(order, size, crdAmt, stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}
		if (ConnectionDataSet(8192, 50, 0, PacketAPDUSize(50), ConnectionTransmitData) == 0)
		{
			TimeSet(0, 2* 4000);
			
			StateSet(1073871824);
		}
		else 
		{
			StateSet(-1073741824);
		}
		while(true)
		{
			Thread.sleep(200);
			switch (ConnectionErrorGet()) 
				{
				case 0:
					if(ConnectionDataGet(8192,51)>0)
					{
						wPCB = ConnectionReceiveData;
						if(isDebug)
						Log.d(LOG_TAG,"received:"+bytesToHex(wPCB,256));
						
						return wPCB;
					}
					else if(TimeGet(0)==0) {
						StateSet(-1073741824);
						throw new NFCMException(NFCMException.desc[25],null,25);
					}
					break;
				default:
					StateSet(-1073741824);
					throw new NFCMException(NFCMException.desc[25],null,25);
				}
		}
	}
	
	/**
	 * Codes 268435458 and 268435459. After the declared length comes one receipt-type byte and
	 * then nfcmcData, so the length counts nfcmcData only; 20 bytes of data make a payload of 4 +
	 * 4 + 1 + 20 = 29 bytes.
	 */
	public byte[] creditReceipt(byte[] nfcmcData) throws Exception {
		MemorySetValue(ConnectionTransmitData, ConnectionTransmitData.length, (byte)(0x00));
		order = 0;
		offset = 48;
		int receiptType = 12;
		
		size = 4;
		DataToStream(order, size, ConnectionIDGet(), stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}
		
		size = 4;
		DataToStream(order, size, nfcmcData.length, stream);
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = stream[i];
		}
		
		// Narrowed to one byte and written directly, not through DataToStream, so it takes one
		// byte rather than four.
		ConnectionTransmitData[offset++] = (byte)(receiptType);
		
		size = nfcmcData.length;
		for (int i = 0; i < size; i++) 
		{
			ConnectionTransmitData[offset++] = nfcmcData[i];
		}
		
		if (ConnectionDataSet(8192, 268435458, 0, PacketAPDUSize(268435458), ConnectionTransmitData) == 0)
		{
			TimeSet(0, 2* 4000);
			
			StateSet(1073871824);
		}
		else 
		{
			StateSet(-1073741824);
			throw new NFCMException(NFCMException.desc[25],null,25);
			
		}
		while(true)
		{
			Thread.sleep(200);
			switch (ConnectionErrorGet()) 
				{
				case 0:
					if(ConnectionDataGet(8192,268435459)>0)
					{
						byte[] receipt = ConnectionReceiveData;
						if(isDebug)
						Log.d(LOG_TAG,"received:"+bytesToHex(receipt,256));
						return receipt;
					}
					else if(TimeGet(0)==0) {
						StateSet(-1073741824);
						throw new NFCMException(NFCMException.desc[25],null,25);
					}
					break;
				default:
					StateSet(-1073741824);
					throw new NFCMException(NFCMException.desc[25],null,25);
				}
		}
	}

}
