/*
 * Holds a stored-value card's session id, number, balance and an ordered transaction list, and
 * persists the card number alone through SharedPreferences.
 */
package com.Valvonex.TalriTixAndroid.Model;

import android.content.SharedPreferences;

import java.util.ArrayList;

public class FevoAccount {
    
    private String sessionId;
    private String cardNo;
	private float cardBalance;

    private ArrayList<FevoTransaction> transactionArray;
  
    public FevoAccount() {
    	
    	transactionArray = new ArrayList<FevoTransaction>();
    }
    
    /**
     * Writes the number under aIndex + "cardNo", e.g. "2cardNo" for aIndex "2"; session, balance
     * and transactions are not saved, and nothing persists until the caller applies or commits the
     * editor.
     */
    public void saveAccount(SharedPreferences.Editor prefsEditor, String aIndex) {
    	
		prefsEditor.putString(aIndex +"cardNo", getCardNo());
    }
    
    /**
     * Reads the key saveAccount writes and gives "" when nothing was saved under it.
     */
    public void loadAccount(SharedPreferences prefs, String aIndex) {
		
		cardNo = prefs.getString(aIndex +"cardNo", "");
    }
    
    public String getSessionId() {
    	return sessionId;
    }

    public String getCardNo() {
		return cardNo;
	}

	public float getCardBalance() {
		return cardBalance;
	}
	
	public String getCardBalanceString() {
		return (cardBalance < 0) ? String.format("-$%.2f", cardBalance*-1) : String.format("$%.2f", cardBalance);
	}
	
	public void setSessionId(String aValue) {
		sessionId = aValue;
	}
	
	public void setCardNo(String aValue) {
		cardNo = aValue;
	}
	
	public void setCardBalance(float aValue) {
		cardBalance = aValue;
	}
	
	public void clearTransaction() {
		
		transactionArray.clear();	
	}
	
	public ArrayList<FevoTransaction> getTransactionArray() {
		return transactionArray;
	}
	
	/**
	 * The list is never sorted, so entries keep the order in which they were added until
	 * clearTransaction empties it.
	 */
	public void addTransaction(int aId, float aDebit, float aCredit, float aBalance, String aTime, String aDesc, String aRemark) {
		
		FevoTransaction aTransaction = new FevoTransaction(aId, aDebit, aCredit, aBalance, aTime, aDesc, aRemark);
		transactionArray.add(aTransaction);
	}
}
