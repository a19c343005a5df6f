/*
 * A plain mutable holder: each setter overwrites one package-visible field, with no checks.
 */
package com.talritix.nfc;

/** Holder details read from a FEVO card. */
public class FevoDetails {
	String userId;
	String partialPan;
	String expiryDate;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPartialPan(String partialPan) {
		this.partialPan = partialPan;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
}
