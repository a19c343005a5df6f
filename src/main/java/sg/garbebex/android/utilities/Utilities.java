package sg.garbebex.android.utilities;

/**
 * 
 * Utilities class gathers useful generic static methods.
 *
 */
public class Utilities 
{
	/**
	 * Converts a decimal amount string with up to two decimals into hundredths,
	 * e.g. "12.34" gives 1234 and "12" gives 1200.
	 * @param str, the string representation of a decimal value to be converted.
	 * @return the value in hundredths
	 */
	public static long strToLong(String str){
		long res = 0;
		// An empty string gives 0. Digits and sign are checked only by Long.parseLong, which
		// throws on anything else.
		if (str.length() > 0) {
			int nLen = str.length();
			int nIndex = 0;//'.'之前的字符数
			long nTemp = 0;//'.'之后的数字
			char[] arrTemp = str.toCharArray();
			for (int i = 0; i < nLen; i++) {
				if (arrTemp[i] == '.') {
					nIndex = i;
					// Exactly two digits after the point are taken as hundredths. A single digit
					// is scaled by 10, e.g. "3.5" gives 350. Any other count leaves the fraction
					// at 0, so "1.234" gives 100.
					if ((nLen -1 - i) == 2) {
						nTemp = 10*(arrTemp[i+1] - '0');
						nTemp += arrTemp[i+2] - '0';
					}
					if ((nLen -1 - i) == 1) {
						nTemp = 10*(arrTemp[i+1] - '0');
					}
					break;
				}
			}
			if (nIndex > 0) {
				String strTemp = str.substring(0, nIndex);
				res = Long.parseLong(strTemp)*100 + (str.charAt(0) == '-' ? -nTemp : nTemp);
			}
			else {
				res = Long.parseLong(str)*100;
			}
			
		}
		return res;
	}
	
	public static String ConvertFenToYuan(long lFen) {
		String strRes = "";
		// A negative amount gives an empty string. Otherwise the result is the amount divided by
		// 100 as a double, e.g. 1234 gives "12.34" and 1200 gives "12.0".
		if (lFen >= 0) {
			double dTemp = (double)lFen/(double)100;
			strRes = Double.toString(dTemp);
		}
		return strRes;
	}
	
	
	
	/**
	 * Converts a byte array to an uppercase hex string. 
	 * @param bytes the bytes to convert.
	 * @return the hex representation of the bytes.
	 */
	public static String getHexString(byte[] bytes) throws Exception {
		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			// Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair, e.g.
			// 0x0A gives "10a", then "0a".
			result +=
				Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
		}
		return result.toUpperCase();
	}
	
	/**
	 * Converts an integer to a byte array.<BR>
	 * We use the bit shifting to extract each byte, most significant first.
	 * @param value integer value.
	 * @return a byte array that matches the integer.
	 */
	public static byte[] intToByteArray(int value) 
	{
		return new byte[] 
		                {
		        			(byte) (value >>> 24), (byte) (value >>> 16),(byte) (value >>> 8), (byte) value 
		        			};
	}
	
	/**
	 * Utility method to remove all the leading zeros of a string.
	 * @param String value used as input to be processed.
	 * @return Another string where leading zeros are removed.
	 */
	public static String removeLeadingZeros(String value) 
	{
		if (value != null) 
		{
			char[] chars = value.toCharArray();
			int index;
			for (index = 0; index < value.length(); index++)
				if (chars[index] != '0') break;


			// An all-zero string becomes empty, e.g. "000" gives "". A null input is returned
			// unchanged.
			if (index != 0) 
			{
					value = value.substring(index);
			}

		}
		return value;
	}
	

	/** 
	 * Converts a binary number stored in a string to an ASCII hex string.
	 * @param bin, Number to be converted
	 * @param len, the number of bytes of the binary data. The size of the new string is thus double(2*len) its size.
	 * @return the ASCII string upon success and null if failure.
	 */
	public static String BintoASCII (String bin, int len)
	{
		if (bin != null && len > 0) 
		{
			String asc = "";
			String s = bin.toUpperCase(); // to upper the given string value containing bytes.
			
			// len must not exceed the string length, since charAt is called len times. The
			// upper-cased input means 'a' and 'A' both give "41".
			for (int i = 0; i < len; i++) 
			{   
				/* Processes each char [0..9, A, B, C..] of each byte, 
				 * and append it to the final string */
            	char ucChar = s.charAt(i);
                // Only the low 8 bits of each char are used: the high nibble becomes the first
                // digit and the low nibble the second, each mapped to 0-9 or A-F.
                char Binch = (char)((ucChar & 0xF0) >> 4);
                if (Binch >= 10) 
                {
                	Binch += 'A' - 10;
                } 
                else 
                {
                    Binch += '0';
                }
                
                asc = asc + Binch ;
                Binch = (char)(ucChar & 0x0F);
                if (Binch >= 10) 
                {
                	Binch += 'A' - 10;
                } 
                else 
                {
                    Binch += '0';
                }
                asc = asc + Binch;                
			}
			return asc;		
		} 
		else 
		{
			return null;
		}
	}
	
	/**
	 * Converts an integer to a hex string.
	 * @param num  Integer to be converted
	 * @return Return the hex string
	 */
	public static String IntToHex (int num)
		{
			String sResult = "";
                /* Convert the integer to its hex-string equivalent */
			if (num <= 0)
			{
				return Integer.toHexString(num).toUpperCase();
			}
			while (num > 0)
			{
				int m = num % 16;
				if (m < 10) 
				{
					sResult = (char)(m + '0') + sResult;
				} 
				else
				{
					sResult = (char)(m + 'A' - 10) +  sResult;
				}
				num = num / 16;
			}

        	return sResult;
            
    }
	
}
