package com.talritix.nfc.authserver;

/** The 48-byte header of an auth-server packet, each field held in its own byte array. */
public class PacketHeader {
	byte[] headerLength = new byte[2];
	byte[] headerVersion = new byte[2];
	byte[] deviceType = new byte[2];
	byte[] deviceNumber = new byte[4];
	byte[] packetType = new byte[2];
	byte[] packetCode = new byte[4];
	byte[] packetLeft = new byte[4];
	byte packetCompression;
	byte packetEncryption;
	byte[] packetInformation = new byte[4];
	byte[] payloadLength = new byte[4];
	byte[] payloadVersion = new byte[2];
	byte[] payloadChecksum = new byte[2];
	byte[] headerChecksum = new byte[2];
}
