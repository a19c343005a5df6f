/*
 * Holds one promotion's text fields, type, quota, start and end values and two bitmaps. It saves
 * and loads everything except the bitmaps through SharedPreferences, with keys built from a
 * caller-chosen prefix plus the field name. After loadPromo both images must be set again with
 * setImage and setBigImage.
 */
package com.Valvonex.TalriTixAndroid.Model;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.Valvonex.TalriTixAndroid.Constants;

public class Promotion {
	
	private String promoId;
	private String name;
    private String offer;
    private String offerDesc;
    private String tnc;
    private String location;
    private String url;
    private Constants.PromoType type;
    private int quota;
    /**
     * Both dates are plain longs that are saved and restored unchanged through putLong and
     * getLong.
     */
    private long startDate;
    private long endDate;
    
    private Bitmap bigImageView;
    private Bitmap imageView;
    
    /**
     * Leaves every field unset until loadPromo fills it.
     */
    public Promotion() {
		
    }
	
	public Promotion(String aId, String aName, String aOffer, String aOfferDesc, String aTnC, String aLocation, String aUrl, Constants.PromoType aType, int aQuota, long sDate, long eDate) {
		
    	promoId = aId;
    	name = aName;
    	offer = aOffer;
    	offerDesc = aOfferDesc;
    	tnc = aTnC;
    	location = aLocation;
		url = aUrl;
		type = aType;
		quota = aQuota;
		startDate = sDate;
		endDate = eDate;
    }
    
    /**
     * Writes eleven keys under the prefix. getType() must be non-null here, because toString is
     * called on its result. As with any Editor, nothing persists until the caller applies or
     * commits.
     */
    public void savePromo(SharedPreferences.Editor prefsEditor, String aIndex) {
    	
		prefsEditor.putString(aIndex +"promoId", getPromoId());
		prefsEditor.putString(aIndex +"name", getName());
		prefsEditor.putString(aIndex +"offer", getOffer());
		prefsEditor.putString(aIndex +"offerDesc", getOfferDesc());
		prefsEditor.putString(aIndex +"tnc", getTnC());
		prefsEditor.putString(aIndex +"location", getLocation());
		prefsEditor.putString(aIndex +"url", getUrl());
		prefsEditor.putString(aIndex +"type", getType().toString());
		prefsEditor.putInt(aIndex +"quota", getQuota());
		prefsEditor.putLong(aIndex +"startDate", getStartDate());
		prefsEditor.putLong(aIndex +"endDate", getEndDate());
    }
    
    public void loadPromo(SharedPreferences prefs, String aIndex) {
		
		promoId = prefs.getString(aIndex +"promoId", "");
		name = prefs.getString(aIndex +"name", "");
		offer = prefs.getString(aIndex +"offer", "");
		offerDesc = prefs.getString(aIndex +"offerDesc", "");
		tnc = prefs.getString(aIndex +"tnc", "");
		location = prefs.getString(aIndex +"location", "");
		url = prefs.getString(aIndex +"url", "");
		// valueOf needs the stored text to match a constant name exactly; a missing key gives "",
		// and valueOf then throws IllegalArgumentException, so load only prefixes that savePromo
		// has written.
		type = Constants.PromoType.valueOf(prefs.getString(aIndex +"type", ""));
		quota = prefs.getInt(aIndex +"quota", 0);
		startDate = prefs.getLong(aIndex +"startDate", 0);
		endDate = prefs.getLong(aIndex +"endDate", 0);
    }
	    
    public String getPromoId() {
    	return promoId;
    }
    
    public Bitmap getImage() {
    	return imageView;
    }
    
    public Bitmap getLargeImage() {
    	return bigImageView;
    }
    
	public String getName() {
		return name;
	}
	
	public String getOffer() {
		return offer;
	}
	
	public String getOfferDesc() {
		return offerDesc;
	}
	
	public String getTnC() {
		return tnc;
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getUrl() {
		return url;
	}
	
	public Constants.PromoType getType() {
		return type;
	}
	
	public int getQuota() {
		return quota;
	}
	
	public long getStartDate() {
		return startDate;
	}
	
	public long getEndDate() {
		return endDate;
	}
	
	/**
	 * Quota is the only non-image field with a setter, so it is the only one besides the images
	 * that can change without a reload.
	 */
	public void setQuota(int aValue) {
		quota = aValue;
	}
	
	public void setImage(Bitmap aImage) {
		imageView = aImage;
	}
	
	public void setBigImage(Bitmap aImage) {
		bigImageView = aImage;
	}
	
	/**
	 * A url needs at least two characters to count, so "" and a single character such as "-" both
	 * give false.
	 */
	public boolean hasUrl() {
		return url.length() > 1;
	}
    
}
