/*
 * Carries the fields of one top-up request as strings: amount, fee, card number and, for the
 * six-argument form, a payment type, security code and expiry.
 */
package com.Valvonex.TalriTixAndroid.Model;

public class NFCTopup {
    
    private String amount;
    private String fee;
    private String type;
	private String cvc;
    private String cardNo;
	private String expiry;
  	
    /**
     * Leaves type, cvc and expiry null.
     */
    public NFCTopup(String aAmount, String aFee, String aCardNo) {
    	
    	amount = aAmount;
    	fee = aFee;
    	cardNo = aCardNo;
    }
    
    public NFCTopup(String aAmount, String aFee, String aType, String aCardNo, String aCvc, String aExpiry) {
    	
    	amount = aAmount;
    	fee = aFee;
    	type = aType;
    	cardNo = aCardNo;
    	cvc = aCvc;
    	expiry = aExpiry;
    }
    
    public NFCTopup() {
    	
    }
    
    /**
     * Appends ".00" to the stored text, so "20" becomes "20.00"; the amount is expected as a whole
     * number without decimals.
     */
    public String getAmount() {
    	return amount+".00";
    }

	public String getFee() {
		return fee;
	}

	public String getType() {
		return type;
	}
	
	public String getCardNo() {
		return cardNo;
	}
	
	public String getCvc() {
		return cvc;
	}
	
	public String getExpiry() {
		return expiry;
	}
}
