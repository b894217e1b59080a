package com.dratavo.android99tipsdiet;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * In-app player for a YouTube link that no installed app takes: shows the intent's URL.
 */
public class YouTubeVideoActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView videoView = new WebView(this);
        videoView.getSettings().setJavaScriptEnabled(true);
        setContentView(videoView);
        // Loads whatever URL the intent carries as data; the video tab passes the tapped link.
        videoView.loadUrl(getIntent().getDataString());
    }
}
