package com.talritix.nfc;

/** Set-up options of the card manager; live: talk to the live (production) services. */
public class ConfigObj {
	public boolean live;
}
