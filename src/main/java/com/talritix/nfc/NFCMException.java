/*
 * Carries a card-library failure as a checked exception. The message is normally the desc text at
 * the error code, and errorCode lets callers branch without parsing text. getReason prefers a
 * reason supplied by the thrower, so a caller can show one line whether or not a reason was given.
 * Nothing ties message and code together, so throwers pass both, as in new NFCMException(desc[24],
 * null, 24).
 */
package com.talritix.nfc;

/**
 * The card library's error: a text from desc, an optional reason for the user and the error code that
 * indexes desc.
 */
public class NFCMException extends Exception {
	/**
	 * Entry i is the text for error code i, from 0 to 61, so new entries belong at the end.
	 * Inserting one would shift every later code and break the handlers that throw desc[n] with
	 * code n.
	 */
	public static final String[] desc = {
			/* 0 */ "Success",
			/* 1 */ "The card application could not be selected",
			/* 2 */ "NFC is turned off",
			/* 3 */ "The payment failed",
			/* 4 */ "The payment server could not be reached",
			/* 5 */ "The card could not be authenticated with the server",
			/* 6 */ "The card is blocked",
			/* 7 */ "The card has expired",
			/* 8 */ "The top-up would take the card over its maximum stored value",
			/* 9 */ "The top-up amount is not valid",
			/* 10 */ "This card cannot be topped up",
			/* 11 */ "Reading the card timed out",
			/* 12 */ "The payment card was declined",
			/* 13 */ "An unexpected error occurred",
			/* 14 */ "Communication with the card failed; it may have been removed",
			/* 15 */ "The payment could not be authorised",
			/* 16 */ "The payment details are not valid",
			/* 17 */ "The payment was refused by the card issuer",
			/* 18 */ "The card details could not be read",
			/* 19 */ "Unsupported card access mode",
			/* 20 */ "Card access is not set up",
			/* 21 */ "The server connection is not set up",
			/* 22 */ "The server answer is not valid",
			/* 23 */ "The server could not be reached",
			/* 24 */ "The purse data could not be read",
			/* 25 */ "The server did not answer in time",
			/* 26 */ "This payment mode is not supported",
			/* 27 */ "The top-up fee could not be retrieved",
			/* 28 */ "The operation was cancelled",
			/* 29 */ "The payment activation time must be 1 to 99 seconds",
			/* 30 */ "No FEVO card was found",
			/* 31 */ "The FEVO card data could not be read",
			/* 32 */ "FEVO payment could not be activated",
			/* 33 */ "The payment was declined",
			/* 34 */ "The payment page could not be loaded",
			/* 35 */ "The payment timed out",
			/* 36 */ "The payment answer is not valid",
			/* 37 */ "The one-time password could not be verified",
			/* 38 */ "The card is not registered",
			/* 39 */ "The device is not registered",
			/* 40 */ "The session has expired",
			/* 41 */ "The server certificate could not be verified",
			/* 42 */ "The card number is not valid",
			/* 43 */ "The expiry date is not valid",
			/* 44 */ "The security code is not valid",
			/* 45 */ "The card number, challenge or operator is missing",
			/* 46 */ "Auto top-up is already enabled",
			/* 47 */ "Auto top-up is not enabled",
			/* 48 */ "The auto top-up settings could not be read",
			/* 49 */ "The auto top-up amount is not valid",
			/* 50 */ "The card does not accept top-ups",
			/* 51 */ "Auto top-up: the card is not registered for the service",
			/* 52 */ "Auto top-up: the card is already enabled",
			/* 53 */ "Auto top-up: the request is not valid",
			/* 54 */ "Auto top-up: the card answer was refused",
			/* 55 */ "Auto top-up: the service is unavailable",
			/* 56 */ "This is not the card being topped up",
			/* 57 */ "The top-up could not be written to the card",
			/* 58 */ "The top-up was completed through another channel",
			/* 59 */ "The top-up is being completed through another channel",
			/* 60 */ "The top-up has already been written to the card",
			/* 61 */ "There is no top-up pending for this card",
	};

	public final int errorCode;
	final String reason;

	/**
	 * reason may be null. message and errorCode are stored as given, without a range check.
	 */
	public NFCMException(String message, String reason, int errorCode) {
		super(message);
		this.reason = reason;
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/** The reason given when raised, otherwise the text of the error code. */
	public String getReason() {
		// For example, new NFCMException(desc[57], null, 57).getReason() returns "The top-up could
		// not be written to the card".
		return reason != null ? reason : getMessage();
	}

	public String getDesc(int code) {
		// Codes outside 0 to 61 fall back to entry 13, the unexpected-error text, so getDesc(62)
		// and getDesc(-1) both return it. The method reads only the static table and ignores this
		// exception's own code.
		return code >= 0 && code < desc.length ? desc[code] : desc[13];
	}
}
