/*
 * Read-only view of a card's number, balance, date and transaction list. The constructor sets up
 * only the list, so number and date start null and balance starts at 0.
 */
package com.Valvonex.TalriTixAndroid.Model;

import java.util.ArrayList;

public class ServerTransaction
{
    private String cardNo;
    private float cardBalance;
    private String cardDate;
    private ArrayList<Transaction> transactionList;

    public ServerTransaction()
    {
        transactionList = new ArrayList<>();
    }

    public String getCardNo() { return cardNo; }

    public float getCardBalance() { return cardBalance; }

    public String getCardDate() { return cardDate; }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<Transaction> getTransactionArray() { return transactionList; }
}
