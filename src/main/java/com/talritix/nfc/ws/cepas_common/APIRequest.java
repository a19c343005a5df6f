package com.talritix.nfc.ws.cepas_common;

/** The request of the CEPAS common-layer SOAP service (EZL_CEPAS_SERVICE), sent field by field. */
public class APIRequest {
	public String can;
	public String challenge;
	public String dateTime;
	public String remarks;
	public String receipt;
	public String messageType;
	public String serviceCode;
	public String transactionId;
	public String operatorId;
	public String cardData;
	public String referenceNo;
	public String purseData;
	public String deviceId;
	public String batchNo;
	public String terminalId;
	public String merchantId;
	public String amount;
	public String version;
}
