/*
 * Holds one user's session state in memory and saves part of it to SharedPreferences and PNG files
 * in a shared external-storage folder. saveUser writes the scalar fields, then the poster,
 * insurance and promotion lists. Each list is stored as a size key plus entries keyed by index,
 * and its bitmaps go through saveImage. loadUser reads the same keys back, clears each list,
 * rebuilds it and looks up bitmaps by file name through loadSingleImage. The account, history,
 * NFC, top-up and OTP objects live only in memory and are reached through delegating methods,
 * several of which return a fresh default object when the field is null.
 */
package com.Valvonex.TalriTixAndroid.Model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.Valvonex.TalriTixAndroid.Constants.PromoType;
import com.Valvonex.TalriTixAndroid.Constants.RegisterType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.cookie.Cookie;

public class User
{
	/**
	 * Read once from ANDROID_ID in the constructor; it has no setter and saveUser does not save
	 * it.
	 */
	private String deviceId;
	/**
	 * Stays null if the package lookup in the constructor fails, until setAppVersion is called.
	 */
	private String appVersion;
	private String accountTnC;
	/**
	 * Saved and restored by saveUser/loadUser, separately from any NRIC held inside account.
	 */
	private String tempNric;
	/**
	 * These four dates start at 0, are saved by saveUser, and load back as 0 when their keys are
	 * absent.
	 */
	private long VASPosterDate;
	private long accountTnCDate;
	private long insuranceDate;
	private long promoDate;
	
	/**
	 * saveUser does not save this, so every new instance starts it at 0.
	 */
	private long authorizeTransactionTimestamp;
	private long sessionTime;
	private long fevoSessionTime;
	
	/**
	 * The position of each element in these lists is part of its preference keys and image file
	 * names, so reordering a list changes which stored entry an index maps to.
	 */
	private ArrayList<VASPoster> VASPosterArray;
	private ArrayList<Insurance> insuranceArray;
	private ArrayList<Promotion> promoAllArray;
	private ArrayList<Promotion> promoRegisterArray;
	
	// object
	private Cookie sessionId;
	/**
	 * clearAccount sets this to null; the account-delegating methods below read through it
	 * directly and so need a non-null account.
	 */
	private Account account;
	/**
	 * Null until addTransactionHistory or addDashboardHistory creates it; the getters return a
	 * placeholder instead of null.
	 */
	private TransactionHistory transactionHistory;
	private DashboardHistory dashboardHistory;
	private FevoAccount fevoAccount;
	private NFCAccount nfcAccount;
	/**
	 * nfcTopup and nfcOtp stay null until their setters run and are never saved.
	 */
	private NFCTopup nfcTopup;
	private NFCOtp nfcOtp;
	
