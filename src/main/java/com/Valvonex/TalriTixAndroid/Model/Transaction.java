/*
 * One card transaction: id, amount, resulting balance, autoload amount, time, type and merchant,
 * all set once by the constructor. Each of the three money values also has a string form. That
 * form puts any minus sign before the dollar mark and rounds to two decimals using the default
 * locale's number format.
 */
package com.Valvonex.TalriTixAndroid.Model;

public class Transaction
{
    private long transactionID;
    private float amount;
    private float balance;
    private float autoloadAmount;
    private String time;
    private String type;
    private String merchant;

    public Transaction(long aId, float aAmount, float aBalance, float auAmount,
                       String aTime, String aType, String aMerchant)
    {
        transactionID = aId;
        amount = aAmount;
        balance = aBalance;
        autoloadAmount = auAmount;
        time = aTime;
        type = aType;
        merchant = aMerchant;
    }

    public long getTransactionId() { return transactionID; }

    public float getAmount() { return amount; }

    public float getBalance() { return balance; }

    public float getAutoloadAmount() { return autoloadAmount; }

    /**
     * A negative amount is negated so the minus sits outside the currency sign. For example, -3.5
     * gives "-$3.50" and 12 gives "$12.00". A tiny negative such as -0.004 still prints as
     * "-$0.00".
     */
    public String getAmountString()
    {
        if (amount < 0f)
        {
            return String.format("-$%.2f",(amount*-1));
        }
        return String.format("$%.2f",amount);
    }

    /**
     * Applies the same sign handling as getAmountString, here to the balance.
     */
    public String getBalanceString()
    {
        if (balance < 0f)
        {
            return String.format("-$%.2f",(balance*-1));
        }
        return String.format("$%.2f",balance);
    }

    /**
     * Applies the same sign handling as getAmountString, here to the autoload amount.
     */
    public String getAutoloadAmountString()
    {
        if (autoloadAmount < 0f)
        {
            return String.format("-$%.2f",(autoloadAmount*-1));
        }
        return String.format("$%.2f",autoloadAmount);
    }

    public String getTime() { return time; }

    public String getType() { return type; }

    public String getMerchant() { return merchant; }
}
