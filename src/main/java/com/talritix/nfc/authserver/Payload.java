package com.talritix.nfc.authserver;

/** The payload of an auth-server packet: connection ID, data length and data. */
public class Payload {
	byte[] connectionID = new byte[4];
	byte[] connectionDataLength = new byte[4];
	int payloadDataLength;
	byte[] payloadData;
}
