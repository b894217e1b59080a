/*
 * Rewrites the ConnectivityManager shadow's network info so that app code asking about
 * connectivity sees the chosen state. set replaces the entries for both mobile and Wi-Fi;
 * withoutMobile removes only the mobile entry and leaves Wi-Fi as it was.
 */
package com.dratavo.android99tipsdiet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Turns the mobile and Wi-Fi networks on or off. */
class Network {
    private static ConnectivityManager manager() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Like a Wi-Fi-only tablet, which has no mobile network at all. */
    static void withoutMobile() {
        shadowOf(manager()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    static void set(boolean on) {
        ConnectivityManager cm = manager();
        // State and detailed state both follow the flag, while subtype 0 and available true stay
        // fixed, so off means disconnected rather than unavailable.
        NetworkInfo.DetailedState detail = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detail, type, 0, true, state));
        }
    }
}
