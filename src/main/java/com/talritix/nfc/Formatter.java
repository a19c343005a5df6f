package com.talritix.nfc;

/** Hex helpers for the handlers that build APDUs by hand. */
public abstract class Formatter {
	public static String getHexString(byte[] bytes) {
		return Generic.bytesToHex(bytes);
	}

	public static byte[] hexStringToByteArray(String hex) {
		return Generic.hexToBytes(hex);
	}
}
