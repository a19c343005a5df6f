/*
 * Holds a poster's id, its sequence and an in-memory bitmap; saveVASPoster and loadVASPoster
 * round-trip only the id and sequence through SharedPreferences, under keys that begin with a
 * prefix the caller chooses.
 */
package com.Valvonex.TalriTixAndroid.Model;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

public class VASPoster {
	private int VASPosterId;
	private int sequence;
	Bitmap imageView;
	
	public VASPoster() {
		
	}
	
	public VASPoster(int aId,int aSequence) {
		this.VASPosterId = aId;
		this.sequence = aSequence;
	}
	
	/**
	 * Keys are the prefix plus the field name, so distinct prefixes keep several posters apart in
	 * one preferences file; the caller must commit or apply the editor.
	 */
	public void saveVASPoster(SharedPreferences.Editor ed,String keyPrefix) {
		ed.putInt(keyPrefix+"VASPosterId", this.getVASPosterId());
		ed.putInt(keyPrefix+"sequence", this.getSequence());
	}
	
	/**
	 * Absent keys load as 0, and the bitmap is left untouched.
	 */
	public void loadVASPoster(SharedPreferences pref,String keyPrefix) {
		this.VASPosterId = pref.getInt(keyPrefix+"VASPosterId", 0);
		this.sequence = pref.getInt(keyPrefix+"sequence", 0);
	}

	public int getVASPosterId() {
		return VASPosterId;
	}
	public int getSequence() {
		return sequence;
	}
	public Bitmap getImage() {
		return imageView;
	}
	public void setImage(Bitmap aImage) {
		imageView = aImage;
	}
	
	
}
