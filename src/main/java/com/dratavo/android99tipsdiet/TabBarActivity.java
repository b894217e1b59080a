/*
 * Hosts the app's five screens as tabs, each launching its own activity, under a custom title view
 * that shows the selected tab's tag. onCreate builds and styles the tabs and registers this class
 * as the change listener, so onTabChanged keeps the title in step with the selection.
 */
package com.dratavo.android99tipsdiet;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

public class TabBarActivity extends TabActivity implements TabHost.OnTabChangeListener {
    TabHost tabHost;

    /*
     * On Create TabBar Activity
     * @param Bundle savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.tab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setOnTabChangedListener(this);

        // Each tag also serves as the tab id passed to onTabChanged, and so becomes the title
        // text.
        TabHost.TabSpec FirstTabSpec = tabHost.newTabSpec("Accueil");
        TabHost.TabSpec SecondTabSpec = tabHost.newTabSpec("Conseil");
        TabHost.TabSpec ThirdTabSpec = tabHost.newTabSpec("Forum");
        TabHost.TabSpec FourthTabSpec = tabHost.newTabSpec("Video");
        TabHost.TabSpec FifthTabSpec = tabHost.newTabSpec("Contact");

        FirstTabSpec.setIndicator("Accueil", getResources().getDrawable(R.drawable.ic_tab_accueil));
        SecondTabSpec.setIndicator("Conseil", getResources().getDrawable(R.drawable.ic_tab_conseil));
        ThirdTabSpec.setIndicator("Forum", getResources().getDrawable(R.drawable.ic_tab_forum));
        FourthTabSpec.setIndicator("Video", getResources().getDrawable(R.drawable.ic_tab_videos));
        FifthTabSpec.setIndicator("Contact", getResources().getDrawable(R.drawable.ic_tab_contact));

        /* tabHost Content Set */
        FirstTabSpec.setContent(new Intent(this, AccueilActivity.class));
        SecondTabSpec.setContent(new Intent(this, ConseilActivityGroup.class));
        ThirdTabSpec.setContent(new Intent(this, ForumActivity.class));
        FourthTabSpec.setContent(new Intent(this, VideoActivity.class));
        FifthTabSpec.setContent(new Intent(this, ContactActivity.class));

        tabHost.addTab(FirstTabSpec);
        tabHost.addTab(SecondTabSpec);
        tabHost.addTab(ThirdTabSpec);
        tabHost.addTab(FourthTabSpec);
        tabHost.addTab(FifthTabSpec);


        // Runs after all five tabs exist, so each indicator view gets the transparent gradient
        // background with dithering turned on.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.gradient_transparent));
            tabHost.getTabWidget().getChildAt(i).getBackground().setDither(true);
        }
        tabHost.getTabWidget().setCurrentTab(0);
    }

    /*
     * On Tab Change Listener 
     * @param String tabId
     */
    public void onTabChanged(String tabId) {
        Log.i("tab", tabId);
        TextView title = (TextView) findViewById(R.id.tabtitle);
        title.setText(tabId);
    }
}
