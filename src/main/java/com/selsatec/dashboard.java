/*
 * Serves as a menu screen in which each button handler builds an explicit Intent and starts
 * another activity. Six handlers start MainPage and pass one of the static URL strings as an extra
 * under the key MainPage.urlToUse. The settings and help handlers start profile and Help with no
 * extras. The URL fields are public and static, so any class can read them.
 */
package com.selsatec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class dashboard extends Activity  {

	/**
	 * The link fields are not final, so any class can reassign one and change where the matching
	 * handler sends the user.
	 */
	public static String allOpportunitiesLink =  "https://mobile.procurement.example/Vendor/public/searchSolicitationsAll.jsp?PageTitle=Open%20Opportunities";
	
	public static String myOpportunitiesLink = "https://mobile.procurement.example/Vendor/private/MySolicitations.jsp?Page_Title=My%20Opportunities";
	
	public static String searchLink = "https://mobile.procurement.example/Vendor/public/Search.jsp";
	
	public static String myWatchLink = "https://mobile.procurement.example/Vendor/private/MyWatchlist.jsp?Page_Title=My%20WatchList";
	
	public static String b2bLink = "https://mobile.procurement.example/Vendor/public/B2BFullList.jsp";
	
	public static String evaNewsLink = "https://mobile.procurement.example/Vendor/public/eVANews.jsp";
	
	public static String moreLink = "https://mobile.procurement.example/Vendor/public/more.jsp";
	
	public static String settingsLink =  "https://mobile.procurement.example/Vendor/public/disclaimer.jsp";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
    	// This must run before setContentView, because requesting a window feature after the
    	// content is set throws an AndroidRuntimeException.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.main);
    	
    }
    
    /**
     * Android requires the public void name(View) form for a handler named by a layout's onClick
     * attribute; the view argument is never read.
     */
    public void accessEva(View view) {
    	Intent intent = new Intent(this, MainPage.class);
        // Taking the key from MainPage.urlToUse keeps sender and receiver on one name;
        // this.allOpportunitiesLink reads the static field through the instance.
        intent.putExtra(MainPage.urlToUse, this.allOpportunitiesLink);
        startActivity(intent);
    }
    
	public void accessMyOpp(View view) {
		Intent intent = new Intent(this, MainPage.class);
    	intent.putExtra(MainPage.urlToUse, this.myOpportunitiesLink);
        startActivity(intent);
	}
	
	public void accessMyWatch(View view){
		Intent intent = new Intent(this, MainPage.class);
    	intent.putExtra(MainPage.urlToUse, this.myWatchLink);
		startActivity(intent);
	}
	
	public void accessSearch(View view){
		Intent intent = new Intent(this,MainPage.class);
		intent.putExtra(MainPage.urlToUse, this.searchLink);
		startActivity(intent);
	}
	
	public void accessNews(View view) {
		Intent intent = new Intent(this,MainPage.class);
		intent.putExtra(MainPage.urlToUse, this.evaNewsLink);
		startActivity(intent);
	}
	
	public void accessMore(View view){
		Intent intent = new Intent(this,MainPage.class);
		intent.putExtra(MainPage.urlToUse, this.moreLink);
		startActivity(intent);
	}
	
	/**
	 * Because this uses startActivity rather than startActivityForResult, the result code that
	 * profile sets on sign-out or back is not delivered here.
	 */
	public void settings(View view) {
		Intent intent = new Intent(this,profile.class);
		startActivity(intent);
	} 
	
	public void help(View view) {
		Intent intent = new Intent(this,Help.class);
		startActivity(intent);
	}
	
}
