/*
 * Shows a full-screen, portrait WebView that loads a remote registration page until a stored flag
 * says registration is done, and a bundled options menu page after that. onCreate picks the first
 * page through displayRegPage, then installs a WebViewClient that routes each navigation. With no
 * network it records the failed url. Success, back and reconnect urls switch to local pages, and
 * mailto and tel urls become email and dialer intents. The flag is kept in SharedPreferences under
 * "regpage", written by regPageDisplayed and read by checkRegPageStatus. The static canTouch field
 * decides whether a touch on the WebView opens TabBarActivity.
 */
package com.dratavo.android99tipsdiet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

public class MainActivity extends Activity {
    WebView coverView;
    final Activity activity = this;
    /**
     * First url refused while offline; it is kept after a reconnect clears the error flag, and its
     * "account" substring decides whether reconnecting returns to the menu.
     */
    String errorURL = "";
    /**
     * True while an offline failure is pending, so only the first failed url is recorded until a
     * reconnect url resets it.
     */
    boolean errorInConnection = false;
    boolean displayreg = false;
    /**
     * Static, so it is shared by every instance of this activity; set when the menu page is shown
     * and cleared after TabBarActivity is launched, so one touch opens it once per menu load.
     */
    static boolean canTouch = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        coverView = (WebView)findViewById(R.id.MainView);
        coverView.setBackgroundColor(Color.TRANSPARENT);
        // The first page is chosen from the stored flag before the client below is installed.
        displayRegPage();
        
