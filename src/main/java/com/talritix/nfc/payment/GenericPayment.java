/*
 * Sends card payment and top-up fee requests to a web service over HTTPS, and turns the text
 * replies into a status string or an NFCMException. A static environment setting is chosen in the
 * constructor from the production flag, and getUrlString maps it to an endpoint through
 * Hosts.route. processPayment builds an ordered field list, adds a CRC of the joined fields using
 * appendInputData and computeCRC, posts it as a form, and maps error codes in the
 * ampersand-separated reply to exception numbers. processConvenientFee takes the same
 * post-and-read path with two fields. Both write the URL, client and form pairs into instance
 * fields, and the inner PaymentTask posts using those fields.
 */
package com.talritix.nfc.payment;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import com.talritix.nfc.Hosts;
import com.talritix.nfc.NFCMException;
import com.talritix.nfc.PaymentInfo;
import com.talritix.nfc.ssl.MyHttpClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;

public class GenericPayment {

	public static final String LOG_TAG = "payment";

	/**
	 * ENV_LOCAL and ENV_CONVENIENT_FEE resolve to the same endpoint in getUrlString.
	 */
	public enum EnvEnumType {
		ENV_PRODUCTION, ENV_TEST, ENV_LOCAL,ENV_CONVENIENT_FEE
	}

	/**
	 * This is the availability of payment type
	 * 
	 * 
	 */
	public enum PayEnumType {
		/**
		 * One-time IDS registration
		 */
		ONE_TIME_REGISTRATION,

		/**
		 * Ad-Hoc IDS registration
		 */
		AD_HOC,

		/**
		 * on-card credit card
		 */
		ON_CARD
	}

	/**
	 * Static and shared by all instances; each processPayment or processConvenientFee call
	 * overwrites it with the endpoint for the current environment.
	 */
	public static String mssUrl = null;
	private static PayEnumType payType;
	/**
	 * Static, so each new GenericPayment resets the environment for every existing instance, and
	 * the most recent constructor call wins.
	 */
	private static EnvEnumType envParam;
	public static final int APPL_ID = 103;
	public static final int ENV_PARAM = 0;
	public static final int NORMAL_PM = 0;
	public static final int TOKEN_PM = 0;

	public static final String INPUT_MID = "123456789";
	public static final String INPUT_CUR = "SGD";
	
	public static final String STR_SLASH = "/";
	public static final String delimiter ="&";

	/**
	 * completeUrl, client and nvps are rewritten on each request and are read later by
	 * PaymentTask.
	 */
	String completeUrl;

	MyHttpClient client;
	Context context;
	boolean isDebug;
	boolean isProdMode;
	/**
	 * this is the internal entity including all information of payment
	 */
	static PaymentInfo pmInfo;

	List<NameValuePair> nvps;

	/**
	 * The production flag sets both the shared environment (ENV_PRODUCTION or ENV_TEST) and the
	 * mode later passed to MyHttpClient.
	 */
	public GenericPayment(Context ct, boolean isDebug, boolean isProdMode) {
		this.context = ct;
		this.isDebug = isDebug;
		this.isProdMode = isProdMode;
		if (this.isProdMode)
			setEnvParam(EnvEnumType.ENV_PRODUCTION);
		else
			setEnvParam(EnvEnumType.ENV_TEST);
	}

	public static String checkPaymentResponse(String inXMLStr) {
		return null;
	}

	public static EnvEnumType getEnvParam() {
		return envParam;
	}
	
	public static void setEnvParam(EnvEnumType envType) {
		envParam = envType;
	}

	// returns the MSS service endpoint for the given environment, routed to the server setting
	private static String getUrlString(EnvEnumType envParam) {
		String urlString = "";
		// A null envParam makes this switch throw NullPointerException, so setEnvParam(null)
		// breaks every later request.
		switch (envParam) {
		case ENV_PRODUCTION:
			 urlString = "https://203.0.113.10:443/msservices/msservices.asmx";
			break;
		case ENV_TEST:
			urlString = "https://203.0.113.20:443/sslmss/msservices.asmx";
			break;
		case ENV_LOCAL:
			urlString = "https://192.168.40.104:443/sslmss/msservices.asmx";
			
			break;
		case ENV_CONVENIENT_FEE:
			urlString = "https://192.168.40.104:443/sslmss/msservices.asmx";
			break;
		
		default:
			urlString = "http://localhost/msservices/MSServices.asmx";
			break;
		}

		return Hosts.route(urlString);
	}

