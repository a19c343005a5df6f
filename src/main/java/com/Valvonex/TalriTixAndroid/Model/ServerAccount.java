/*
 * Holds one account's profile, registration status, security question and answer, plus two card
 * lists: Card objects and plain card numbers kept for refunds. The full constructor fills the
 * profile but leaves question and answer null. The no-argument constructor sets every string
 * except accountID to empty. Both constructors start the two card lists empty. The getters hand
 * out these lists themselves, so a caller that edits them changes this account.
 */
package com.Valvonex.TalriTixAndroid.Model;

import java.util.ArrayList;

public class ServerAccount {

    //region Data
    private String accountID;
    private String firstName;
    private String lastName;
    private String dob;
    private String nric;
    private String hp;
    private String email;
    private String gender;
    private String postalCode;
    private String regStatus;
    private String question;
    private String answer;
    private ArrayList<Card> cardDetail;
    /**
     * Card numbers as plain strings, added through addRefundCard and read back through
     * getRefundCardArray.
     */
    private ArrayList<String> blockedCard;
    //endregion

    //region Constructor
    public ServerAccount(String aId, String aFirstName, String aLastName, String aDob, String aNric, String aHp,
                         String aEmail, String aGender, String aPostal, String aStatus)
    {
        accountID = aId;
        firstName = aFirstName;
        lastName = aLastName;
        dob = aDob;
        nric = aNric;
        hp = aHp;
        email = aEmail;
        gender = aGender;
        postalCode = aPostal;
        regStatus = aStatus;

        cardDetail = new ArrayList<>();

        blockedCard = new ArrayList<>();
    }

    /**
     * Leaves accountID null while every other string starts empty, so callers can read names and
     * other fields before they are filled.
     */
    public ServerAccount()
    {
        firstName = "";
        lastName = "";
        dob = "";
        nric = "";
        hp = "";
        email = "";
        gender = "";
        postalCode = "";
        regStatus = "";
        question = "";
        answer = "";

        cardDetail = new ArrayList<>();

        blockedCard = new ArrayList<>();
    }
    //endregion

    //region Getter
    public String getAccountId()
    {
        return accountID;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getDob()
    {
        return dob;
    }

    // Masks the last four characters of longer NRIC values
    public String getNric()
    {
        String aString = nric;
        // Values of six characters or fewer come back unmasked; a nine-character value such as
        // "ABCDEFGHI" keeps its first five characters and becomes "ABCDE****".
        if (nric.length() > 6)
        {
            String temp = nric.substring(0, nric.length()-4);
            aString = String.format("%s****",temp);
        }
        return aString;
    }

    /**
     * Returns the stored value with no masking, unlike getNric.
     */
    public String getFullNric()
    {
        return nric;
    }

    public String getHp()
    {
        return hp;
    }

    public String getEmail()
    {
        return email;
    }

    public String getGender()
    {
        return gender;
    }

    public String getPostal()
    {
        return postalCode;
    }

    /**
     * Joins the names with one space, so an empty last name still leaves a trailing space, e.g.
     * "Ann ".
     */
    public String getFullname()
    {
        return String.format("%s %s",firstName, lastName);
    }

    public String getStatus()
    {
        return regStatus;
    }

    public String getQuestion()
    {
        return question;
    }

    public String getAnswer()
    {
        return answer;
    }
    //endregion

    //region Setter
    public void setFirstName(String aValue)
    {
        firstName = aValue;
    }

    public void setLastName(String aValue)
    {
        lastName = aValue;
    }

    public void setDob(String aValue)
    {
        dob = aValue;
    }

    public void setNric(String aValue)
    {
        nric = aValue;
    }

    /**
     * Writes the field that getHp reads.
     */
    public void setMobile(String aValue)
    {
        hp = aValue;
    }

    public void setEmail(String aValue)
    {
        email = aValue;
    }

    public void setGender(String aValue)
    {
        gender = aValue;
    }

    public void setPostal(String aValue)
    {
        postalCode = aValue;
    }

    public void setQuestion(String aValue) {
        question = aValue;
    }

    public void setAnswer(String aValue)
    {
        answer = aValue;
    }
    //endregion

    //region Card Operation
    public String getCardNo(int aIndex) {
        // An index at or past the list size yields the placeholder "---" instead of throwing.
        if (aIndex < cardDetail.size())
        {
            return cardDetail.get(aIndex).getCardNo();
        }
        return "---";
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this account.
     */
    public ArrayList<Card> getCardArray()
    {
        return cardDetail;
    }

    public ArrayList<String> getRefundCardArray()
    {
        return blockedCard;
    }

    public void addCard(String aId, String aCardNo, int aStatus)
    {
        cardDetail.add(new Card(aId, aCardNo, aStatus));
    }

    public void addRefundCard(String aCardNo)
    {
        blockedCard.add(aCardNo);
    }

    public void removeCard(int aIndex)
    {
        // An index at or past the size is ignored; a removal shifts every later card down one
        // index.
        if (aIndex < cardDetail.size()) {
            cardDetail.remove(aIndex);
        }
    }
    //endregion
}