	// image cache folder on external storage
	private static File path = new File(Environment.getExternalStorageDirectory().toString() + "/EZLink2/images");
	
	
	/**
	 * The constructor leaves transactionHistory, dashboardHistory, nfcTopup, nfcOtp and sessionId
	 * null. It creates the shared image folder on first use.
	 */
	public User(Context myContext)
	{
		// device id
		deviceId = Settings.Secure.getString(myContext.getContentResolver(), Settings.Secure.ANDROID_ID); 
		
		// app version
		try
		{
			// Flags 0 request the basic package info; on NameNotFoundException the trace is
			// printed and appVersion stays null.
			appVersion = myContext.getPackageManager().getPackageInfo(myContext.getPackageName(), 0 ).versionName ;
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		accountTnC = "";
		tempNric = "";
		VASPosterDate = 0;
		accountTnCDate = 0;
		insuranceDate = 0;
		promoDate = 0;
		
		authorizeTransactionTimestamp = 0;
		sessionTime = 0;
		fevoSessionTime = 0;
		
		VASPosterArray = new ArrayList<VASPoster>();
		insuranceArray = new ArrayList<Insurance>();
		promoAllArray = new ArrayList<Promotion>();
		promoRegisterArray = new ArrayList<Promotion>();
		
		account = new Account();
		fevoAccount = new FevoAccount();
		nfcAccount = new NFCAccount();
		
		
		// The result of mkdirs is ignored; if the folder cannot be created, saveImage and
		// loadSingleImage skip their work because path.exists() is false.
		if (!path.exists())
		{
			path.mkdirs();
		}
	}
	
	// save & load state
	public void saveUser(Editor editor)
	{
		// Every key written here must match the key read in loadUser. The editor is not committed
		// here, so the caller must commit or apply it for the values to persist.
		editor.putString("accountTnC", accountTnC);
		editor.putString("tempNric", tempNric);
		editor.putLong("VASPosterDate", VASPosterDate);
		editor.putLong("accountTnCDate", accountTnCDate);
		editor.putLong("insuranceDate", insuranceDate);
		editor.putLong("promoDate", promoDate);
		editor.putLong("sessionTime", sessionTime);
		editor.putLong("fevoSessionTime", fevoSessionTime);
		
		// object
		saveVASPoster(editor);
		saveInsurance(editor);
		savePromo(editor);
		// The prefix "FevoAccount" must match the one passed to loadAccount in loadUser.
		fevoAccount.saveAccount(editor, "FevoAccount");
	}
	
	/**
	 * Missing keys fall back to "" or 0. Each list is cleared before it is refilled, so calling
	 * this twice does not duplicate entries.
	 */
	public void loadUser(SharedPreferences prefs)
	{
		accountTnC = prefs.getString("accountTnC", "");
		tempNric = prefs.getString("tempNric", "");
		VASPosterDate = prefs.getLong("VASPosterDate", 0);
		accountTnCDate = prefs.getLong("accountTnCDate", 0);
		insuranceDate = prefs.getLong("insuranceDate", 0);
		promoDate = prefs.getLong("promoDate", 0);
		sessionTime = prefs.getLong("sessionTime", 0);
		fevoSessionTime = prefs.getLong("fevoSessionTime", 0);
		
		// object
		loadVASPoster(prefs);
		loadInsurance(prefs);
		loadPromo(prefs);
		fevoAccount.loadAccount(prefs, "FevoAccount");
	}
	
	/**
	 * Example: two posters write VASPosterSize=2, entries under prefixes VASPoster0 and
	 * VASPoster1, and files VASPosterImage0.PNG and VASPosterImage1.PNG.
	 */
	private void saveVASPoster(Editor editor)
	{
		editor.putInt("VASPosterSize", VASPosterArray.size());
		if(VASPosterArray.size() > 0)
		{
			int index = 0;
			
			for(VASPoster aPoster : VASPosterArray)
			{
				aPoster.saveVASPoster(editor, "VASPoster" + index);
				saveImage(aPoster.getImage(), "VASPosterImage" + index);
				index++;
			}
		}
	}
	
	/**
	 * A missing size key gives 0, so the list ends up empty. A poster whose image file is absent
	 * gets a null image.
	 */
	private void loadVASPoster(SharedPreferences prefs)
	{
		int size = prefs.getInt("VASPosterSize", 0);
		
		// Clearing first makes a load replace the in-memory list rather than append to it.
		clearVASPoster();
		for(int i=0; i<size; i++)
		{
			Bitmap b;
			VASPoster aPoster = new VASPoster();
			aPoster.loadVASPoster(prefs, "VASPoster" + i);
			
			b = loadSingleImage("VASPosterImage" + i);
			aPoster.setImage(b);
			
			VASPosterArray.add(aPoster);
		}
	}
	
	/**
	 * The size key is "InsuranceSize" but the entry prefix is lowercase "insurance"; loadInsurance
	 * uses the same spellings, so both must change together.
	 */
	private void saveInsurance(Editor editor)
	{
		editor.putInt("InsuranceSize", insuranceArray.size());
		if(insuranceArray.size() > 0)
		{
			int index = 0;
			
			for(Insurance aInsurance : insuranceArray)
			{
				aInsurance.saveInsurance(editor, "insurance" + index);
				saveImage(aInsurance.getImage(), "insuranceImage" + index);
				index++;
			}
		}
	}
	
	private void loadInsurance(SharedPreferences prefs)
	{
		int size = prefs.getInt("InsuranceSize", 0);
		
		clearInsurance();
		for(int i=0; i<size; i++)
		{
			Bitmap b;
			Insurance aInsurance = new Insurance();
			aInsurance.loadInsurance(prefs, "insurance" + i);
			
			b = loadSingleImage("insuranceImage" + i);
			aInsurance.setImage(b);
			
			insuranceArray.add(aInsurance);
		}
	}
	
	/**
	 * Both sizes are written before either loop. Each promotion produces two image files, small
	 * and big, so three promotions in the all list write six files.
	 */
	private void savePromo(Editor editor)
	{
		editor.putInt("promoAllSize", promoAllArray.size());
		editor.putInt("promoRegisterSize", promoRegisterArray.size());
		if(promoAllArray.size() > 0)
		{
			int index = 0;
			
			for(Promotion aPromo : promoAllArray)
			{
				aPromo.savePromo(editor, "promoAll" + index);
				saveImage(aPromo.getImage(), "promoAllImage" + index);
				// The large image is saved under the BigImage name and restored in loadPromo
				// through setBigImage.
				saveImage(aPromo.getLargeImage(), "promoAllBigImage" + index);
				index++;
			}
		}
		if(promoRegisterArray.size() > 0)
		{
			int index = 0;
			
			for(Promotion aPromo : promoRegisterArray)
			{
				aPromo.savePromo(editor, "promoRegister" + index);
				saveImage(aPromo.getImage(), "promoRegisterImage" + index);
				saveImage(aPromo.getLargeImage(), "promoRegisterBigImage" + index);
				index++;
			}
		}
	}
	
	/**
	 * Both counts are read before clearPromo empties both lists. The all list is then rebuilt,
	 * followed by the register list.
	 */
	private void loadPromo(SharedPreferences prefs)
	{
		int sizeAll = prefs.getInt("promoAllSize", 0);
		int sizeRegister = prefs.getInt("promoRegisterSize", 0);
		
		clearPromo();
		for(int i=0; i<sizeAll; i++)
		{
			Bitmap b;
			Promotion aPromo = new Promotion();
			aPromo.loadPromo(prefs, "promoAll" + i);
			
			b = loadSingleImage("promoAllImage" + i);
			aPromo.setImage(b);
			b = loadSingleImage("promoAllBigImage" + i);
			aPromo.setBigImage(b);
			
			promoAllArray.add(aPromo);
		}
		for(int i=0; i<sizeRegister; i++)
		{
			Bitmap b;
			Promotion aPromo = new Promotion();
			aPromo.loadPromo(prefs, "promoRegister" + i);
			
			b = loadSingleImage("promoRegisterImage" + i);
			aPromo.setImage(b);
			b = loadSingleImage("promoRegisterBigImage" + i);
			aPromo.setBigImage(b);
			
			promoRegisterArray.add(aPromo);
		}
	}
	
	/**
	 * Writes the bitmap as "<name>.PNG" in the cache folder and overwrites any file with that
	 * name. It skips silently when external storage is not mounted or the folder is missing, and
	 * removes any file with that name when the bitmap is null. Files from a longer earlier list stay on disk, but loads never read them
	 * because the saved count bounds the loop.
	 */
	private void saveImage(Bitmap bitmap, String name)
	{
		String state = Environment.getExternalStorageState();
		// When storage is not mounted, nothing is written or deleted.
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			if(path.exists() && bitmap != null)
			{
				try
				{
					// Opening the stream truncates any existing file with this name.
					FileOutputStream fos = new FileOutputStream(path.toString() + "/" + name + ".PNG");
					BufferedOutputStream bos = new BufferedOutputStream(fos);
					try
					{
						// PNG is lossless, so the quality argument 100 is ignored by compress.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
						bos.flush();
					}
					finally
					{
						// The nested finally closes fos even when bos.close() throws.
						try
						{
							bos.close();
						}
						finally
						{
							fos.close();
						}
					}
				}
				catch (IOException e)
				{
					// The error is only logged, so saveUser carries on with the remaining images
					// and preferences.
					Log.e("error", "" + e.getMessage());
				}
			}
			else if(path.exists())
			{
				new File(path, name + ".PNG").delete();
			}
		}
	}
	
