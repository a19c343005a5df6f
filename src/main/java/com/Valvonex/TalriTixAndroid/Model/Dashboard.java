/*
 * Holds one month's spending split into four categories plus spent and topup totals, and offers
 * each amount as a signed dollar string. The fields are assigned only in the constructor, so
 * maxValue, which is worked out there from the four categories, stays in step with them.
 */
package com.Valvonex.TalriTixAndroid.Model;

public class Dashboard {
    
    private int month;
    private int year;
    private float maxValue;
    private float transit;
    private float retail;
    private float erp;
    private float carpark;
    private float totalSpent;
    private float totalTopup;
	
    public Dashboard(int aMonth, int aYear, float aTransit, float aRetail, float aErp, float aCarpark, float aSpent, float aTopup) {
    	
    	month = aMonth;
    	year = aYear;

    	transit = aTransit;
    	retail = aRetail;
    	erp = aErp;
    	carpark = aCarpark;
    	totalSpent = aSpent;
    	totalTopup = aTopup;
    	
    	// Must come after the category fields are assigned, because computeMaxValue reads them.
    	maxValue = computeMaxValue();
    }
    
    public int getMonth() {
    	return month;
    }

    public int getYear() {
    	return year;
    }
    
    public float getMaxValue() {
    	return maxValue;
    }
    
    public float getTransit() {
    	return transit;
    }
    
    public String getTransitString() {
    	// The minus sign goes before the dollar mark: -3.5 formats as "-$3.50" and 3.5 as "$3.50";
    	// the other category strings below follow the same rule.
    	return (transit < 0) ? String.format("-$%.2f", transit*-1.0f) : String.format("$%.2f", transit);
    }
    
    public float getRetail() {
    	return retail;
    }
    
    public String getRetailString() {
    	return (retail < 0) ? String.format("-$%.2f", retail*-1.0f) : String.format("$%.2f", retail);
    }
    
    public float getErp() {
    	return erp;
    }
    
    public String getErpString() {
    	return (erp < 0) ? String.format("-$%.2f", erp*-1.0f) : String.format("$%.2f", erp);
    }
    
    public float getCarpark() {
    	return carpark;
    }
    
    public String getCarparkString() {
    	return (carpark < 0) ? String.format("-$%.2f", carpark*-1.0f) : String.format("$%.2f", carpark);
    }
    
    public float getTotalSpent() {
    	return totalSpent;
    }
    
    public String getTotalSpentString() {
    	// Follows the same sign-before-dollar rule as the category strings; zero formats as
    	// "$0.00".
    	return (totalSpent < 0) ? String.format("-$%.2f", totalSpent*-1.0f) : String.format("$%.2f", totalSpent);
    }
    
    public float getTotalTopup() {
    	return totalTopup;
    }
    
    public String getTotalTopupString() {
    	return (totalTopup < 0) ? String.format("-$%.2f", totalTopup*-1.0f) : String.format("$%.2f", totalTopup);
    }
    
    /**
     * Returns the largest of the four category amounts, floored at zero, cents kept. The totals
     * are not included. Transit 12.7 and retail 8, with the others negative, gives 12.7.
     */
    private float computeMaxValue() {
    	
    	float max = 0.0f;
    	
    	if (transit > max) {
    		max = transit;
    	}
    	if (retail > max) {
    		max = retail;
    	}
    	if (erp > max) {
    		max = erp;
    	}
    	if (carpark > max) {
    		max = carpark;
    	}
    	
    	return max;
    }
}
