package com.talritix.nfc;

import android.content.Context;
import android.nfc.NfcAdapter;

import com.talritix.nfc.bff.BFFConnection;
import com.talritix.nfc.se.SecureElementAccess;

import io.reactivex.Single;

/**
 * The card library's entry point, one per app. NfcHelper sets up its handlers, the card access
 * (secureElement: reader mode on a tapped card or the SIM's secure element) and the BFF connection; the
 * operations below then run on that card.
 */
public class EzlNFCManager {
	public static final EzlNFCManager instance = new EzlNFCManager();

	public Context context;
	public boolean debug;
	public BFFHandler bffHandler;
	public CardInfoHandler cardInfoHandler;
	public CepasHandler cepasHandler;
	public WSATUHandler atuHandler;
	/** Base URL of the BFF and of its SOAP services. */
	public String bffHost;
	public boolean challengeResponse;
	public boolean live;
	/** No BFF host: the connection uses the default server setting. */
	public boolean offline;
	public SecureElementAccess secureElement;
	public BFFConnection bffClient;

	public static EzlNFCManager getInstance() {
		return instance;
	}

	public SecureElementAccess getConnection() {
		return secureElement;
	}

	public boolean isNfcEnabled() {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
		return adapter != null && adapter.isEnabled();
	}

	public CardDetails readCardDetails() throws NFCMException {
		return cardInfoHandler.readCardDetails();
	}

	public CepasHandler.History readHistory() throws NFCMException {
		return cepasHandler.readHistory();
	}

	/** Writes the card's pending top-up through the BFF's challenge-response; true once the BFF confirms it. */
	public Single<Boolean> performTopUp() {
		return bffHandler.topUp();
	}

	public void performAtu(String operatorId) throws NFCMException {
		atuHandler.runAtuTransaction(operatorId);
	}

	/** Opens the card and selects its purse application. */
	public void prepare() throws NFCMException {
		requireAccess().openChannel();
		if (!secureElement.selectApplication()) {
			throw new NFCMException(NFCMException.desc[1], null, 1);
		}
	}

	public byte[] transceive(byte[] apdu) throws NFCMException {
		return requireAccess().transmit(apdu);
	}

	public void close() {
		if (secureElement != null) {
			secureElement.close();
		}
	}

	SecureElementAccess requireAccess() throws NFCMException {
		if (secureElement == null) {
			throw new NFCMException(desc(20), null, 20);
		}
		return secureElement;
	}

	static String desc(int code) {
		return NFCMException.desc[code];
	}
}
