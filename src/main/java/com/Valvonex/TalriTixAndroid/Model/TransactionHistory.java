/*
 * A card's transaction history. Balance, last transaction date and status are fixed at
 * construction. The transaction list grows through addTransaction and is read by index or as the
 * whole live list.
 */
package com.Valvonex.TalriTixAndroid.Model;

import java.util.ArrayList;

public class TransactionHistory
{
    private int status;
    private float cardBalance;
    private String lastTransactionDate;
    private ArrayList<Transaction> transactionArray;

    public TransactionHistory(float aBalance, String aDate, int aStatus)
    {
        cardBalance = aBalance;
        lastTransactionDate = aDate;
        status = aStatus;

        transactionArray = new ArrayList<>();
    }

    public int getStatus() { return status; }

    public float getCardBalance() { return cardBalance; }

    /**
     * Formats the balance like Transaction's money strings: -2 gives "-$2.00" and 5.5 gives
     * "$5.50".
     */
    public String getCardBalanceString()
    {
        if (cardBalance < 0f)
        {
            return String.format("-$%.2f",(cardBalance*-1));
        }
        return String.format("$%.2f",cardBalance);
    }

    public String getLastTransactionDate() { return lastTransactionDate; }

    public int getTransactionCount() { return  transactionArray.size(); }

    public ArrayList<Transaction> getTransactionArray() { return transactionArray; }

    public Transaction getTransaction(int aIndex)
    {
        // An index at or past the count returns a placeholder Transaction instead of throwing. The
        // placeholder has id -1, zero amounts and empty strings, so an id of -1 marks this case.
        if (aIndex < transactionArray.size())
        {
            return transactionArray.get(aIndex);
        }
        return new Transaction(-1, 0f, 0f, 0f, "", "", "");
    }

    public void addTransaction(Transaction aTransaction)
    {
        transactionArray.add(aTransaction);
    }
}