	@SuppressWarnings("unused")
	private String getUserToken(String strUrl, int applId, String strMid,
			String strCur, String strTxnAmt, String strTxnRef,
			String strLoginId, String strLoginPIN) {
		return null;
	}

	/**
	 * The transaction reference is the card ID, unchanged.
	 */
	private static String getTxnReference(String inputCan) {
		return inputCan;
	}

	@SuppressWarnings("unused")
	private static int computeInputChecksum(int applId, String strMid,
			String strCur, String strTxnAmt, String strTxnRef,
			String strLoginId, String strLoginPIN) {

		// The seven inputs are joined with "&" in fixed order, and the CRC is taken over the
		// joined text.
		String strAppendedText = appendInputTocomputeChecksum(applId, strMid,
				strCur, strTxnAmt, strTxnRef, strLoginId, strLoginPIN);

		return computeCRC(strAppendedText, strAppendedText.length());
	}

	// splits the string into trimmed tokens
	protected static String[] splitStrings(String inString, String delimiter) {
		int idx = 0;
		StringTokenizer st = new StringTokenizer(inString, delimiter);
		int count = st.countTokens();
		String[] rtnString = new String[count];
		while (st.hasMoreElements()) {
			String element = st.nextElement().toString();
			element = element.trim();
			rtnString[idx] = element;
			idx++;
		}
		return rtnString;
	}

	/**
	 * Joins the values with "&" and no trailing delimiter. For example, 103, "123456789", "SGD",
	 * "10.00", "R1", "u", "p" become "103&123456789&SGD&10.00&R1&u&p". A null value is
	 * concatenated as the text "null".
	 */
	private static String appendInputTocomputeChecksum(int applId, String strMid,
			String strCur, String strTxnAmt, String strTxnRef,
			String strLoginId, String strLoginPIN) {

		String delimiter ="&";
		String appendedString = "";
		String[] tmpString = { Integer.toString(applId), strMid, strCur,
				strTxnAmt, strTxnRef, strLoginId, strLoginPIN };
		int len = tmpString.length;

		for (int i = 0; i < len; i++) {
			if (i == (len - 1))
				appendedString = appendedString
						+ (String) java.lang.reflect.Array
								.get(tmpString, i);
			else
				appendedString = appendedString
						+ (String) java.lang.reflect.Array
								.get(tmpString, i) + delimiter;
		}

		return appendedString;
	}

	/**
	 * Same joining rule as above for any array. An empty array gives "", and a one-element array
	 * gives that element with no "&".
	 */
	protected static String appendInputData(String[] inputData) {
		String delimiter ="&";
		String appendedText = "";
		int len = inputData.length;
		for (int i = 0; i < len; i++) {
			if (i == (len - 1))
				appendedText = appendedText
						+ (String) java.lang.reflect.Array.get(inputData, i);
			else
				appendedText = appendedText
						+ (String) java.lang.reflect.Array.get(inputData, i)
						+ delimiter;
		}

		return appendedText;
	}
	
