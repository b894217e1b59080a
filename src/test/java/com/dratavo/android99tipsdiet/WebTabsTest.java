/*
 * Covers the tab bar and the three WebView tabs. checkWebTab runs what the forum, video and
 * contact tabs share: the asset page loaded first, a progress bar that scales and hides, a back
 * link and the Back key mapped to a scripted history.back, offline links sent to the error page
 * and replayed online, and a device without mobile networking loading links normally. The video
 * and contact tests add their own link handling, with links read from the asset pages so they
 * follow changes to those pages.
 */
package com.dratavo.android99tipsdiet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    private static ShadowWebView web(Activity activity) {
        // Every tab's WebView has the id R.id.webview, so one lookup serves all three.
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    /** The links of an asset page that start with the prefix. */
    private static List<String> links(Activity activity, String page, String prefix) throws Exception {
        try (InputStream in = activity.getAssets().open(page)) {
            // The \A delimiter makes next() return the whole asset as one string; the pattern
            // captures each double-quoted href value that starts with the prefix, and
            // Pattern.quote makes characters such as a dot in the prefix literal.
            Matcher m = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*)\"")
                    .matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<String> found = new ArrayList<String>();
            while (m.find()) {
                // Pages write & inside attributes as &amp;, while the link the WebView hands over
                // has a plain &, so the entity is undone before comparing.
                found.add(m.group(1).replace("&amp;", "&"));
            }
            return found;
        }
    }

    /** What the three web tabs share: their page, the progress bar, going back, the offline page. */
    private static void checkWebTab(Activity activity, String page) {
        ShadowWebView web = web(activity);
        WebView view = (WebView) activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/" + page, web.getLastLoadedUrl());

        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressbar_default);
        web.getWebChromeClient().onProgressChanged(view, 40);
        // Progress is scaled by 100, so 40 percent shows as 4000; at 100 the bar is full and GONE,
        // not just INVISIBLE.
        assertEquals(4000, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        web.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals(View.GONE, bar.getVisibility());

        WebViewClient client = web.getWebViewClient();
        // The back link is consumed and, instead of being loaded, runs history.back in the page.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://www.tipsite.example/back"));
        assertEquals("javascript:history.back()", web.getLastLoadedUrl());
        // Reloading the page first means the next check can only pass if the Back key itself loads
        // the script.
        view.loadUrl("file:///android_asset/" + page);
        // Back returns true, so the key is handled and the WebView goes back through the script.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("javascript:history.back()", web.getLastLoadedUrl());

        // The page loaded in place of a link is not replaced by that link.
        Network.set(false);
        // Offline, both links are consumed and the error page loads; only the first link is kept,
        // so a third link clicked once online loads the first one.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://www.tipsite.example/first"));
        assertTrue(client.shouldOverrideUrlLoading(view, "http://www.tipsite.example/second"));
        assertEquals("file:///android_asset/error.html", web.getLastLoadedUrl());
        Network.set(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "http://www.tipsite.example/next"));
        assertEquals("http://www.tipsite.example/first", web.getLastLoadedUrl());

        // A Wi-Fi-only device has no mobile network: its links load as usual.
        Network.withoutMobile();
        // Wi-Fi stays connected from the earlier set(true); false lets the WebView load the link
        // itself, and the shadow records only loadUrl calls, so the last URL is unchanged.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://www.tipsite.example/wifi"));
        assertEquals("http://www.tipsite.example/first", web.getLastLoadedUrl());
    }

    @Test
    public void tabBarRunsFiveTabsAndTitlesTheSelectedOne() {
        TabBarActivity bar = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        TextView title = (TextView) bar.findViewById(R.id.tabtitle);
        TabHost host = bar.tabHost;
        // Five indicators; for each index the loop checks the tag, the title text, the embedded
        // activity's class and the selection state.
        assertEquals(5, host.getTabWidget().getChildCount());
        assertEquals("Accueil", title.getText().toString());
        String[] tags = {"Accueil", "Conseil", "Forum", "Video", "Contact"};
        Class<?>[] screens = {AccueilActivity.class, ConseilActivityGroup.class, ForumActivity.class,
                VideoActivity.class, ContactActivity.class};
        for (int i = 0; i < tags.length; i++) {
            host.setCurrentTab(i);
            assertEquals(tags[i], host.getCurrentTabTag());
            assertEquals(tags[i], title.getText().toString());
            // The tab tag is also the id the LocalActivityManager keeps the tab's activity under.
            assertEquals(screens[i], bar.getLocalActivityManager().getActivity(tags[i]).getClass());
            assertTrue(host.getTabWidget().getChildAt(i).isSelected());
        }
    }

    @Test
    public void forumTab() {
        checkWebTab(Robolectric.buildActivity(ForumActivity.class).setup().get(), "tab-forum.html");
    }

    @Test
    public void videoTabOpensYouTubeLinks() throws Exception {
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
        checkWebTab(videos, "tab-videos.html");
        List<String> youtube = links(videos, "tab-videos.html", "http://www.youtube.com/");
        // Two links are needed: the first is tried with no app to take it, the second with a
        // registered app.
        assertTrue(youtube.size() >= 2);
        WebView view = (WebView) videos.findViewById(R.id.webview);

        // No installed app takes the link: the in-app player shows it.
        assertTrue(web(videos).getWebViewClient().shouldOverrideUrlLoading(view, youtube.get(0)));
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(YouTubeVideoActivity.class.getName(), player.getComponent().getClassName());
        Activity playing = Robolectric.buildActivity(YouTubeVideoActivity.class, player).setup().get();
        // YouTubeVideoActivity sets a bare WebView as its content view, so the content frame's
        // first child is that WebView.
        WebView screen = (WebView) ((ViewGroup) playing.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(youtube.get(0), shadowOf(screen).getLastLoadedUrl());

        // An app that takes it gets the link itself.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.player";
        app.activityInfo.name = "Player";
        // Registers an app for exactly this VIEW intent, so the second link now resolves.
        shadowOf(videos.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(youtube.get(1))), app);
        web(videos).getWebViewClient().shouldOverrideUrlLoading(view, youtube.get(1));
        Intent viewIntent = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewIntent.getAction());
        assertEquals(youtube.get(1), viewIntent.getDataString());
        // A null component marks an implicit intent: the system picks the resolving app instead of
        // the in-app player.
        assertEquals(null, viewIntent.getComponent());
    }

    @Test
    public void contactTabMailtoOpensMailComposer() throws Exception {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        checkWebTab(contact, "tab-contact.html");
        // The first mailto link of the contact page must produce the same chooser as MainActivity
        // does, so the check is shared.
        String mailto = links(contact, "tab-contact.html", "mailto:").get(0);
        assertTrue(web(contact).getWebViewClient().shouldOverrideUrlLoading(
                (WebView) contact.findViewById(R.id.webview), mailto));
        MainActivityTest.assertMailComposer(contact);
    }
}
