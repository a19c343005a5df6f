package com.talritix.nfc;

import com.talritix.nfc.ws.cepas_common.APIRequest;

/**
 * Base of the handlers that talk to the CEPAS web services (SOAP): the per-transaction values and the
 * progress of the running operation.
 */
public class WSPaymentHandler implements NFCManagerHandler {
	protected final EzlNFCManager nfcManager;
	protected String serverUrl;
	protected APIRequest apiRequest;
	protected String can;
	protected String challenge;
	protected String operatorId;
	protected String secureReadApdu;
	protected String purseData;
	protected int progress;

	public WSPaymentHandler(EzlNFCManager nfcManager) {
		this.nfcManager = nfcManager;
	}

	protected void updateProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public int getCurrentOperation() {
		return 5;
	}

	@Override
	public int getProgress() {
		return progress;
	}
}
