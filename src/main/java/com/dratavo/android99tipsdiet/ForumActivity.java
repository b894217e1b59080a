/*
 * Shows the bundled forum page in a WebView with JavaScript enabled, and page-load progress drives
 * a progress bar. Every navigation first passes through checkWebViewConnection, which uses the
 * same offline state as the contact screen. While offline it shows the error page and keeps the
 * first URL tried, then reloads that URL once the network returns. Links containing "/back", and
 * the Back key, both run history.back() in the page instead of leaving the activity.
 */
package com.dratavo.android99tipsdiet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class ForumActivity extends Activity {

    final Activity activity = this;
    WebView webView, videoView;
    ProgressBar myProgressBar;
    /**
     * Shared between calls to checkWebViewConnection. errorURL keeps the URL to reload once the
     * connection returns.
     */
    boolean errorInConnection = false;
    String errorURL = "";
    int myProgress = 0;
	
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_forum);

        
        myProgressBar = (ProgressBar) findViewById(R.id.progressbar_default);
        webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
		webView.loadUrl("file:///android_asset/tab-forum.html");
        webView.setBackgroundColor(Color.TRANSPARENT);
	
        webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
                ForumActivity.this.setProgressBar(progress);
         }
        });
        
        webView.setWebViewClient(new WebViewClient(){
      	  @Override
      	  public boolean shouldOverrideUrlLoading(WebView view, String url){
      		  // The connection check runs first. While offline, a "/back" link still runs
      		  // history.back() after the error page is requested.
      		  boolean redirected = checkWebViewConnection(view,url);
      		  if(url.contains("/back")) {
    			  webView.loadUrl("javascript:history.back()");
    			  return true;
    		  }
      		  
      		  // True means the check already loaded a page, so the WebView skips this URL. False
      		  // lets the WebView load it as usual.
      		  return redirected;
      	  }
});
        
    }
  
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key is acted on. Back is always consumed here, so it
        // moves back through page history and never finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	webView.loadUrl("javascript:history.back()");
            return true;
        }
        return super.onKeyDown(keyCode, event);
        }
    
    public void setProgressBar(int progress) {
		// Progress from the WebChromeClient runs from 0 to 100. The bar hides exactly at 100 and
		// shows for any lower value.
		myProgressBar.setProgress(progress*100);
		if (progress==100) 
			myProgressBar.setVisibility(View.GONE);
		else
			myProgressBar.setVisibility(View.VISIBLE);
    }
    
    /**
     * When offline, the first URL tried is saved and the error page is shown. Once back online,
     * the next navigation reloads that saved URL. URLs containing "reconnect" are never saved.
     * Returns true when it loaded one of these pages instead of the URL.
     */
    public boolean checkWebViewConnection(WebView webView, String url) {
		
		// While online with a saved failure, the saved URL is loaded instead of the requested one
		// and the flag is cleared. Otherwise the call returns false.
		if (isNetworkAvailable(this)) {
			if (errorInConnection) {
				webView.loadUrl(errorURL);
				errorInConnection=false;
				return true;
			}
		}
		else {
			// A URL containing "reconnect" is never saved. Once a URL is saved, later URLs do not
			// replace it until the network returns.
			if ((url.indexOf("reconnect") == -1) && (!errorInConnection)) {
				errorURL=url;
				errorInConnection=true;
			}
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
    		webView.loadUrl("file:///android_asset/error.html");
    		return true;
		}
		return false;
	}
    
    public static boolean isNetworkAvailable(Context context) {
        // The same test as the cover screen's: mobile connected, or Wi-Fi connected or connecting.
        return MainActivity.isNetworkAvailable(context);
    }

}
