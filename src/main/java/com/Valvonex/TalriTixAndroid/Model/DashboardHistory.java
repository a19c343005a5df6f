/*
 * Collects monthly Dashboard entries in arrival order and, as entries are added, tracks the
 * indexes of the earliest and the latest month. An entry with a negative month acts as the
 * summary. getSummaryDashboard returns it, and it is left out of both totals and of the
 * earliest/latest tracking. Lookups that miss return a fresh all-zero Dashboard that is never
 * stored.
 */
package com.Valvonex.TalriTixAndroid.Model;

import java.util.ArrayList;

public class DashboardHistory {

    private ArrayList<Dashboard> dashboardArray;
  
    private int status;
    /**
     * Both are indexes into dashboardArray and start at 0; they stay 0 for the first entry, which
     * is then both the earliest and the latest month.
     */
    private int minDashboard;
  	private int maxDashboard;
	
	public DashboardHistory(int aStatus) {
		
    	status = aStatus;
		
		dashboardArray = new ArrayList<Dashboard>();
	}
	
	public int getStatus() {
		return status;
	}
	
	/**
	 * On an empty history getDashboard falls back to an all-zero entry, so this and the three
	 * getters below return 0.
	 */
	public int getMinMonth() {
		return getDashboard(minDashboard).getMonth();
	}
	
	public int getMinYear() {
		return getDashboard(minDashboard).getYear();
	}
	
	public int getMaxMonth() {
		return getDashboard(maxDashboard).getMonth();
	}
	
	public int getMaxYear() {
		return getDashboard(maxDashboard).getYear();
	}
	
	/**
	 * Sums totalSpent over monthly entries only; with months of 10.5 and 4.5 plus a summary entry,
	 * the result is "$15.00".
	 */
	public String getTotalSpent() {
		
		float value = 0;
		
		for(Dashboard aDashboard : dashboardArray){
			
			if (aDashboard.getMonth() >= 0) {
				value += aDashboard.getTotalSpent();
			}
        }
        
    	return (value < 0) ? String.format("-$%.2f", value*-1) : String.format("$%.2f", value);
	}
	
	public String getTotalTopup() {
		
		float value = 0;
		
		for(Dashboard aDashboard : dashboardArray){
			
			if (aDashboard.getMonth() >= 0) {
				value += aDashboard.getTotalTopup();
			}
        }
        
    	return (value < 0) ? String.format("-$%.2f", value*-1) : String.format("$%.2f", value);
	}
	
  	public int getDashboardCount() {
  		return dashboardArray.size();
  	}
  	
	public ArrayList<Dashboard> getDashboardArray() {
		return dashboardArray; 
	}

	public Dashboard getDashboard(int aIndex) {
		
		Dashboard aDashboard = new Dashboard(0,0,0,0,0,0,0,0);
		
		if (aIndex < dashboardArray.size()) {
			aDashboard = dashboardArray.get(aIndex);
		}
		
		return aDashboard; 
	}
	
	// the summary entry is marked by a negative month
	public Dashboard getSummaryDashboard() {
		
		for(Dashboard aDashboard : dashboardArray){
            
        	if (aDashboard.getMonth() < 0) {
        		return aDashboard;
        	}
        }
		
		return new Dashboard(0,0,0,0,0,0,0,0);
    }
	
	/**
	 * Each month is ranked as month + year*12, so (3, 2020) ranks 24243 and beats (1, 2020) at
	 * 24241 as the latest. The index recorded is the list size before the add, which is where the
	 * new entry will land. Comparisons happen only when the list already has entries and only for
	 * months of zero or more.
	 */
	public void addDasboard(Dashboard aDashboard) {
	    
		int month = aDashboard.getMonth();
		int year = aDashboard.getYear();
		int total = month + (year*12);
		int index = 0;
		
		for(Dashboard bDashboard : dashboardArray){
			
			if (month >= 0) {
			
		        if (total < (getDashboard(minDashboard).getMonth() + (getDashboard(minDashboard).getYear()*12))) {
		            
		        	minDashboard = dashboardArray.size();
		        }
		        
		        if (total > (getDashboard(maxDashboard).getMonth() + (getDashboard(maxDashboard).getYear()*12))) {
		            
		        	maxDashboard = dashboardArray.size();
		        }
			}
            
            index++;
        }
    
    	// Appending only after the comparisons keeps size() equal to the new entry's index while
    	// they run.
    	dashboardArray.add(aDashboard);
	}
}
