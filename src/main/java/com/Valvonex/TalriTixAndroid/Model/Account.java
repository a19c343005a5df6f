/*
 * Models a user's profile as plain string fields plus a registration status and two lists of Card
 * objects, one for active cards and one for refund cards. Cards are built inside the account from
 * an id, a number and a status. They are read back by index through lookups that return
 * placeholders, not exceptions, for indexes past the end. The ID number can be read masked or in
 * full.
 */
package com.Valvonex.TalriTixAndroid.Model;

import com.Valvonex.TalriTixAndroid.Constants;

import java.util.ArrayList;

public class Account {
    
    private String accountId;
	private String firstName;
	private String lastName;
	private String dob;
	private String nric;
	private String hp;
	private String email;
    private String gender;
    private String postal;
    private String question;
    private String answer;
    private Constants.RegisterType status;
	private ArrayList<Card> cardArray;
	private ArrayList<Card> refundCardArray;
	  
    /**
     * Leaves question and answer null, because only the no-argument constructor and the setters
     * assign them; both card lists start empty.
     */
    public Account(String aId, String aFirstName, String aLastName, String aDob, String aNric, String aHp, String aEmail, String aGender, String aPostal, Constants.RegisterType aStatus) {
    	
    	accountId = aId;
    	
		firstName = aFirstName;
		lastName = aLastName;
		dob = aDob;
		nric = aNric;
		hp = aHp;
		email = aEmail;
		gender = aGender;
		postal = aPostal;
		
		status = aStatus;
    	
    	cardArray = new ArrayList<Card>();
    	refundCardArray = new ArrayList<Card>();
    }
    
    /**
     * Starts every profile string empty and the status at kRegisterTypeRegisterFull, but accountId
     * stays null because no setter assigns it.
     */
    public Account() {
    	
		firstName = "";
		lastName = "";
		dob = "";
		nric = "";
		hp = "";
		email = "";
		gender = "";
		postal = "";
		question = "";
		answer = "";
		
		status = Constants.RegisterType.kRegisterTypeRegisterFull;
    	
    	cardArray = new ArrayList<Card>();
    	refundCardArray = new ArrayList<Card>();
    }
    
    public String getAccountId() {
    	return accountId;
    }
	
    public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getDob() {
		return dob;
	}

	/**
	 * Seven or more characters is the cut-off, so "ABCDEFGH" becomes "ABCD****", while "ABC123" at
	 * six characters comes back unchanged; getFullNric gives the unmasked value.
	 */
	public String getNric() {
		
		String s = nric;
		
		// mask the last four characters of longer values
		if (nric.length() > 6) {
	    	String temp = nric.substring(0, nric.length()-4);
	    	s = String.format("%s****", temp);
		}
		
		return s;
	}
	
	public String getFullNric() {
		return nric;
	}

	public String getHp() {
		return hp;
	}

	public String getEmail() {
		return email;
	}
	
	public String getGender() {
		return gender;
	}
	
	public String getPostal() {
		return postal;
	}
	
	/**
	 * Joins the two names with one space, so an empty last name leaves a trailing space, e.g. "Ann
	 * ".
	 */
	public String getFullname() {
		return String.format("%s %s", firstName, lastName);
	}
	
	public Constants.RegisterType getStatus() {
		return status;
	}
	
	public String getQuestion() {
		return question;
	}
	
	public String getAnswer() {
		return answer;
	}
	
	public void setFirstName(String aValue) {
		firstName = aValue;
	}
	
	public void setLastName(String aValue) {
		lastName = aValue;
	}
	
	public void setDob(String aValue) {
		dob = aValue;
	}
	
	public void setNric(String aValue) {
		nric = aValue;
	}

	/**
	 * Writes the hp field, which getHp reads.
	 */
	public void setMobile(String aValue) {
		hp = aValue;
	}
	
	public void setEmail(String aValue) {
		email = aValue;
	}
	
	public void setGender(String aValue) {
		gender = aValue;
	}
	
	public void setPostal(String aValue) {
		postal = aValue;
	}
	
    public void setQuestion(String aValue) {
		question = aValue;
	}
	
	public void setAnswer(String aValue) {
		answer = aValue;
	}
	
	/**
	 * An index at or past the end of the card list yields an empty string instead of an exception.
	 */
	public String getCardId(int aIndex) {
		
		String cardId = "";
		
		if (aIndex < cardArray.size()) {
			
			Card aCard = cardArray.get(aIndex);
			cardId = aCard.getCardId();
		} 
		
		return cardId;
	}
	
	/**
	 * Returns "---" past the end of the list, the same placeholder Card.getCardNo uses for an
	 * empty number.
	 */
	public String getCardNo(int aIndex) {
		
		String cardNo = "---";
		
		if (aIndex < cardArray.size()) {
			
			Card aCard = cardArray.get(aIndex);
			cardNo = aCard.getCardNo();
		} 
		
		return cardNo;
	}
	
	/**
	 * Returns the list itself, not a copy, so callers that add or remove entries change this
	 * account's cards.
	 */
	public ArrayList<Card> getCardArray() {
		return cardArray;
	}
	
	public ArrayList<Card> getRefundCardArray() {
		return refundCardArray;
	}
	
	public void addCard(String aId, String aCardNo, int aStatus) {
		
		Card aCard = new Card(aId, aCardNo, aStatus);
		cardArray.add(aCard);
	}
	
	public void addRefundCard(String aId, String aCardNo, int aStatus) {
		
		Card aCard = new Card(aId, aCardNo, aStatus);
		refundCardArray.add(aCard);
	}
	
	/**
	 * Indexes at or past the end are ignored; after a removal the later cards shift down one
	 * place, so any index a caller held above aIndex now points one card further on.
	 */
	public void removeCard(int aIndex) {
		
		if (aIndex < cardArray.size()) {
			cardArray.remove(aIndex);
		}
	}
}