	/**
	 * A 16-bit CRC taken byte by byte over data's bytes in the platform default charset. It starts
	 * at 0xFFFF and is complemented at the end, so an empty string gives 0.
	 */
	protected static int computeCRC(String data, int length) {
		int count;
		int temp1, temp2, temp3, crc;

		crc = 0xFFFF; // initial value
		byte[] arrayData = data.getBytes();
		int len = arrayData.length;

		for(count = 0; count < len; count++)
		{
			// Masking with 0xff drops the sign extension of negative bytes, so only the low 8 bits
			// of crc and the byte are mixed.
			temp1 = ((crc ^ arrayData[count]) & 0xff);
			temp2 = ((((temp1 << 4)& 0xff) ^ temp1) & 0xff);
			// temp1 is reused here to hold the old high byte, which is shifted down and XORed into
			// the new value.
			temp1 = ((crc >> 8) & 0xff);
			// Every part is masked to 16 bits so the int never carries bits above the CRC width.
			temp3 = (((temp2 << 8) & 0xffff) ^ (((temp2 << 3) & 0xffff) ^ ((temp2 >> 4) & 0xffff)));
			crc = ((temp1 ^ temp3) & 0xffff);
		}
		crc = ((~crc) & 0xffff); // This is the CRC
		return crc;

	}

	/**
	 * Returns the lowercase hex SHA-1 of data + "&" + csumKey, which is always 40 characters. Any
	 * exception makes it return null instead.
	 */
	protected String computeChecksumData(String data, String csumKey) {
		String result = null;
		String delimiter = "&";
		String myChecksumText = data+delimiter+csumKey;

		StringBuffer resultHxSt = new StringBuffer();

		try {
			MessageDigest mdAlgorithm = MessageDigest.getInstance("SHA1");

			mdAlgorithm.reset();
			mdAlgorithm.update(myChecksumText.getBytes());

			byte[] digest = mdAlgorithm.digest();
			// String to HashHex
			for (int i = 0; i < digest.length; i++) {

				// A byte such as 0x0A gives "a", which is padded to "0a" so that every byte takes
				// two hex digits.
				String hashString = Integer.toHexString(digest[i] & 0xFF);

				if (hashString.length() == 1)
					hashString = "0" + hashString;
				resultHxSt.append(hashString);
			}

			return resultHxSt.toString();

		} catch (NoSuchAlgorithmException nsae) {

		} catch (Exception e) {

		}

		return result;
	}
	
	
/**
 * Posts applicationId and topupAmount to the top-up fee method and returns the last reply line
 * that contains "&".
 */
public String processConvenientFee(String amount) throws NFCMException{
		
		String methodName = "MS_ProvideTopupFees";
		
		mssUrl = GenericPayment.getUrlString(GenericPayment.getEnvParam());
		
        // The trailing "?" leaves the query empty, and the parameters travel in the form-encoded
        // POST body.
        completeUrl = mssUrl+"/"+methodName+"?";
        String statusLine="";
        String[] paramValue = new String[] { Integer.toString(APPL_ID),amount};
        String[] paramName = new String[] { "applicationId","topupAmount"};
        nvps = new ArrayList<NameValuePair>();
        for (int i = 0; i < paramValue.length; i++) {
		nvps.add(new BasicNameValuePair(paramName[i], paramValue[i]));
		}
		
		try {
			client = new MyHttpClient(context, isProdMode);
			HttpPost httpost = new HttpPost(completeUrl);

			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nvps,"UTF-8");
			httpost.setEntity(ent);

			BasicHttpContext localContext = new BasicHttpContext();

			HttpResponse response = client.execute(httpost, localContext);

			int respcode = response.getStatusLine().getStatusCode();
			String resCode = response.getStatusLine().getReasonPhrase();
			
			// A status below 200 or above 300 raises error 27 before the body is read.
			if ((respcode < 200) || (respcode > 300))
			throw new NFCMException(NFCMException.desc[27], null, 27);

			BufferedReader rd = new BufferedReader(new InputStreamReader(
			response.getEntity().getContent()));
			try {
			String line = "";
			
			// Only the last line containing "&" is kept. If no line has one, the method returns
			// "".
			while ((line = rd.readLine()) != null) {
				// fromHtml decodes entities, so an "&amp;" in the reply becomes "&" and is then
				// matched by the contains check.
				line = Html.fromHtml(line).toString(); // Will be the actual
														// text
				
				System.out.println(line);
	            if(line.contains("&")){
	            	statusLine = line;
	            }
	            
			}
			
			if(isDebug)Log.d("payment", "status line is: "+statusLine);
			return statusLine;
			} finally {
				rd.close();
			}
		}
		
