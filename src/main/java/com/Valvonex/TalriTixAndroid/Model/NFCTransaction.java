/*
 * Holds one NFC card transaction's id, type, amount, time and description as given, with type,
 * amount and time kept as unparsed strings.
 */
package com.Valvonex.TalriTixAndroid.Model;

public class NFCTransaction {

    private int transactionId;
    private String type;
    private String amount;
    private String desc;
    private String time;

    public NFCTransaction(int aId, String aType, String aAmount, String aTime, String aDesc) {
    	
    	transactionId = aId;
    	type = aType;
    	amount = aAmount;
    	time = aTime;
    	desc = aDesc;
    }
    
    public int getTransactionId() {
    	return transactionId;
    }
    
    public String getType() {
    	return type;
    }
    
    public String getAmount() {
    	return amount;
    }
    
    public String getTime() {
    	return time;
    }
    
    public String getDesc() {
    	return desc;
    }
}
