/*
 * Holds one e-ticket's id, title, description and expiry text, which are set once at construction
 * and only read afterward.
 */
package com.Valvonex.TalriTixAndroid.Model;

public class NFCETicket {

    private int ticketId;
    private String title;
    private String desc;
	private String expiry;

    public NFCETicket(int aId, String aTitle, String aDesc, String aExpiry) {
    	
    	ticketId = aId;
    	title = aTitle;
    	desc = aDesc;
    	expiry = aExpiry;
    }
    
    public int getETicketId() {
    	return ticketId;
    }
    
    public String getTitle() {
    	return title;
    }
    
    public String getDesc() {
    	return desc;
    }
    
    public String getExpiry() {
    	return expiry;
    }
}
