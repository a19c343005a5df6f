/*
 * Holds one insurance product's id, name and terms, and saves them to or loads them from
 * SharedPreferences under keys that start with a caller-chosen prefix.
 */
package com.Valvonex.TalriTixAndroid.Model;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

public class Insurance {
    
    private int insuranceId;
    private String name;
    private String tnc;
    private Bitmap imageView;
    
    /**
     * Leaves the fields at Java defaults, 0 and null, until loadInsurance fills them.
     */
    public Insurance() {
    	  
    }
    
    public Insurance(int aId, String aName, String aTnC) {
    	    	
    	insuranceId = aId;
    	name = aName;
    	tnc = aTnC;
    }

    /**
     * Keys are the prefix plus "insuranceId", "name" and "tnc"; the bitmap is not persisted and
     * must be set again after loading. Promotion also uses the "name" and "tnc" suffixes, so the
     * two need different prefixes when both write to the same preferences.
     */
    public void saveInsurance(SharedPreferences.Editor prefsEditor, String aIndex) {
    	
		prefsEditor.putInt(aIndex +"insuranceId", getInsuranceId());
		prefsEditor.putString(aIndex +"name", getName());
		prefsEditor.putString(aIndex +"tnc", getTnC());
    }
    
    public void loadInsurance(SharedPreferences prefs, String aIndex) {
    	
    	insuranceId = prefs.getInt(aIndex +"insuranceId", 0);
		name = prefs.getString(aIndex +"name", "");
		tnc = prefs.getString(aIndex +"tnc", "");
    }
	    
    public int getInsuranceId() {
    	return insuranceId;
    }
    
	public String getName() {
		return name;
	}
		
	public String getTnC() {
		return tnc;
	}
	
	public Bitmap getImage() {
		return imageView;
	}
    
	public void setImage(Bitmap aImage) {
		imageView = aImage;
	}
   
}