	/**
	 * Deletes every file directly inside the image folder, whatever its name. Preferences are left
	 * as they are, so a later loadUser restores the lists with null images.
	 */
	public void destroyImages()
	{
		if (path.exists())
		{
			File promoCache[] = path.listFiles();
			for (File f : promoCache)
			{
				try
				{
					f.delete();
				}
				catch(Exception e)
				{
					Log.e("error", "" + e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Scans the folder listing for an exact, case-sensitive match on name + ".PNG" and decodes the
	 * first match. It returns null when the folder is missing, no file matches, or decodeFile
	 * cannot decode the file.
	 */
	public Bitmap loadSingleImage(String name)
	{
		if (path.exists())
		{
			String fileName = name + ".PNG";
			File imageCache[] = path.listFiles();
			for (File f : imageCache)
			{
				try
				{
					if(f.getName().equals(fileName))
					{
						// getCanonicalPath can throw IOException. That exception is caught below,
						// logged, and the scan continues with the next file.
						return BitmapFactory.decodeFile(f.getCanonicalPath());
					}
				}
				catch(Exception e)
				{
					Log.e("error", "" + e.getMessage());
				}
			}
		}
		
		return null;
	}
	
	public String getDeviceId()
	{
		return deviceId;
	}
	
	public String getAppVersion()
	{
		return appVersion;
	}
	
	/**
	 * The session cookie is kept in memory only and is not part of saveUser.
	 */
	public Cookie getSessionId()
	{
		return sessionId;
	}
	
	public long getSessionTime()
	{
		return sessionTime;
	}
	
	public long getFevoSessionTime()
	{
		return fevoSessionTime;
	}
	
	public long getVASPosterDate()
	{
		return VASPosterDate;
	}
	
	public long getAccountTnCDate()
	{
		return accountTnCDate;
	}
	
	public long getInsuranceDate()
	{
		return insuranceDate;
	}
	
	public long getPromoDate()
	{
		return promoDate;
	}
	
	public long getAuthorizeTransactionTimestamp()
	{
		return authorizeTransactionTimestamp;
	}
	
	public void setAppVersion(String aValue)
	{
		appVersion = aValue;
	}
	
	public void setSessionId(Cookie aValue)
	{
		sessionId = aValue;
	}
	
	public void setSessionTime(long aValue)
	{
		sessionTime = aValue;
	}
	
	public void setFevoSessionTime(long aValue)
	{
		fevoSessionTime = aValue;
	}
	
	public void setVASPosterDate(long aValue)
	{
		VASPosterDate = aValue;
	}
	
	public void setAccountTnCDate(long aValue)
	{
		accountTnCDate = aValue;
	}
	
	public void setInsuranceDate(long aValue)
	{
		insuranceDate = aValue;
	}
	
	public void setPromoDate(long aValue)
	{
		promoDate = aValue;
	}
	
	public void setAuthorizeTransactionTimestamp(long aValue)
	{
		authorizeTransactionTimestamp = aValue;
	}
	
	public void clearVASPoster()
	{
		VASPosterArray.clear();
	}
	
	/**
	 * The live list is returned, so changes made by callers are what saveUser later writes.
	 */
	public ArrayList<VASPoster> getVASPosterArray()
	{
		return VASPosterArray;
	}
	
	/**
	 * The new poster's index equals the list size before the add; setVASPosterImage takes that
	 * index.
	 */
	public void addVASPoster(int aId, int aSequence)
	{
		VASPosterArray.add(new VASPoster(aId, aSequence));
	}
	
	/**
	 * An index at or past the end is ignored. A negative index passes the check and makes
	 * ArrayList.get throw.
	 */
	public void setVASPosterImage(Bitmap aData, int aIndex)
	{
		if(aIndex < VASPosterArray.size())
		{
			VASPosterArray.get(aIndex).setImage(aData);
		}
	}
	
	public void clearAccountTnC()
	{
		accountTnC = "";
	}
	
	public String getAccountTnC()
	{
		return accountTnC;
	}
	
	public void setAccountTnC(String aValue)
	{
		accountTnC = aValue;
	}
	
	/**
	 * After this, the account-delegating methods need setAccount or setAccountRegister before they
	 * are called again.
	 */
	public void clearAccount()
	{
		if(account != null)
		{
			account = null;
		}
	}
	
	public Account getAccount()
	{
		return account;
	}
	
	public String getAccountId()
	{
		return account.getAccountId();
	}
	
	public String getAccountName()
	{
		return account.getFullname();
	}
	
	public String getAccountNric()
	{
		return account.getNric();
	}
	
	public String getAccountFullNric()
	{
		return account.getFullNric();
	}
	
	public void setTempNric(String aNric)
	{
		tempNric = aNric;
	}
	
	public String getTempNric()
	{
		return tempNric;
	}
	
	/**
	 * Replaces the whole account, so cards and refund cards held by the previous account are
	 * dropped.
	 */
	public void setAccount(String aId, String aFirstName, String aLastName, String aDob, String aNric, String aHp, String aEmail, String aGender, String aPostal, RegisterType aStatus)
	{
		account = new Account(aId, aFirstName, aLastName, aDob, aNric, aHp, aEmail, aGender, aPostal, aStatus);
	}
	
	/**
	 * Starts a new Account and adds one card, using the card number as both its id and its number,
	 * with status 1.
	 */
	public void setAccountRegister(String aFirstName, String aLastName, String aNric, String aMobile, String aCardNo)
	{
		account = new Account();
		account.setFirstName(aFirstName);
		account.setLastName(aLastName);
		account.setNric(aNric);
		account.setMobile(aMobile);
		
		account.addCard(aCardNo, aCardNo, 1);
	}
	
	/**
	 * Adds details to whatever account is current. In the registration flow, that is the one built
	 * by setAccountRegister.
	 */
	public void setAccountRegister2(String aDob, String aGender, String aPostal, String aEmail)
	{
		account.setDob(aDob);
		account.setGender(aGender);
		account.setPostal(aPostal);
		account.setEmail(aEmail);
	}
	
	public void setAccountRegister3(String aQuestion, String aAnswer)
	{
		account.setQuestion(aQuestion);
		account.setAnswer(aAnswer);
	}
	
	public void setAccountQuestion(String aValue)
	{
		account.setQuestion(aValue);
	}
	
	public String getCardNo(int aIndex)
	{
		// An index past the end returns the sixteen-zero string; for example, with one card, index
		// 1 gives "0000000000000000".
		return (aIndex < account.getCardArray().size() ? account.getCardArray().get(aIndex).getCardNo() : "0000000000000000");
	}
	
	public String getCardId(int aIndex)
	{
		return account.getCardId(aIndex);
	}
	
	public ArrayList<Card> getCardArray()
	{
		return account.getCardArray();
	}
	
	public ArrayList<Card> getRefundCardArray()
	{
		return account.getRefundCardArray();
	}
	
	public void addCard(String aId, String aCardNo, int aStatus)
	{
		account.addCard(aId, aCardNo, aStatus);
	}
	
	public void addRefundCard(String aId, String aCardNo, int aStatus)
	{
		account.addRefundCard(aId, aCardNo, aStatus);
	}
	
	public void deleteCard(int aIndex)
	{
		account.removeCard(aIndex);
	}
	
	public void clearTransactionHistory()
	{
		if(transactionHistory != null)
		{
			transactionHistory = null;
		}
	}
	
	/**
	 * The placeholder is not stored, so addTransaction still drops transactions until
	 * addTransactionHistory has been called.
	 */
	public TransactionHistory getTransactionHistory()
	{
		return (transactionHistory != null ? transactionHistory : new TransactionHistory(0, "Information not found", 0));
	}
	
	public void addTransactionHistory(float aBalance, String aDate, int aStatus)
	{
		// Replaces any earlier history together with all of its transactions.
		transactionHistory = new TransactionHistory(aBalance, aDate, aStatus);
	}
	
	/**
	 * The transaction is silently dropped when no history exists.
	 */
	public void addTransaction(long aId, float aAmount, float aBalance, float auAmount, String aTime, String aType, String aMerchant)
	{
		if(transactionHistory != null)
		{
			transactionHistory.addTransaction(new Transaction(aId, aAmount, aBalance, auAmount, aTime, aType, aMerchant));
		}
	}
	
	public void clearDashboardHistory()
	{
		if(dashboardHistory != null)
		{
			dashboardHistory = null;
		}
	}
	
	public DashboardHistory getDashboardHistory()
	{
		// As with transaction history, the default DashboardHistory(0) is built per call and not
		// kept.
		return (dashboardHistory != null ? dashboardHistory : new DashboardHistory(0));
	}
	
	public void addDashboardHistory(int aStatus)
	{
		dashboardHistory = new DashboardHistory(aStatus);
	}
	
	/**
	 * Silently does nothing unless addDashboardHistory has created a history; addDasboard is the
	 * spelling of the method on DashboardHistory.
	 */
	public void addDashboard(int aMonth, int aYear, float aTransit, float aRetail, float aErp, float aCarpark, float aSpent, float aTopup)
	{
		if(dashboardHistory != null)
		{
			dashboardHistory.addDasboard(new Dashboard(aMonth, aYear, aTransit, aRetail, aErp, aCarpark, aSpent, aTopup));
		}
	}
	
	public void clearInsurance()
	{
		insuranceArray.clear();
	}
	
	public ArrayList<Insurance> getInsuranceArray()
	{
		return insuranceArray;
	}
	
	/**
	 * Appends an entry; it does not replace existing ones. loadInsurance depends on clearInsurance
	 * to reset the list.
	 */
	public void setInsurance(int aId, String aName, String aTnc)
	{
		insuranceArray.add(new Insurance(aId, aName, aTnc));
	}
	
	public void setInsuranceImage(Bitmap aData, int aIndex)
	{
		if(aIndex < insuranceArray.size())
		{
			insuranceArray.get(aIndex).setImage(aData);
		}
	}
	
	public void clearPromo()
	{
		promoAllArray.clear();
		promoRegisterArray.clear();
	}
	
	/**
	 * The id match ignores case. The first match in the all list wins, and the register list is
	 * searched only when the all list has none. For example, id "abc" present in both lists
	 * updates only the all-list entry.
	 */
	public void updatePromoQuota(String aId, int aQuota)
	{
		boolean found = false;
		for(Promotion aPromo : promoAllArray)
		{
			if(aId.equalsIgnoreCase(aPromo.getPromoId()))
			{
				found = true;
				aPromo.setQuota(aQuota);
				break;
			}
		}
		if(!found)
		{
			for(Promotion aPromo : promoRegisterArray)
			{
				if(aId.equalsIgnoreCase(aPromo.getPromoId()))
				{
					aPromo.setQuota(aQuota);
					break;
				}
			}
		}
	}
	
	public int getPromoImageCount()
	{
		// Two images per promotion; for example, 2 all and 1 register promotion give 6.
		return (promoAllArray.size() * 2) + (promoRegisterArray.size() * 2);
	}
	
	public Promotion getPromo(int aIndex, PromoType aType)
	{
		switch(aType)
		{
			case kPromoTypeAll:
				if(aIndex < promoAllArray.size())
					return promoAllArray.get(aIndex);
				break;
			case kPromoTypeRegister:
				if(aIndex < promoRegisterArray.size())
					return promoRegisterArray.get(aIndex);
				break;
		}
		// Fallback for an out-of-range index: a blank promotion of type all with zero quota and
		// times, which is not added to any list.
		return new Promotion("", "", "", "", "", "", "", PromoType.kPromoTypeAll, 0, 0, 0);
	}
	
	public ArrayList<Promotion> getPromoArray(PromoType aType)
	{
		switch(aType)
		{
			case kPromoTypeAll:
				return promoAllArray;
			case kPromoTypeRegister:
				return promoRegisterArray;
			// Covers any PromoType other than these two and returns a new empty list that is not
			// stored.
			default:
				return new ArrayList<Promotion>();
		}
	}
	
	/**
	 * The promotion keeps the given type and goes to the matching list; any other type adds
	 * nothing.
	 */
	public void addPromo(String aId, String aName, String aOffer, String aOfferDesc, String aTnc, String aLocation, PromoType aType, String aUrl, int aQuota, long aStartTime, long aEndTime)
	{
		switch(aType)
		{
			case kPromoTypeAll:
				promoAllArray.add(new Promotion(aId, aName, aOffer, aOfferDesc, aTnc, aLocation, aUrl, aType, aQuota, aStartTime, aEndTime));
				break;
			case kPromoTypeRegister:
				promoRegisterArray.add(new Promotion(aId, aName, aOffer, aOfferDesc, aTnc, aLocation, aUrl, aType, aQuota, aStartTime, aEndTime));
				break;
		}
	}
	
	/**
	 * An out-of-range index is ignored, the same rule used by setPromoImage and setPromoBigImage.
	 */
	public void setPromoQuota(int aValue, int aIndex, PromoType aType)
	{
		switch(aType)
		{
			case kPromoTypeAll:
				if(aIndex < promoAllArray.size())
					promoAllArray.get(aIndex).setQuota(aValue);
				break;
			case kPromoTypeRegister:
				if(aIndex < promoRegisterArray.size())
					promoRegisterArray.get(aIndex).setQuota(aValue);
				break;
		}
	}
	
	public void setPromoImage(Bitmap aData, int aIndex, PromoType aType)
	{
		switch(aType)
		{
			case kPromoTypeAll:
				if(aIndex < promoAllArray.size())
					promoAllArray.get(aIndex).setImage(aData);
				break;
			case kPromoTypeRegister:
				if(aIndex < promoRegisterArray.size())
					promoRegisterArray.get(aIndex).setImage(aData);
				break;
		}
	}
	
	public void setPromoBigImage(Bitmap aData, int aIndex, PromoType aType)
	{
		switch(aType)
		{
			case kPromoTypeAll:
				if(aIndex < promoAllArray.size())
					promoAllArray.get(aIndex).setBigImage(aData);
				break;
			case kPromoTypeRegister:
				if(aIndex < promoRegisterArray.size())
					promoRegisterArray.get(aIndex).setBigImage(aData);
				break;
		}
	}
	
	public String getFevoSessionId()
	{
		// The Fevo methods below delegate to fevoAccount, which is created in the constructor and
		// saved with the user under the "FevoAccount" prefix.
		return fevoAccount.getSessionId();
	}
	
	public String getFevoCardNo()
	{
		return fevoAccount.getCardNo();
	}
	
	public float getFevoCardBalance()
	{
		return fevoAccount.getCardBalance();
	}
	
	public String getFevoCardBalanceString()
	{
		return fevoAccount.getCardBalanceString();
	}
	
	public void setFevoSessionId(String aValue)
	{
		fevoAccount.setSessionId(aValue);
	}
	
	public void setFevoCardNo(String aValue)
	{
		fevoAccount.setCardNo(aValue);
	}
	
	public void setFevoCardBalance(float aValue)
	{
		fevoAccount.setCardBalance(aValue);
	}
	
	public void clearFevoTransaction()
	{
		fevoAccount.clearTransaction();
	}
	
	public ArrayList<FevoTransaction> getFevoTransactionArray()
	{
		return fevoAccount.getTransactionArray();
	}
	
	public void addFevoTransaction(int aId, float aDebit, float aCredit, float aBalance, String aTime, String aDesc, String aRemark)
	{
		fevoAccount.addTransaction(aId, aDebit, aCredit, aBalance, aTime, aDesc, aRemark);
	}
	
	/**
	 * Overwrites all six NFC card fields at once; nfcAccount is never saved by saveUser.
	 */
	public void setNFCDetail(String aCardNo, float aBalance, String aExpiry, String aStatus, String aAutoStatus, float aAutoAmount)
	{
		nfcAccount.setCardNo(aCardNo);
		nfcAccount.setCardBalance(aBalance);
		nfcAccount.setExpiryDate(aExpiry);
		nfcAccount.setStatus(aStatus);
		nfcAccount.setAutoTopupStatus(aAutoStatus);
		nfcAccount.setAutoTopupAmount(aAutoAmount);
	}
	
	public String getNFCCardNo()
	{
		return nfcAccount.getCardNo();
	}
	
	public float getNFCCardBalance()
	{
		return nfcAccount.getCardBalance();
	}
	
	public String getNFCCardBalanceString()
	{
		return nfcAccount.getCardBalanceString();
	}
	
	public String getNFCCardExpiryDate()
	{
		return nfcAccount.getExpiryDate();
	}
	
	public String getNFCCardStatus()
	{
		return nfcAccount.getStatus();
	}
	
	public String getNFCCardAutoTopupStatus()
	{
		return nfcAccount.getAutoTopupStatus();
	}
	
	public String getNFCCardAutoTopupAmountString()
	{
		return nfcAccount.getAutoTopupAmountString();
	}
	
	public void clearNFCTransaction()
	{
		nfcAccount.clearTransaction();
	}
	
	public ArrayList<NFCTransaction> getNFCTransactionArray()
	{
		return nfcAccount.getTransactionArray();
	}
	
	public void addNFCTransaction(int aId, String aType, String aAmount, String aTime, String aDesc)
	{
		nfcAccount.addTransaction(aId, aType, aAmount, aTime, aDesc);
	}
	
	public void clearNFCETicket()
	{
		nfcAccount.clearETicket();
	}
	
	public ArrayList<NFCETicket> getNFCETicketArray()
	{
		return nfcAccount.getETicketArray();
	}
	
	public void addNFCETicket(int aId, String aTitle, String aDesc, String aExpiry)
	{
		nfcAccount.addETicket(aId, aTitle, aDesc, aExpiry);
	}
	
	public void addNfcTopup(String aAmount, String aFee, String aCardNo)
	{
		// Both overloads replace any earlier pending top-up with a new one.
		nfcTopup = new NFCTopup(aAmount, aFee, aCardNo);
	}
	
	public void addNfcTopup(String aAmount, String aFee, String aType, String aCardNo, String aCvc, String aExpiry)
	{
		nfcTopup = new NFCTopup(aAmount, aFee, aType, aCardNo, aCvc, aExpiry);
	}
	
	public NFCTopup getNfcTopup()
	{
		// Returns a new empty NFCTopup when none is set, without storing it.
		return (nfcTopup != null ? nfcTopup : new NFCTopup());
	}
	
	public void setNFCOtpUrl(String aUrl, String aReq, String aTermUrl, String aMd)
	{
		nfcOtp = new NFCOtp(aUrl, aReq, aTermUrl, aMd);
	}
	
	public String getNFCOtpUrl()
	{
		// Returns "" until setNFCOtpUrl has stored an OTP object; otherwise returns that object's
		// HTML.
		return (nfcOtp != null ? nfcOtp.getHtml() : "");
	}
}
