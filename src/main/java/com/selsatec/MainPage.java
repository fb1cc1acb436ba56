package com.selsatec;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import java.net.URI;
import java.net.URISyntaxException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * A tabbed shell around four WebViews. The order of the tabs fixes the indexes used elsewhere: 0
 * Home (webview), 1 Search (webview2), 2 B2B (webview3), 3 Notifications (webview4), and 4 More,
 * which has no WebView.
 */
public class MainPage extends TabActivity implements TabHost.OnTabChangeListener {
	private static final String TAG = "LogTagEVA";

    public static final int INFO_SECTION = 0;
	public final Context ctx = this;
	public final Activity activity = this;

	public  static String allOpportunitiesLink = "https://portal.example/Vendor/public/AllOpportunities";
    public  static String myOpportunitiesLink = "https://portal.example/Vendor/private/MyLeads.jsp";
	public  static String mysoLink = "https://portal.example/Vendor/private/MySolicitations.jsp?Page_Title=My%20Solicitations";
	public  static String fpLink = "https://portal.example/Vendor/public/fp.jsp";
	public  static String mywatchlistLink = "https://portal.example/Vendor/private/MyWatchlist.jsp?Page_Title=My%20WatchList";
	public	static String amendedLink = "https://portal.example/Vendor/public/searchSolicitationsAll.jsp?PageTitle=Recent%20Amendments";
	public	static String newoppsLink = "https://portal.example/Vendor/public/searchSolicitationsAll.jsp?PageTitle=Recently%20Published";
	public	static String closingsoonLink = "https://portal.example/Vendor/public/searchSolicitationsAll.jsp?PageTitle=Closing%20next%207%20days";
	public	static String b2bLink = "https://portal.example/Vendor/public/B2BFullList.jsp";
	public	static String g2gLink = "https://portal.example/Vendor/public/g2g.jsp";

	public  static String searchLink = "https://portal.example/Vendor/private/MyLeads.jsp";
	public  static String evaNewsLink = "https://portal.example/Vendor/public/eVANews.jsp";
	public  static String settingsLink = "https://portal.example/Vendor/public/disclaimer.jsp";
	public  static String moreLink = "https://portal.example/Vendor/public/more.jsp";
	public  static String notifLink = "https://portal.example/Vendor/public/BusinessExchange";
	public  static String myWatchLink ="https://portal.example/Vendor/private/MyWatchlist.jsp?Page_Title=My%20WatchList";
    public  static String myDomain ="https://portal.example/Vendor";

    public String myURL = "https://portal.example/Vendor/ae/Cookie.jsp";
    public String myDomain2 ="https://portal.example/Vendor/ae/login.jsp";

	public static String urlToUse = "URL";

