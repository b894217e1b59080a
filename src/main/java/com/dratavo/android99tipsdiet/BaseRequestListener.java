package com.dratavo.android99tipsdiet;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

/**
 * Logs a request's error, so that listeners write only onComplete.
 */
public abstract class BaseRequestListener implements RequestListener {

    /**
     * Only logs and ignores state, so a failed sign-out keeps the stored session and the logout
     * image.
     */
    public void onFacebookError(FacebookError e, Object state) {
        Log.e("Facebook", "Request error: " + e.getMessage());
    }
}
