package com.talritix.nfc;

/** Set-up options of the card manager; a: talk to the live (production) services. */
public class ConfigObj {
	public boolean a;
}