		catch (SocketException e) {
			if(isDebug)e.printStackTrace();
			throw new NFCMException(NFCMException.desc[4], null, 4);

		}
		catch (ConnectTimeoutException e) {
			if(isDebug)e.printStackTrace();
			throw new NFCMException(NFCMException.desc[4], null, 4);
		}
		
		catch(NFCMException ne){
			ne.printStackTrace();
			throw ne;
		}
		
		catch(Exception e){
			e.printStackTrace();
			throw new NFCMException(NFCMException.desc[13], null, 13);
		}

	}

	/**
	 * Only pay mode 2 sends a request. Modes 1 and 3 throw error 26, and any other mode returns ""
	 * without contacting the server.
	 */
	public String processPayment(PaymentInfo pInfo) throws NFCMException{
		
		String methodName = getMethodName(pInfo.getPayMode());
		String inputCan = "";
		
		inputCan = pInfo.CanID;
		String txnRef = getTxnReference(inputCan);

		// set txn reference to PaymentInfo for storage purpose
		PaymentInfo.setTxnRef(txnRef);
		
		mssUrl = GenericPayment.getUrlString(GenericPayment.getEnvParam());
		
		// combine method name with url to get complete url
        completeUrl = mssUrl+"/"+methodName+"?";
	
		String statusLine = "";
		
		switch (pInfo.getPayMode()) {
		case 1:
			throw new NFCMException(NFCMException.desc[26], null, 26);

		case 2:
			
			
			// These nine values must match, in content and order, the first nine entries of
			// paramValue, because the server-side CRC covers every field except inputDataCrc. The
			// 3DS flag is sent as "10" when on and "20" when off.
			String[] inData = new String[] { Integer.toString(APPL_ID),
					pInfo.get3DSMode() ? "10" : "20",pInfo.getLumSum(),txnRef,Integer.toString(pInfo.getPayType()),"SALE",pInfo.ccNum,pInfo.ccDate,pInfo.ccCvv };
			
			String rtnString = appendInputData(inData);
			int dataCrc = computeCRC(rtnString, rtnString.length());
			
			String[] paramValue = new String[] { Integer.toString(APPL_ID),pInfo.get3DSMode() ? "10" : "20",pInfo.getLumSum(),txnRef,Integer.toString(pInfo.getPayType()),"SALE",pInfo.ccNum,pInfo.ccDate,pInfo.ccCvv,Integer.toString(dataCrc)};

			nvps = new ArrayList<NameValuePair>();
			// Names are paired with paramValue by index, so both arrays must keep the same order
			// and length.
			String[] paramName = new String[] { "applicationId", "inputModeInd", "inputDataTxnAmt",
					"inputDataTxnRef", "inputPayType" ,"inputTransType","inputCCNum",
					"inputCCDate","inputCCVVV","inputDataCrc"};
			for (int i = 0; i < paramValue.length; i++) {
				nvps.add(new BasicNameValuePair(paramName[i], paramValue[i]));
			}
			
			if(isDebug){
				Log.d("LOG_TAG", "-------------Input params-----------------");			
				String para= "";
				for (int i = 0; i < paramValue.length; i++) {
					// card number, expiry date and CVV are masked
					para +=paramName[i]+ "="+((i >= 6 && i <= 8) ? "****" : paramValue[i])+"&" ;
				}
				Log.d("LOG_TAG", "parameters are: "+para);
			}
			
			try {
				client = new MyHttpClient(context, isProdMode);
				HttpPost httpost = new HttpPost(completeUrl);
				
				if(isDebug)Log.d("PAYMENT", "url is: "+completeUrl);

				UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nvps,
						"UTF-8");

				httpost.setEntity(ent);

				BasicHttpContext localContext = new BasicHttpContext();

				HttpResponse response = client.execute(httpost, localContext);
				

				int respcode = response.getStatusLine().getStatusCode();
				String resCode = response.getStatusLine().getReasonPhrase();
				
				if(isDebug)Log.d("payment", "resp code is: "+respcode +"resp reason is: "+ resCode);

				// Any HTTP status outside the accepted range becomes error 3.
				if ((respcode < 200) || (respcode > 300))
					throw new NFCMException(NFCMException.desc[3], null, 3);

				BufferedReader rd = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				try {
				String line = "";
				while ((line = rd.readLine()) != null) {
					if(isDebug)Log.d("payment", line);
					line = Html.fromHtml(line).toString(); // Will be the actual
															// text
					if(isDebug)Log.d("payment", line);															
					
			        if(line.contains("&")){
			        	statusLine = line;
			        }
					
				}
				if(isDebug)Log.d("payment","status line is :"+statusLine);
				// The reply is expected as status&code&message, where a first field of "1" means
				// success. An empty statusLine splits into one element and raises the "payment
				// return not correct" error.
				String[] resultArr = statusLine.toString().split("&");
				if(resultArr == null || resultArr.length <3)
					throw new NFCMException("payment return not correct", null, 0);
				else if(!resultArr[0].equalsIgnoreCase("1")){
					Log.d("TOPUP_PAYMENT", resultArr[2]);
					// A code containing "AUTF" is handled before parseInt. Any other non-numeric
					// code throws NumberFormatException, which the general handler turns into
					// error 3.
					if(resultArr[1].contains("AUTF"))
						throw new NFCMException(NFCMException.desc[3], null, 3);
					
					int errCode = Integer.parseInt(resultArr[1]);
					// For example, the reply "0&9202&text" throws desc[15], and an unlisted
					// numeric code falls to desc[3].
					switch( errCode ){
					case 9202:
						throw new NFCMException(NFCMException.desc[15], null, 15);
					case 9524:
					case 9600:
						throw new NFCMException(NFCMException.desc[17], null, 17);
					case 9516:
						throw new NFCMException(NFCMException.desc[8], null, 8);
					case 9213:
					case 9217:
					case 9300:
					case 9301:
					case 9302:
						throw new NFCMException(NFCMException.desc[12], null, 12);
					case 9512:
					case 9519:
					case 9609:
					case 9654:
					case 9655:
						throw new NFCMException(NFCMException.desc[16], null, 16);
					default:
						throw new NFCMException(NFCMException.desc[3], null, 3);
					}
				}
				
				return statusLine;

				} finally {
					rd.close();
				}
			} catch (NFCMException ne) {
				if (isDebug) {
					ne.printStackTrace();
				}
				
				throw ne;
			}

			catch (Exception e) {
				if (isDebug) {
					e.printStackTrace();
				}
				throw new NFCMException(NFCMException.desc[3], null, 3);

			}

		case 3:	
			throw new NFCMException(NFCMException.desc[26], null, 26);
			
		// Unknown pay modes fall through and return the still-empty statusLine.
		default:
			break;
		}
		return statusLine;
	}

	/**
	 * Modes 2 and 3 use the same service method. Any other mode gives "", so completeUrl ends in
	 * "/?".
	 */
	public String getMethodName(int payMode)
	{
		String result = "";
		
		switch (payMode )
		{
		case 1:
			result = "MS_PaymentWRecurrentId";
			break;
		case 2:
			result = "MS_PaymentWCCard";
			break;
		case 3:
			result = "MS_PaymentWCCard";
			break;
		}
		return result;
	}

	/**
	 * Posts the current nvps to completeUrl with the client stored by the last request, and
	 * returns the raw response.
	 */
	private class PaymentTask extends AsyncTask<String, Void, HttpResponse> {

		@Override
		protected HttpResponse doInBackground(String... params) {
			HttpGet httpget = null;

			HttpResponse response = null;

			try {
				httpget = new HttpGet(params[0]);
				HttpPost httpost = new HttpPost(completeUrl);
				UrlEncodedFormEntity ent = null;
				ent = new UrlEncodedFormEntity(nvps, "UTF-8");
				httpost.setEntity(ent);

				// If no request has yet created a client, no call is made and the result is null.
				// Any exception is printed and also yields null.
				if (client != null)
					response = client.execute(httpost, new BasicHttpContext());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

	}

}