        coverView.setWebViewClient(new WebViewClient() {
        	
            // Returning true keeps the WebView from loading the url itself, and false lets it
            // load. The substring tests run in order, so a url containing both "success.asp" and
            // "mailto" takes the success branch.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	Log.i("activity","url = " + url );
            	boolean result = true;
            	// checkWebViewConnection already loads error.html when offline, so this branch
            	// only updates state. For example, an offline tap on an account url stores it and
            	// sets the flag; a later online "/reconnect" then reloads the menu and clears the
            	// flag.
            	if (! checkWebViewConnection()) {
            		// no connection: the url is not loaded; unless it is a reconnect url
            		// and no error is pending yet, remember the url and set the error flag
            		if (url.indexOf("reconnect") == -1) {
            			if (! errorInConnection ) {
            				errorURL = url;
            				errorInConnection = true;
            			}
            		}
            		result  = true;
            	} else {
            		// if we are here we have the connection; when the success.asp page is loaded
            		// the registration is complete, so we load the options-menu page
            		if (url.indexOf("success.asp") != -1) {
            	    	coverView.clearCache(true);
            	    	coverView.loadUrl("file:///android_asset/options-menu.html");
            	    	result = false;
            	    	// Arms the touch listener so the next touch on the menu opens the tab bar.
            	    	canTouch = true;
            	    	
            		} else {
                    	if (url.indexOf("/retour") != -1) {
                    		// back link: load the options-menu page
                    		coverView.loadUrl("file:///android_asset/options-menu.html");
                    		result = false;
                    	} else {
                    		if (url.indexOf("/reconnect") != -1) {
                    			// when reconnecting after a failed account url,
                    			// reload the menu page as well
                        		if (errorURL.indexOf("account") != -1) {                        			
                            		coverView.loadUrl("file:///android_asset/options-menu.html");
                        		}
                        		// Only the flag is reset; errorURL keeps its old value until the
                        		// next offline failure overwrites it.
                        		errorInConnection = false;	
                        		result = true;
                    		} else {
                            	if (url.indexOf("mailto") != -1) {
                            		// let's format the mailto url
                            		String mailtoString = formatMailTo(url);
                            		// let call the email composer
                            		callMailComposer(mailtoString);
                            		result = true;
                            	} else {
                                	// ACTION_DIAL opens the dialer with the number filled in but
                                	// does not place the call.
                                	if (url.indexOf("tel:") != -1) {
                                		Uri uri = Uri.parse(url);
                                		Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
                                		startActivity(dialIntent);
                                		result = true;
                                	} else {
                                		// Any other url loads normally in the WebView.
                                		result= false;
                                	}            		
                            	}
                        	}
                    	}
            		}
            	}
            	return result;    		
        		
           }

			public void onPageFinished (WebView view, String url) {
        		// when the registration is done the success.asp page is loaded;
        		// clear the cache, load the menu page and remember that the
        		// registration is done
            	Log.i("onPageFinished","url = " + url );
            	
        		// Unlike the success branch in shouldOverrideUrlLoading, this one also stores
        		// "regdone", so later launches skip the registration page.
        		if (url.indexOf("success.asp") != -1) {
        	    	coverView.clearCache(true);
        	    	coverView.loadUrl("file:///android_asset/options-menu.html");
        	    	canTouch = true;
        	    	regPageDisplayed(1);    	    	
        		}    		
			}          	   
      } );
        
	    WebSettings webSettings = coverView.getSettings();
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);	    
            	
   	    coverView.setWebChromeClient(new WebChromeClient() {
   		});
         
        
        // Returns false so the WebView still gets the event for scrolling and link taps.
        coverView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	if (checkRegPageStatus().equalsIgnoreCase("regdone") && canTouch) {            		
                    Intent free = new Intent(getApplicationContext(), TabBarActivity.class);
                    startActivityForResult(free,0);
                    canTouch = false;
            	} else {
            		if (checkRegPageStatus().equalsIgnoreCase("defaultvalue") || checkRegPageStatus().equalsIgnoreCase("notyetdone")) {
            			// registration not done: reload the registration page if flagged
            	      	if (displayreg) {            				
                			coverView.clearCache(true);
                			coverView.loadUrl("http://www.tipsapp.example/iphoneapps/iqtest-and/reg.asp");            				
                			displayreg = false;
            			}            			
            		}
            	}
                return false;
             }
        });               	        
    }
   
	/**
	 * Any value other than 1 stores "notyetdone".
	 */
	public void regPageDisplayed (int regDone) {
		SharedPreferences settings = getSharedPreferences("99TipsDiet",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();				
		if (regDone == 1) {
			editor.putString("regpage", "regdone");
		} else {
			editor.putString("regpage", "notyetdone");
		}
		editor.commit();
	}
	
	/**
	 * Returns "defaultvalue" when the key was never written, as on first launch.
	 */
	public String checkRegPageStatus() {		
		SharedPreferences aSetting = getSharedPreferences("99TipsDiet",MODE_WORLD_READABLE);
		String status = aSetting.getString("regpage", "defaultvalue");	
		return status;
	}
	
	/**
	 * Only the three known values are handled; any other stored string leaves the WebView without
	 * a page. The first two are compared case-sensitively and "regdone" case-insensitively.
	 */
	public void displayRegPage() {
		if (checkRegPageStatus().equals("defaultvalue") || checkRegPageStatus().equals("notyetdone")) {
    		// in this case we will load the registration page as well
			coverView.loadUrl("http://www.tipsapp.example/iphoneapps/99tipsdiet/reg.asp");	
		} else {
			if (checkRegPageStatus().equalsIgnoreCase("regdone")) {
				canTouch = true;
				coverView.loadUrl("file:///android_asset/options-menu.html");				
			}
		}		
	}
	
	public boolean checkWebViewConnection () {
		boolean validURL = true;
		// let's check if there is a network access	
		if (!isNetworkAvailable(getApplicationContext())) {
			// if there is no access, let's flag this condition and load the error page
			validURL = false;
			coverView.loadUrl("file:///android_asset/error.html");
		}
		return validURL;		
	}
	
	/**
	 * A null NetworkInfo means the device has no such network type. Mobile must be connected,
	 * while wifi also counts while still connecting.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connec =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((mobile != null && mobile.isConnected()) || 
			(wifi != null && wifi.isConnectedOrConnecting())) {
			return true;
		} else {
		   return false;
		}
	}
   	
	public String formatMailTo (String url) {
		String result = URLEncoder.encode(url);
		result = result.replace("mailto%3A", "mailto:");
		result = result.replace("%3F", "?");
		result = result.replace("%26", "&");
		result = result.replace("%3D", "=");
  	   	return result;
	}

	/**
	 * Subject and body come from the mailto query parameters, and the single recipient is wrapped
	 * in an array as EXTRA_EMAIL expects. The chooser lets the user pick the mail app.
	 */
	public void callMailComposer (String mailtoString) {
		MailTo mt = MailTo.parse(mailtoString);
		final String mySubject = mt.getSubject();
		Log.i("activity email","mySubject = " + mySubject + " body = " + mt.getBody());
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mySubject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mt.getBody());
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}	
    	
}
