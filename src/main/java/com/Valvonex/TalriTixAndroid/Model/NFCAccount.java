/*
 * Holds an NFC card's number, expiry, status strings, balance and auto top-up amount, plus ordered
 * lists of transactions and e-tickets. Each list is cleared and appended to separately. The add
 * methods build the entry objects from raw fields, and the list getters return the lists
 * themselves.
 */
package com.Valvonex.TalriTixAndroid.Model;

import java.util.ArrayList;

public class NFCAccount {
    
    private String cardNo;
	private String expiryDate;
    private String status;
    private String autoStatus;
	private float cardBalance;
	/**
	 * A zero amount prints as "N.A." in getAutoTopupAmountString.
	 */
	private float autoAmount;

    private ArrayList<NFCTransaction> transactionArray;
    private ArrayList<NFCETicket> eticketArray;
  	
    public NFCAccount() {
    	
    	transactionArray = new ArrayList<NFCTransaction>();
    	eticketArray = new ArrayList<NFCETicket>();
    }
    
    public String getCardNo() {
		return cardNo;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getStatus() {
		return status;
	}
	
	public String getAutoTopupStatus() {
		return autoStatus;
	}
	
	public float getCardBalance() {
		return cardBalance;
	}
	
	public String getCardBalanceString() {
		return (cardBalance < 0) ? String.format("-$%.2f", cardBalance*-1) : String.format("$%.2f", cardBalance);
	}
	
	public float getAutoTopupAmount() {
		return autoAmount;
	}
	
	public String getAutoTopupAmountString() {
		// Zero is tested first and prints "N.A."; otherwise the sign goes before the dollar mark,
		// so 20 gives "$20.00" and -5 gives "-$5.00".
		return (autoAmount == 0) ? "N.A." : (autoAmount < 0) ? String.format("-$%.2f", autoAmount*-1) : String.format("$%.2f", autoAmount);
	}
	
	public void setCardNo(String aValue) {
		cardNo = aValue;
	}
	
	public void setExpiryDate(String aValue) {
		expiryDate = aValue;
	}
	
	public void setStatus(String aValue) {
		status = aValue;
	}
	
	public void setAutoTopupStatus(String aValue) {
		autoStatus = aValue;
	}
	
	public void setCardBalance(float aValue) {
		cardBalance = aValue;
	}
	
	public void setAutoTopupAmount(float aValue) {
		autoAmount = aValue;
	}
	
	public void clearTransaction() {
		
		transactionArray.clear();	
	}
	
	/**
	 * Returns the list itself, so changes a caller makes to it show up in this account;
	 * getETicketArray below does the same.
	 */
	public ArrayList<NFCTransaction> getTransactionArray() {
		return transactionArray;
	}
	
	/**
	 * The amount stays a string, stored as given without parsing.
	 */
	public void addTransaction(int aId, String aType, String aAmount, String aTime, String aDesc) {
		
		NFCTransaction aTransaction = new NFCTransaction(aId, aType, aAmount, aTime, aDesc);
		transactionArray.add(aTransaction);
	}
	
	public void clearETicket() {
		
		eticketArray.clear();	
	}
	
	public ArrayList<NFCETicket> getETicketArray() {
		return eticketArray;
	}
	
	public void addETicket(int aId, String aTitle, String aDesc, String aExpiry) {
		
		NFCETicket aETicket = new NFCETicket(aId, aTitle, aDesc, aExpiry);
		eticketArray.add(aETicket);
	}
}
