package com.talritix.nfc;

/** Transaction enquiries over the CEPAS web services; it shares the manager's set-up. */
public class WSTxnInfoHandler extends WSPaymentHandler {
	public WSTxnInfoHandler(EzlNFCManager nfcManager) {
		super(nfcManager);
	}
}
