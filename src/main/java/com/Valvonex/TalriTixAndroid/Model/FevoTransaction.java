/*
 * Holds one transaction's id, amounts and text fields, and formats debit, credit and balance as
 * signed dollar strings.
 */
package com.Valvonex.TalriTixAndroid.Model;

public class FevoTransaction {

    private int transactionId;
    private float debit;
    private float credit;
    private float balance;
    private String time;
    private String desc;
    private String remark;

    public FevoTransaction(int aId, float aDebit, float aCredit, float aBalance, String aTime, String aDesc, String aRemark) {
    	
    	transactionId = aId;
    	debit = aDebit;
    	credit = aCredit;
    	balance = aBalance;
    	time = aTime;
    	desc = aDesc;
    	remark = aRemark;
    }
    
    public int getTransactionId() {
    	return transactionId;
    }
    
    public float getDebit() {
    	return debit;
    }
    
    public float getCredit() {
    	return credit;
    }
    
    public float getBalance() {
    	return balance;
    }
    
    /**
     * Zero shows as "-" rather than "$0.00"; otherwise the sign goes before the dollar mark, so
     * -2.5 gives "-$2.50". getDebitString below follows the same rule.
     */
    public String getCreditString() {
    	return (credit < 0) ? String.format("-$%.2f", credit*-1) : (credit == 0) ? "-" : String.format("$%.2f", credit);
    }
    
    public String getDebitString() {
    	return (debit < 0) ? String.format("-$%.2f", debit*-1) : (debit == 0) ? "-" : String.format("$%.2f", debit);
    }
    
    /**
     * Unlike debit and credit, a zero balance prints as "$0.00".
     */
    public String getBalanceString() {
    	return (balance < 0) ? String.format("-$%.2f", balance*-1) : String.format("$%.2f", balance);
    }
    
    public String getTime() {
    	return time;
    }
    
    public String getDesc() {
    	return desc;
    }
    
    public String getRemark() {
    	return remark;
    }
}
