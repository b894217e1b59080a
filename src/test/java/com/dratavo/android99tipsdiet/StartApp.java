/*
 * Resolves the launcher activity from the manifest as a launcher would, builds it with that launch
 * intent through the full setup lifecycle, and prints its title and the URL last loaded in its
 * MainView WebView. It asserts nothing and passes unless startup throws.
 */
package com.dratavo.android99tipsdiet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as Android's launcher would, and prints what its screen shows.
 * Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dratavo.android99tipsdiet");
        // The class name is read from the manifest at run time, so a new launcher activity needs
        // no change here; asSubclass throws if the class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        WebView screen = (WebView) activity.findViewById(R.id.MainView);
        System.out.println(activity.getTitle() + " shows " + shadowOf(screen).getLastLoadedUrl());
    }
}
