package sg.garbebex.android.service;

import android.content.ContentResolver;

import sg.garbebex.android.config.CardType;
import sg.garbebex.android.config.Domain;
import sg.garbebex.android.sd.SDPassService;
import sg.garbebex.android.sim.SIMPassService;

/**
 * Connector entry point to initiate the communication with the Card.<br/> 
 * Provide a secured channel between the application and the Card.<br/>
 * For Instant, WATCHDATA's Smart Cards could be securely accessed from an Application 
 * running in the Android device using one the following means:
 * <ol>
 * <li>NFC Controller (SIM Cards)</li>
 * <li>SD Connect (SD Cards)</li>
 * </ol>
 * A physical channel should be opened before using it inside your application.   
 * 
 * 
 *
 */
public class Connector 
{

	private CardType cardType;
	private Domain domain;
	
	private SDPassService sdpassService;
	private SIMPassService simpassService;

	
	/**
	 * Gets the Card Type to select the communication channel with the card , {@link CardType}
	 * @return the cardType
	 */
	private CardType getCardType() {
		return cardType;
	}

	/**
	 * set the Card Type to select the communication channel with the card
	 * @param cardType the cardType to set, {SIMPASS,SDPASS}
	 */
	private void setCardType(CardType cardType) {
		this.cardType = cardType;
	}

	/**
	 * Gets the Domain Type to select the Domain Application in the card
	 * @return the domain
	 */
	private Domain getDomain() {
		return domain;
	}

	/**
	 * set the Domain Type to select the Domain Application in the card
	 * @param domain the domain to set, {Telecom,Se}
	 */
	private void setDomain(Domain domain) {
		this.domain = domain;
	}

	
	/**
	 *  Open connection to the smart card over the predefined card type. <br>
	 *  Depending on the CardType, call open() present in SDPassService or SIMPassService.
	 * @param cardType the Card Technology.
	 * @param domain the security domain to select in the card.
	 * @param AID the Application ID related to the connecting application that will be verified.
	 * @param contentResolver The current ContentResolver to use for the SIM Card attachment to the Application.
	 * @return true if the opening proccess succeed
	 * @see open as defined in {@link sg.garbebex.android.sd.SDPassService} or  {@link sg.garbebex.android.sim.SIMPassService}
	 * @see CardType
	 * @see Domain
	 * @see ContentResolver
	 */
	public boolean open(CardType cardType, Domain domain, String AID, ContentResolver contentResolver)
	{
		// close, reset, exchangeAPDU and getSDControllerVersion all branch on the stored card
		// type, so open must be called before any of them.
		setCardType(cardType);
		// The domain is only stored; neither service receives it.
		setDomain(domain);
		boolean open;
		// initial choice ==> SIMPASS
		if (getCardType().equals(CardType.SIMPASS))
		{
			// Only the SIM path uses contentResolver. Each open builds a new service, replacing
			// any earlier instance of it.
			simpassService = new SIMPassService(contentResolver);
			open = simpassService.open(AID);
		}
		else
		{	
			// Every card type other than SIMPASS, including SDPASS, takes the SD path.
			sdpassService = new SDPassService();
			open = sdpassService.open(AID);
		}
		
		return open;
	}
	
	/**
	 * Closes the current connection.<br>
	 * Depending on the type, call close() present in SDPassService or SIMPassService.
	 * Don't forget to call 'close' before the application on the Device exists.
	 * @return true if the close call succeed
	 * @see close as defined in {@link sg.garbebex.android.sd.SDPassService} or  {@link sg.garbebex.android.sim.SIMPassService}
	 */
	public boolean close()
	{		
		// This test must match the one in open: SIMPASS goes to the SIM service and everything
		// else to the SD service.
		return getCardType().equals(CardType.SIMPASS) ? simpassService.close() : sdpassService.close();
	}

	
	/**
	 * Resets the current session with the card by calling the reset method.<BR>
	 * It sends a cold reset to the card and gets the ATR from then card.
	 * @return A byte array containing the ATR (Answer To Reset).
	 * @see reset as defined in {@link sg.garbebex.android.sd.SDPassService} or  {@link sg.garbebex.android.sim.SIMPassService}
	 */
	public byte[] reset()
	{
		// The SD path returns only the ATR bytes, while the SIM path appends two status bytes, so
		// the length differs by card type.
		return getCardType().equals(CardType.SIMPASS) ? simpassService.reset() : sdpassService.reset();
	}
	
	/**
	 * Exchanges apdu commands with the card. <BR>
	 * Depending on the CardType, call exchangeAPDU().
	 * @param Apdu, containing the data to exchange with the Card <BR>
	 * In the SD Card case, a timeout of 15 seconds will be set of the response.
	 * @return The response from the card.
	 * @see (SD Card) exchangeAPDU as defined in {@link sg.garbebex.android.sd.SDPassService}
	 * @see (SIM Card) exchangeAPDU as defined in {@link sg.garbebex.android.sim.SIMPassService}
	 */
	public byte[] exchangeAPDU(byte[] apdu)
	{
		// Both services return the data bytes followed by SW1 and SW2, so callers get the same
		// layout for either card.
		return getCardType().equals(CardType.SIMPASS) ? simpassService.exchangeAPDU(apdu) : sdpassService.exchangeAPDU(apdu);
	}
	
	/**
	 * Gets the SD connect controller version.
	 * @return The SD connect controller version, or null if the card type is not SDPASS.
	 * @see (SD Card) getControllerVersion as defined in {@link sg.garbebex.android.sd.SDPassService}
	 */
	public String getSDControllerVersion()
	{
		// Unlike the other methods, this tests for SDPASS, so a SIMPASS connection returns null
		// without touching the SD service.
		return getCardType().equals(CardType.SDPASS) ? sdpassService.getControllerVersion() : null;
	}
}
