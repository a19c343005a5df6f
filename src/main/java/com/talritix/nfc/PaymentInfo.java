/*
 * Mutable holder of card, login and amount details for a payment, read and written through both
 * accessors and public fields. The transaction reference is static, and getLumSum combines the
 * amount and the convenience fee into a decimal string.
 */
package com.talritix.nfc;

public class PaymentInfo {
	/**
	 * Static, so a value set through setTxnRef by any caller is the one every instance and caller
	 * sees.
	 */
	static String txnReference; 
	public String CanID ;
	public String ccNum;
	public String ccDate ;
	public String userLoginId ;
	public String userLoginPIN;
	public String ccCvv ;
	public int payMode ;
	public int payType ;
	/**
	 * getLumSum adds this to the parsed amount, in the same units as pAmount.
	 */
	public int convenientFee ;
	public String pAmount ;
	public String pAmountWithCF; 
	public boolean is3DS ;

	public String getCAN() {
		return CanID ;
	}
	public void setCAN(String CAN) {
		this.CanID = CAN ;
	}

	public void set3DSMode(boolean b) {
		is3DS = b ;
	}
	public boolean get3DSMode() {
		return is3DS ;
	}

	public String GetCCNum() {
		return ccNum ;
	}
	public void setCCNum(String cNum) {
		this.ccNum =cNum ;
	}

	public String getCExpDate() {
		return ccDate ;
	}
	public void setCExpDate(String cDate) {
		this.ccDate =cDate ;
	}
	
	public static String getTxnRef() {
		return txnReference ;
	}
	public static void setTxnRef(String txnRef) {
		PaymentInfo.txnReference = txnRef ;
	}
	public String getUserLoginId() {
		return userLoginId ;
	}
	public void setUserLoginId(String uLoginId) {
		this.userLoginId = uLoginId ;
	}
	public String getUserLoginPIN() {
		return userLoginPIN ;
	}
	public void setUserLoginPIN(String uLoginPIN) {
		this.userLoginPIN = uLoginPIN ;
	}
	public String getCVV() {
		return ccCvv ;
	}
	public void setCVV (String cvv) {
		this.ccCvv = cvv ;
	}

	public void setConvenientFee(int cf) {
		this.convenientFee = cf ;
	}
	public int getPayType() {
		return payType ;
	}
	public void setPayType(int pType) {
		this.payType = pType ;
	}
	public int getPayMode() {
		return payMode ;
	}
	public void setPayMode(int pMode) {
		this.payMode = pMode ;
	}
	public String getPaymentAmount() {
		return pAmount ;
	}
	public void setPaymentAmount(String amount) {
		this.pAmount = amount ;
	}

	/**
	 * Parses pAmount as an integer, adds convenientFee and puts a point before the last two
	 * digits. An amount of 1250 with a fee of 50 gives 1300, returned as 13.00, and a sum of 5 is
	 * padded to 05 and returned as .05. A null or non-integer pAmount makes parseInt throw
	 * NumberFormatException.
	 */
	public String getLumSum() {
		String sum = Integer.toString(Integer.parseInt(pAmount) + convenientFee) ;
		if (sum.length() < 2) sum = "0" + sum ;
		return sum.substring(0,sum.length()-2) + "." + sum.substring(sum.length()-2) ;
	}
}
