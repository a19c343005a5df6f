package sg.garbebex.android.config;

/**
 * <p>Defines the card real physical devices which we provide secured communication between them. </p><br>
 * For the moment we support: <br>
 *  <ul>
 * 		<li>SIM Cards</li>
 * 		<li>SD Cards</li>
 * 	</ul>
  */
public class CardType 
{
	/**
	 * Selects the SIM Card device
	 */
	public static CardType SIMPASS = new CardType("simpass");
	
	/**
	 * Select the SD Connect device
	 */
	public static CardType SDPASS = new CardType("sdpass");
	
	private final String name;
	
	/**
	 * The constructor is private, so SIMPASS and SDPASS are the only instances. With equals not
	 * overridden, Connector's equals tests compare by identity.
	 */
	private CardType(String name)
	{
		this.name = name;
	}	
}
