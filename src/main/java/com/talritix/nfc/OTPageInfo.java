/*
 * Carries four strings handed to its package-private constructor and returns each one through a
 * getter.
 */
package com.talritix.nfc;

public class OTPageInfo {
	String ACSUrl ;
	String TermUrl ;
	String PaReq ;
	String MD ;
	/**
	 * The argument order is acsUrl, paReq, termUrl, md, which differs from the field order, so
	 * callers must pass paReq second.
	 */
	OTPageInfo(String acsUrl, String paReq, String termUrl, String md) {
		this.ACSUrl = acsUrl ;
		this.TermUrl = termUrl ;
		this.PaReq = paReq ;
		this.MD = md ;
	}
	
	public String getACSUrl() {
		return ACSUrl;
	}
	public String getPaReq() {
		return PaReq;
	}
	public String getMD() {
		return MD;
	}
	public String getTermUrl() {
		return TermUrl;
	}
}
