package com.Valvonex.TalriTixAndroid.Model;

import android.text.TextUtils;

/**
 * The card issuer's 3-D Secure page: a form posting PaReq, TermUrl and MD to the issuer's URL,
 * sent on as soon as the page loads.
 */
public class NFCOtp {
	private final String url;
	private final String req;
	private final String termUrl;
	private final String md;

	public NFCOtp(String aUrl, String aReq, String aTermUrl, String aMd) {
		url = aUrl;
		req = aReq;
		termUrl = aTermUrl;
		md = aMd;
	}

	public String getHtml() {
		return "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"" + TextUtils.htmlEncode(url) + "\">"
				+ "<input type=\"hidden\" name=\"PaReq\" value=\"" + TextUtils.htmlEncode(req) + "\"/>"
				+ "<input type=\"hidden\" name=\"TermUrl\" value=\"" + TextUtils.htmlEncode(termUrl) + "\"/>"
				+ "<input type=\"hidden\" name=\"MD\" value=\"" + TextUtils.htmlEncode(md) + "\"/>"
				+ "</form></body></html>";
	}
}
