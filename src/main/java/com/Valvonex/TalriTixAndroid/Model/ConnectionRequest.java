/*
 * Bundles one request's payload, which is either text or a bitmap, with a type code and two
 * indexes, all fixed at construction.
 */
package com.Valvonex.TalriTixAndroid.Model;

import android.graphics.Bitmap;

public class ConnectionRequest {
	
    private String data;
    private Bitmap image;
    private int requestType;
    private int imageIndex;
    private int categoryIndex;
	
    /**
     * Leaves image null for text requests.
     */
    public ConnectionRequest(String aData, int aType, int cIndex, int imIndex) {
    	
    	data = aData;
    	requestType = aType;
    	categoryIndex = cIndex;
    	imageIndex = imIndex;
    }
    
    /**
     * Sets data to an empty string, so getData returns "" rather than null for image requests.
     */
    public ConnectionRequest(Bitmap aImage, int aType, int cIndex, int imIndex) {
    	
    	data = "";
    	image = aImage;
    	requestType = aType;
    	categoryIndex = cIndex;
    	imageIndex = imIndex;
    }
    
    public String getData() {
    	return data;
    }
    
    public Bitmap getImage() {
    	return image;
    }
    
    public int getType() {
    	return requestType;
    }
    
    public int getCategoryIndex() {
    	return categoryIndex;
    }
    
    public int getImageIndex() {
    	return imageIndex;
    }
}