	/**
	 * Holds the saved XOND, XONT and XONU cookie strings.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";

	public WebView webview, webview2, webview3, webview4;

	public ImageView backImage;

	private TabHost mTabHost;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must come before setContentView, and setFeatureInt below must come after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.main_dashboard);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		
		webview = (WebView) findViewById(R.id.web1);
		webview2 = (WebView) findViewById(R.id.web2);
		webview3 = (WebView) findViewById(R.id.web3);	
		webview4 = (WebView) findViewById(R.id.web4);
		
		backImage = (ImageView) findViewById(R.id.backbutton);		
		
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		Resources res = getResources(); // Resource object to get Drawables
		
		mTabHost = getTabHost();

		// onTabChanged matches these tags, not the labels: the Search tab shows as Leads and
		// Notifications shows as VIBE.
		mTabHost.addTab(mTabHost
                .newTabSpec("Home")
                .setIndicator("Home",
                            res.getDrawable(R.drawable.home))
                .setContent(R.id.dTab1));
		
		mTabHost.addTab(mTabHost
                .newTabSpec("Search")
                .setIndicator("Leads",
                            res.getDrawable(R.drawable.zoom))
                .setContent(R.id.dTab2));
		
		mTabHost.addTab(mTabHost
                .newTabSpec("B2B")
                .setIndicator("B2B",
                            res.getDrawable(R.drawable.list))
                .setContent(R.id.dTab3));
		
		
		mTabHost.addTab(mTabHost
                .newTabSpec("Notifications")
                .setIndicator("VIBE",
                            res.getDrawable(R.drawable.envelope_open))
                .setContent(R.id.dTab4));
		
		
	
		
		mTabHost.addTab(mTabHost
                .newTabSpec("More...")
                .setIndicator("More...",
                            res.getDrawable(R.drawable.info))
                .setContent(R.id.dTab5));
		
		
		
		
		mTabHost.setOnTabChangedListener(this);
		
		
		// The listener is already set, so this switch runs onTabChanged, which loads searchLink
		// into webview2.
		mTabHost.setCurrentTab(1);
		
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview2.getSettings().setJavaScriptEnabled(true);
		webview3.getSettings().setJavaScriptEnabled(true);
		webview4.getSettings().setJavaScriptEnabled(true);

		Log.i("Main ", "Main Activity Start");


		// A link passed under urlToUse is shown on the Home tab; the switch comes first so that
		// onTabChanged does not replace it.
		String link = getIntent().getStringExtra(urlToUse);
		if (link != null) {
			mTabHost.setCurrentTab(0);
		}
		webview.loadUrl(link != null ? link : allOpportunitiesLink);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);	
			
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(ctx, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				if (url.startsWith("mailto:")) { //Check only for mailto
					MailTo mailTo = MailTo.parse(url); //Retrieve mailee's id
					Intent i = new Intent(Intent.ACTION_SEND); //Create our intent
					i.setType("text/plain"); //Type of the content is text
					i.putExtra(Intent.EXTRA_EMAIL, new String[] {mailTo.getTo()}); //Push the email id as extra
					i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject()); //Email subject!
					i.putExtra(Intent.EXTRA_CC, new String[] {mailTo.getCc()}); //Email cc list
					i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody()); //Email text content
					ctx.startActivity(i); //Start activity is required since we have a different context
					view.reload(); //Reload current webview so that it doesn't stay on email url
					return true; //Say WebCore we did the job.
				}
				
				// Returning true after loading here keeps every non-mailto link inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url)
			{
				//hide and show back button
				if(url.contains("Details.jsp"))
				{
				    // backImage is shared by all tabs, so whichever WebView finishes a page last
				    // sets its visibility.
				    Log.w(urlToUse, url );	
				    backImage.setVisibility(View.VISIBLE);
				}
				else
				{    Log.w(urlToUse, url ); 
					backImage.setVisibility(View.INVISIBLE);
				}    

				super.onPageFinished(view, url);				
			}
			
			
		});
		
		//Intercept downloads
		webview.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads leave the app: the URL goes to whatever activity handles ACTION_VIEW
				// for it.
				Intent viewer = new Intent(Intent.ACTION_VIEW);
				viewer.setData(Uri.parse(url));
				startActivity(viewer);
			}
		});
		
		//retrieving cookie:
		String XOND = settings.getString("XOND", "");
        // Each value is a whole name=value pair saved by splitCookies, or empty when nothing was
        // saved. The listener below captures them.
        String XONT = settings.getString("XONT", "");
        String XONU = settings.getString("XONU", "");


		// Subscribe to the push topic and hand the push token to the server as a cookie
		FirebaseInstanceId.getInstance().getToken();
		// onComplete runs on the main thread, so it can fire only after onCreate returns. That is
		// later than the sleep and sync below.
		FirebaseMessaging.getInstance().subscribeToTopic("weather")
				.addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(Task<Void> task) {
						String msg = getString(R.string.msg_subscribed);
						// getToken returns null until a token exists, and the cookie then reads
						// MBBS="null".
						String pushIDdv =  FirebaseInstanceId.getInstance().getToken();
						Log.d(TAG,"Subscribing 2 " +pushIDdv);
						if (!task.isSuccessful()) {
							msg = getString(R.string.msg_subscribe_failed);
						}
						// Cookie
						String cookieVendr =  "MBBS=\"" + pushIDdv + "\"";

						CookieSyncManager.createInstance(webview.getContext());
						CookieManager cookieManagerGlobal = CookieManager.getInstance();
						// All cookies are dropped first, so only the saved XON values and the two
						// set below remain.
						cookieManagerGlobal.removeSessionCookie();
						cookieManagerGlobal.removeAllCookie();
						cookieManagerGlobal.setAcceptCookie(true);

						//  wait for the cookies to be removed
						SystemClock.sleep(2000);
						// Saved cookies go to the login URL, while XONID and MBBS go to the portal
						// root.
						cookieManagerGlobal.setCookie(myDomain2, XOND);
						cookieManagerGlobal.setCookie(myDomain2, XONT);
						cookieManagerGlobal.setCookie(myDomain2, XONU);
						cookieManagerGlobal.setCookie(myDomain, "XONID=android");
                        cookieManagerGlobal.setCookie(myDomain, cookieVendr);
					}
				});

		// This blocks the UI thread for three seconds, then flushes the cookie store.
		SystemClock.sleep(3000);
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
		Log.i("Cookie", "XONID=android");


		initializeWebViews();

		// If open link
		Uri data = getIntent().getData();
		// Only a portal http(s) link in the url query parameter, or with no data in the url extra
		// of a notification, is opened. Anything else leaves the default tab showing.
		String url = data != null ? data.getQueryParameter("url") : getIntent().getStringExtra("url");
		if (isPortalUrl(url)) {
			// Switching the tab first makes onTabChanged load notifLink. The loadUrl after it
			// replaces that page with the requested one.
			mTabHost.setCurrentTab(3);
			webview4.loadUrl(url);

			Toast.makeText(this, url, Toast.LENGTH_LONG).show();

		}
	}
	// Accepts only http(s) links on the portal host
	private boolean isPortalUrl(String url) {
		if (url == null) {
			return false;
		}
		try {
			URI uri = new URI(url);
			String scheme = uri.getScheme();
			String host = uri.getHost();
			String portalHost = new URI(myDomain).getHost();
			return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
					&& uri.getUserInfo() == null
					&& host != null && host.equalsIgnoreCase(portalHost);
		} catch (URISyntaxException e) {
			return false;
		}
	}

    // Stores the XOND, XONT and XONU cookies in the preferences
  	public void splitCookies(String allCookies){
		// Null leaves the saved values untouched.
		if (allCookies == null) {
			return;
		}
		Log.i("cookie before split", "length " + allCookies.length());
		String xond = "";
		String xont = "";
		String xonu = "";
		// CookieManager joins pairs with "; ", so every part except the first starts with a space.
		// "XOND=1; XONT=2" splits into "XOND=1" and " XONT=2". Both forms are checked, and
		// substring(1) drops the space.
		String[] parts = allCookies.split(";");
		// Matching is by prefix, so a longer name starting with XOND also matches. When a name
		// repeats, the last part wins.
		for (int i = 0, len = parts.length; i < len; i++) {
			if(parts[i].startsWith(" XOND")) {
				xond = parts[i].substring(1);
				Log.i("XOND", "found");
			}
			if(parts[i].startsWith("XOND")) {
				xond = parts[i];
				Log.i("XOND", "found");
			}
			if(parts[i].startsWith(" XONT")) {
				xont = parts[i].substring(1);
				Log.i("XONT", "found");
			}
			if(parts[i].startsWith("XONT")) {
				xont = parts[i];
				Log.i("XONT", "found");
			}
			if(parts[i].startsWith("XONU")) {
				xonu = parts[i];
				Log.i("XONU", "found");
			}
			if(parts[i].startsWith(" XONU")) {
				xonu = parts[i]. substring(1);
				Log.i("XONU", "found");
			}
	}

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// A name that was not found is stored as empty, replacing the earlier value. commit writes
		// synchronously, so the values are saved before the activity goes on pausing or being
		// destroyed.
		editor.putString("XOND", xond);
		editor.putString("XONT", xont);
		editor.putString("XONU", xonu);
		editor.commit();

	}
	
	@Override
	protected void onDestroy(){
		// Cookies are saved before super. onPause does the same on every pause, so the stored copy
		// follows the latest session.
		CookieManager cookieManager = CookieManager.getInstance();
		CookieSyncManager.getInstance().sync();
		// Cookies are read here from Cookie.jsp, and onCreate writes them back to login.jsp.
		String allCookies = cookieManager.getCookie(myURL);
		Log.w("Cookie ", allCookies == null ? "none" : "present");
		splitCookies(allCookies);
		super.onDestroy();
	}
	
	@Override
	protected void onPause(){
		CookieManager cookieManager = CookieManager.getInstance();
		CookieSyncManager.getInstance().sync();
		String allCookies = cookieManager.getCookie(myURL);
		Log.w("Cookie ", allCookies == null ? "none" : "present");
		splitCookies(allCookies);	
		super.onPause();
	}

	public void initializeWebViews()
	{	
		webview4.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview4.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(ctx, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				if (url.startsWith("mailto:")) { //Check only for mailto
					MailTo mailTo = MailTo.parse(url); //Retrieve mailee's id
					Intent i = new Intent(Intent.ACTION_SEND); //Create our intent
					i.setType("text/plain"); //Type of the content is text
					i.putExtra(Intent.EXTRA_EMAIL, new String[] {mailTo.getTo()}); //Push the email id as extra
					i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject()); //Email subject!
					i.putExtra(Intent.EXTRA_CC, new String[] {mailTo.getCc()}); //Email cc list
					i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody()); //Email text content
					ctx.startActivity(i); //Start activity is required since we have a different context
					view.reload(); //Reload current webview so that it doesn't stay on email url
					return true; //Say WebCore we did the job.
				}
				
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url)
			{
				//hide and show back button
				if(url.contains("Details.jsp"))
				{
				    Log.w(urlToUse, url );	
				    backImage.setVisibility(View.VISIBLE);
				}
				else
				{    Log.w(urlToUse, url ); 
					backImage.setVisibility(View.INVISIBLE);
				}    
				
				super.onPageFinished(view, url);				
			}			
		});
		
		//Intercept downloads
		webview4.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent viewer = new Intent(Intent.ACTION_VIEW);
				viewer.setData(Uri.parse(url));
				startActivity(viewer);
			}
		});
		
		
		//webview2
		
		webview2.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview2.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(ctx, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				if (url.startsWith("mailto:")) { //Check only for mailto
					MailTo mailTo = MailTo.parse(url); //Retrieve mailee's id
					Intent i = new Intent(Intent.ACTION_SEND); //Create our intent
					i.setType("text/plain"); //Type of the content is text
					i.putExtra(Intent.EXTRA_EMAIL, new String[] {mailTo.getTo()}); //Push the email id as extra
					i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject()); //Email subject!
					i.putExtra(Intent.EXTRA_CC, new String[] {mailTo.getCc()}); //Email cc list
					i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody()); //Email text content
					ctx.startActivity(i); //Start activity is required since we have a different context
					view.reload(); //Reload current webview so that it doesn't stay on email url
					return true; //Say WebCore we did the job.
				}
				
				view.loadUrl(url);
				return true;
			}
			
			
			@Override
			public void onPageFinished(WebView view, String url)
			{
				//hide and show back button
				if(url.contains("Details.jsp"))
				{
				    Log.w(urlToUse, url );	
				    backImage.setVisibility(View.VISIBLE);
				}
				else
				{    Log.w(urlToUse, url ); 
					backImage.setVisibility(View.INVISIBLE);
				}    
				
				super.onPageFinished(view, url);				
			}
			
			
		});

	
		
		//Intercept downloads
		webview2.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent viewer = new Intent(Intent.ACTION_VIEW);
				viewer.setData(Uri.parse(url));
				startActivity(viewer);
			}
		});
		
		
		//webview3
		
		webview3.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview3.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(ctx, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				if (url.startsWith("mailto:")) { //Check only for mailto
					MailTo mailTo = MailTo.parse(url); //Retrieve mailee's id
					Intent i = new Intent(Intent.ACTION_SEND); //Create our intent
					i.setType("text/plain"); //Type of the content is text
					i.putExtra(Intent.EXTRA_EMAIL, new String[] {mailTo.getTo()}); //Push the email id as extra
					i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject()); //Email subject!
					i.putExtra(Intent.EXTRA_CC, new String[] {mailTo.getCc()}); //Email cc list
					i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody()); //Email text content
					ctx.startActivity(i); //Start activity is required since we have a different context
					view.reload(); //Reload current webview so that it doesn't stay on email url
					return true; //Say WebCore we did the job.
				}
				
				view.loadUrl(url);
				return true;
			}			
			
			
		});

	
		
		//Intercept downloads
		webview3.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent viewer = new Intent(Intent.ACTION_VIEW);
				viewer.setData(Uri.parse(url));
				startActivity(viewer);
			}
		});
	}
	
	//This tells to go back in the history of the current tab
	public void URLback(View v)	{
		// Tab 1 steps back one entry, while tabs 2 and 4 do nothing.
		if ( mTabHost.getCurrentTab() == 1 )  {          
			webview2.goBack();			
		}
		else if ( mTabHost.getCurrentTab() == 3 ) 	{  
					WebBackForwardList mWebBackForwardList = webview4.copyBackForwardList();
					String historyUrl;
					try {
						// With no previous entry this throws, and the catch ends the call.
						historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
					} catch (Exception e) {
						return;
					}

					// The previous entry decides the step count: 1 for a search list, 2 when it is
					// a Details page, 5 for aeagnt.jsp, and 1 otherwise.
					if (historyUrl.contains("searchSolicitationsAll.jsp")) {
						webview4.goBack();
					} else if (historyUrl.contains("Details.jsp")) {
						webview4.goBackOrForward(-2);
					} else if (historyUrl.contains("aeagnt.jsp")){
						webview4.goBackOrForward(-5);
					} else
						webview4.goBack();
        }

		else if ( mTabHost.getCurrentTab() == 0 ) 		{
			Log.d(TAG,"MESSAGEDV: tab0");
			WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
			String historyUrl;
			try {
				// On this tab the fallback is to reload the start page, both when there is no
				// previous entry and when the entry matches none of the known pages.
				historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
				Log.d(TAG,"MESSAGEDV: "+ historyUrl);
			} catch (Exception e) {
				Log.d(TAG,"MESSAGEDV: Except");
				webview.loadUrl(allOpportunitiesLink);
				return;
			}

			if (historyUrl.contains("searchSolicitationsAll.jsp")) {
				webview.goBack();
			} else if (historyUrl.contains("Details.jsp")) {
				webview.goBackOrForward(-2);
				Log.d(TAG,"MESSAGEDV: Details" );
			} else if (historyUrl.contains("aeagnt.jsp")){
				webview.goBackOrForward(-5);
			} else
				webview.loadUrl(allOpportunitiesLink);
		}
	}
	
	public void moreClick(View v) {
		switch (v.getId())
		{
			case R.id.morerow6:
				// INFO_SECTION is the request code that onActivityResult acts on.
				startActivityForResult(new Intent(this, profile.class), INFO_SECTION);
				break;
		}
		}

	@Override
	public void onTabChanged(String currentTabApp) {
		// Keys are tab tags. Every switch loads the tab's start page, replacing whatever page the
		// tab was showing.
		if(currentTabApp.equals("Notifications"))
		{
			Log.w("Pressed", "Notifications Tab");
			webview4.loadUrl(notifLink);
	    }
	    else if(currentTabApp.equals("Home"))
	    {
    		webview.loadUrl(allOpportunitiesLink);
	    }
	    else if(currentTabApp.equals("Search"))
	    {
	    	webview2.loadUrl(searchLink);
	    }
	    else if(currentTabApp.equals("B2B"))
	    {
	    	webview3.loadUrl(b2bLink);
	    }

	    else if(currentTabApp.equals("More..."))
	    {
	    	// The More tab has no web content to load
	    }	

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//Override the onActivity result to reset the login information if the user logs out	
		super.onActivityResult(requestCode, resultCode, data);
		Log.w("XONT", "l");
		// Any result but RESULT_CANCELED from request INFO_SECTION resets the login cookies.
		if (resultCode == RESULT_CANCELED) {
			// no-op
		}
		else {
			Log.w("XONT", "l");
			if ((requestCode == INFO_SECTION) ){
				String XOND = "";
				String XONT = "";
				String XONU = "";

				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);	
				SharedPreferences.Editor editor = settings.edit();
				// XONT and XONU are cleared, but XOND is not written, so it keeps its saved value.
				editor.putString("XONT", XONT);
				editor.putString("XONU", XONU);
				editor.commit();
				Log.w("XONT", "l"+"");
                
                CookieManager cookieManagerGlobal = CookieManager.getInstance();
                CookieSyncManager.getInstance().sync();
                cookieManagerGlobal.removeSessionCookie();
                cookieManagerGlobal.removeAllCookie();
                cookieManagerGlobal.setAcceptCookie(true);
                                               
                //  wait for the cookies to be removed                        
                SystemClock.sleep(2000);
     	                   
                //valid cookie
                SharedPreferences settings2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);    
                XOND = settings2.getString("XOND", "");
                XONT = settings2.getString("XONT", "");
                XONU = settings2.getString("XONU", "");
                // An empty XOND falls back to XONBS=default.
                if(XOND==null || XOND.equals("")){
                	XOND ="XONBS=default";
                }
     	                    
                //add cookie here
                cookieManagerGlobal.setCookie(myDomain2, XOND);                        
                cookieManagerGlobal.setCookie(myDomain2, XONT);
                cookieManagerGlobal.setCookie(myDomain2, XONU);
                // This XONID value differs from the one set in onCreate.
                cookieManagerGlobal.setCookie(myDomain, "XONID=Android Native App");
     	                    
                CookieSyncManager.getInstance().sync();
        		Log.i("Cookie", "XONID=Android Native App");	
			}	
		}
	}


}
