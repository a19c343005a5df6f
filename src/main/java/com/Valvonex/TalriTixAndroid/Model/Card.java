/*
 * Holds one card's id, number and integer status as given at construction, and only reads them
 * afterward.
 */
package com.Valvonex.TalriTixAndroid.Model;

public class Card {

    private String cardID;
    private String cardNo;
    private int cardStatus;
    private String status;

    public Card(String aId, String aCardNo, int aStatus) {
    	
    	cardID = aId;
    	cardNo = aCardNo;
    	cardStatus = aStatus;
    }
    
    public String getCardId() {
    	return cardID;
    }
    
    /**
     * An empty number shows as "---", the placeholder Account.getCardNo also uses past the end of
     * its list.
     */
    public String getCardNo() {
    	return cardNo.length() > 0 ? cardNo : "---";
    }
    
    public int getStatus() {
    	return cardStatus;
    }
    
    public String getStatusString() {
    	return status;
    }
}
