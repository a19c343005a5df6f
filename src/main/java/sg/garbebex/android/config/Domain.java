package sg.garbebex.android.config;

/**
 * It's used to define security domain that we want to select inside the Card.
 * It could be :
 * <ul>
 * 	<li>Telecom : Telecom Issuer Security Domain </li>
 * 	<li>SE : Payment Security Domain</li>
 * </ul>
 */
public class Domain 
{
	/**
	 * defines telecom domain
	 */
	public static Domain TELECOM = new Domain("telcom"); 
	
	/**
	 * defines payment domain
	 */
	public static Domain SE = new Domain("se");
	 
	private final String name;
	
	/**
	 * The constructor is private and name is never read, so TELECOM and SE differ only by
	 * identity.
	 */
	private Domain(String name)
	{
		this.name = name;
	}
}
