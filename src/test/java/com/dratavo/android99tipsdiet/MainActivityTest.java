/*
 * Drives MainActivity's cover WebView through its WebViewClient in Robolectric: the registration
 * page first, the menu once the success page finishes, then the tab bar on a touch. It also covers
 * offline links, which go to the error page and are replayed online, and mailto and tel links,
 * which become intents for other apps. State is read from the shadow's last loaded URL and next
 * started activity, and from the activity's own fields.
 */
package com.dratavo.android99tipsdiet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String MENU = "file:///android_asset/options-menu.html";

    /**
     * setup() runs create, start and resume; each call builds a new activity, but registration
     * kept by the app carries over, as the first test's last check shows.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Only the latest loadUrl call is recorded, so checks see what the view was last told to load,
     * not what finished loading.
     */
    private static String loaded(MainActivity activity) {
        return shadowOf(activity.coverView).getLastLoadedUrl();
    }

    private static WebViewClient client(MainActivity activity) {
        return shadowOf(activity.coverView).getWebViewClient();
    }

    /**
     * One ACTION_DOWN at (10, 10) with times 0 and no meta state; no UP follows, so the tab bar
     * must start on the down alone.
     */
    private static void touch(WebView view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void registrationThenMenuThenTabs() {
        MainActivity activity = start();
        assertEquals("http://www.tipsapp.example/iphoneapps/99tipsdiet/reg.asp", loaded(activity));
        assertEquals("defaultvalue", activity.checkRegPageStatus());

        // The client is called directly; the URL passed as finished, not any loaded content, moves
        // the status to regdone.
        client(activity).onPageFinished(activity.coverView, "http://www.tipsapp.example/success.asp");
        assertEquals("regdone", activity.checkRegPageStatus());
        assertEquals(MENU, loaded(activity));

        touch(activity.coverView);
        Intent tabs = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabBarActivity.class.getName(), tabs.getComponent().getClassName());

        // Registration is kept: the next start shows the menu at once.
        assertEquals(MENU, loaded(start()));
    }

    @Test
    public void offlineLinkShowsErrorPageAndKeepsFirstUrl() {
        MainActivity activity = start();
        Network.set(false);
        // A true return means the client handles the link and the WebView does not load it. The
        // second offline link also ends on the error page, yet errorURL keeps the first.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.coverView, "http://www.tipsapp.example/account.asp"));
        client(activity).shouldOverrideUrlLoading(activity.coverView, "http://www.tipsapp.example/other.asp");
        assertEquals("file:///android_asset/error.html", loaded(activity));
        assertEquals("http://www.tipsapp.example/account.asp", activity.errorURL);

        // Back online, the error page's reconnect link brings the menu back for an account page.
        Network.set(true);
        client(activity).shouldOverrideUrlLoading(activity.coverView, "http://www.tipsapp.example/reconnect");
        assertEquals(MENU, loaded(activity));
        assertFalse(activity.errorInConnection);
    }

    @Test
    public void mailtoLinkOpensMailComposer() {
        MainActivity activity = start();
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.coverView,
                "mailto:contact@tipsite.example?subject=Question&body=Bonjour"));
        assertMailComposer(activity);
    }

    /** The activity opened a chooser to send a mail to contact@tipsite.example. */
    static void assertMailComposer(Activity activity) {
        // The send intent is wrapped in a chooser and comes out of EXTRA_INTENT; the mailto's
        // subject and body parameters become EXTRA_SUBJECT and EXTRA_TEXT, and the recipient the
        // first EXTRA_EMAIL entry.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("contact@tipsite.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Question", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Bonjour", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void telLinkOpensDialer() {
        MainActivity activity = start();
        // A tel link becomes ACTION_DIAL with the URI unchanged, which opens the dialer without
        // placing a call.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.coverView, "tel:0123456789"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123456789", dial.getDataString());
    }
}
