package com.dratavo.android99tipsdiet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.List;

public class VideoActivity extends Activity {
    final Activity activity = this;
    boolean errorInConnection = false;
    String errorURL = "";

    ProgressBar myProgressBar;
    WebView webView;
    WebView videoView;
    int myProgress = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_forum);

        //Webview Progress Bar Initialize
        myProgressBar = (ProgressBar) findViewById(R.id.progressbar_default);

        //WebView Set
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // Password and form-data saving are kept turned on for pages loaded in this view.
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webView.loadUrl("file:///android_asset/tab-videos.html");

        // The transparent background lets the layout behind it show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                VideoActivity.this.setProgressBar(progress);
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Runs before every navigation. When offline, it switches the page to the local
                // error page, and the link is then not loaded.
                boolean handledOverride = checkWebViewConnection(view, url);

                if (url.indexOf("www.youtube.com") != -1) {
                    startVideoVND(url);
                    // Reloading the current page keeps the WebView where it was while the video
                    // opens elsewhere.
                    view.reload();
                    handledOverride = true;
                } else if (url.contains("/back")) {
                    webView.loadUrl("javascript:history.back()");
                    handledOverride = true;
                }

                return handledOverride;
            }
        });
    }

    /*
     * On Back Key Down Func
     * @param keycode
     * @param event
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not key repeats. It always goes back in the page
        // history, so this key never finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            webView.loadUrl("javascript:history.back()");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * WebView Progress bar Set
     * @param int progress
     */
    public void setProgressBar(int progress) {
        // The progress callback gives 0 to 100; the ×100 assumes a bar maximum of 10000.
        myProgressBar.setProgress(progress * 100);
        if (progress == 100) myProgressBar.setVisibility(View.GONE);
        else myProgressBar.setVisibility(View.VISIBLE);
    }

    /*
     * Check Network Connection
     * @param WebView webview, String url
     * @return true when it loaded the error page or the stored URL instead of url
     */
    public boolean checkWebViewConnection(WebView webView, String url) {
        if (!isNetworkAvailable(this)) {
            // The first failing URL is remembered, but "reconnect" links are never stored, so the
            // retry page doesn't replace the real target.
            if (url.indexOf("reconnect") == -1) {
                if (!errorInConnection) {
                    errorURL = url;
                    errorInConnection = true;
                }
            }
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/error.html");
            return true;
        } else {
            // Once back online, the stored URL is reloaded once and the flag is cleared.
            if (errorInConnection) {
                webView.loadUrl(errorURL);
                errorInConnection = false;
                return true;
            }
        }
        return false;
    }

    /*
     * Check Network Statement
     * @param Context called-context
     */
    public static boolean isNetworkAvailable(Context ctx) {
        // The same test as the cover screen's: mobile connected, or Wi-Fi connected or connecting.
        return MainActivity.isNetworkAvailable(ctx);
    }

    /*
     * Youtube video start - Browser or Youtube Middleware
     * @param String vnd
     */
    private void startVideoVND(String vnd) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(vnd));
        List<ResolveInfo> ril = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        // If no app can handle the link, the in-app player gets the same URL instead.
        if (ril.size() == 0) {
            i.setClass(getApplicationContext(), YouTubeVideoActivity.class);
        }
        startActivity(i);
    }

}
