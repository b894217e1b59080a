package com.dratavo.android99tipsdiet;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Shadows, named in robolectric.properties, that let Android's real classes run in Robolectric. */
public class HostShadows {

    /** Lets the real TabHost add tabs, start their activities and call its listener. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /** Lets the real TabSpec set its indicator and content. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Lets LocalActivityManager start embedded activities on SDK 35. */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSdkSandbox {
        /**
         * Only this check is replaced; the empty shadows above declare nothing, so their classes
         * run their real code.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // No intent counts as a sandbox activity, so every tab starts the ordinary way.
            return false;
        }
    }
}
