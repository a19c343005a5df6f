/*
 * Decodes a byte buffer, read from a start offset, into a PacketHeader and a Payload, all inside
 * the constructor. The 48-byte header is read field by field, and each multi-byte field is stored
 * with its bytes reversed, so index 0 holds the field's last byte in the buffer. The two accessors
 * then return the payload bytes and the header's payload length. Fields keep the values of freshly
 * built objects when the buffer is null or too short.
 */
package com.talritix.nfc.authserver;

public class Packet {

	PacketHeader packetHeader = null;
	Payload payload = null;

	int payloadLength = 0;
	   
	
	/**
	 * Header positions relative to offset: packet code at 12-15, payload length at 26-29, header
	 * checksum at 46-47, with 34-45 skipped. The payload part needs 8 more bytes, connection ID at
	 * 48-51 and data length at 52-55, and its data starts at 56.
	 */
	public Packet(byte[] transmit, int offset)
	{

		packetHeader = new PacketHeader();
		payload = new Payload();
		
		if(transmit != null)
		{
			
			
			if((transmit.length - offset) >= 48)
			{
				packetHeader.headerLength[0] = transmit[offset+0+1];
				packetHeader.headerLength[1] = transmit[offset+0+0];
				offset+=2;
				
				packetHeader.headerVersion[0] = transmit[offset+0+1];
				packetHeader.headerVersion[1] = transmit[offset+0+0];
				offset+=2;
				
				
				packetHeader.deviceType[0] = transmit[offset+0+1];
				packetHeader.deviceType[1] = transmit[offset+0+0];
				offset+=2;
				
				packetHeader.deviceNumber[0] = transmit[offset+0+3];
				packetHeader.deviceNumber[1] = transmit[offset+0+2];
				packetHeader.deviceNumber[2] = transmit[offset+0+1];
				packetHeader.deviceNumber[3] = transmit[offset+0+0];
				offset+=4;
				
				packetHeader.packetType[0] = transmit[offset+0+1];
				packetHeader.packetType[1] = transmit[offset+0+0];
				offset+=2;
				
				
				packetHeader.packetCode[0] = transmit[offset+0+3];
				packetHeader.packetCode[1] = transmit[offset+0+2];
				packetHeader.packetCode[2] = transmit[offset+0+1];
				packetHeader.packetCode[3] = transmit[offset+0+0];
				offset+=4;
				
				packetHeader.packetLeft[0] = transmit[offset+0+3];
				packetHeader.packetLeft[1] = transmit[offset+0+2];
				packetHeader.packetLeft[2] = transmit[offset+0+1];
				packetHeader.packetLeft[3] = transmit[offset+0+0];
				offset+=4;
				
				packetHeader.packetCompression = transmit[offset+0+0];
				offset+=1;
								
				packetHeader.packetEncryption = transmit[offset+0+0];
				offset+=1;
				
				packetHeader.packetInformation[0] = transmit[offset+0+3];
				packetHeader.packetInformation[1] = transmit[offset+0+2];
				packetHeader.packetInformation[2] = transmit[offset+0+1];
				packetHeader.packetInformation[3] = transmit[offset+0+0];
				offset+=4;
				
				packetHeader.payloadLength[0] = transmit[offset+0+3];
				packetHeader.payloadLength[1] = transmit[offset+0+2];
				packetHeader.payloadLength[2] = transmit[offset+0+1];
				packetHeader.payloadLength[3] = transmit[offset+0+0];
				offset+=4;
				
				packetHeader.payloadVersion[0] = transmit[offset+0+1];
				packetHeader.payloadVersion[1] = transmit[offset+0+0];
				offset+=2;
				
				packetHeader.payloadChecksum[0] = transmit[offset+0+1];
				packetHeader.payloadChecksum[1] = transmit[offset+0+0];
				
				// checksum plus reserved bytes up to the header checksum
				offset+=14;
				
				packetHeader.headerChecksum[0] = transmit[offset+0+1];
				packetHeader.headerChecksum[1] = transmit[offset+0+0];
				offset+=2;
				
				if((transmit.length - offset) >= 8)
				{
				
				
				payload.connectionID[0] = transmit[offset+0+3];
				payload.connectionID[1] = transmit[offset+0+2];
				payload.connectionID[2] = transmit[offset+0+1];
				payload.connectionID[3] = transmit[offset+0+0];
				offset+=4;
				
				payload.connectionDataLength[0] = transmit[offset+0+3];
				payload.connectionDataLength[1] = transmit[offset+0+2];
				payload.connectionDataLength[2] = transmit[offset+0+1];
				payload.connectionDataLength[3] = transmit[offset+0+0];
				offset+=4;
								
				
				// connectionDataLength holds the bytes reversed and byteArraytoInt reads them
				// big-endian, so the length is little-endian in the buffer: bytes 05 00 00 00 give
				// 5.
				payload.payloadDataLength = byteArraytoInt(payload.connectionDataLength, 0);

				// packetCode[3] is the first byte of the code field, at position 12.
				int payloadStart = (packetHeader.packetCode[3] == 0x33) ? 1 : 0;
				// A zero, negative or too-large length leaves payloadData as Payload built it. For
				// example, 5 data bytes with code 0x33 need 6 bytes left after the length field.
				if(payload.payloadDataLength > 0
						&& payload.payloadDataLength <= transmit.length - offset - payloadStart)
				{
					payload.payloadData = new byte[payload.payloadDataLength]; 
					for(int i = 0; i < payload.payloadDataLength; i++)
					{
						// packets with code 0x33 carry one extra byte before the payload
						if(packetHeader.packetCode[3] == 0x33)
						{
							payload.payloadData[i] = transmit[offset+0+i+1];

						}
						else
						{
							payload.payloadData[i] = transmit[offset+0+i+0];

						}
					}
				}	
				}
			}
		}	
		
	}
	
	public byte[] getPayloadData()
	{
		return payload.payloadData;
	}

	/**
	 * Index 0 counts as least significant, and since index 0 holds the last of the four buffer
	 * bytes, the field is big-endian in the buffer: bytes 00 00 01 02 give 258. This is the header
	 * field, not the payload's own data length.
	 */
	public int getPayloadLen()
	{
		return (packetHeader.payloadLength[0] & 0xFF) + ((packetHeader.payloadLength[1] & 0xFF) << 8)
				+ ((packetHeader.payloadLength[2] & 0xFF) << 16) + ((packetHeader.payloadLength[3] & 0xFF) << 24);
	}
	
	/**
	 * Reads four bytes from bytes[offset] with the first byte most significant: {0,0,1,2} gives 258. A
	 * first byte of 0x80 or more gives a negative int. bytes needs at least offset + 4 bytes.
	 */
	public int byteArraytoInt(byte[] bytes, int offset)
	{
		int value = 0;
		for (int i = 0; i < 4; i++) 
		{
			int shift = (4 - 1 - i) * 8;
			value += (bytes[i + offset] & 0x000000FF) << shift;
		}
		return value;   
	}
}
