package com.dratavo.android99tipsdiet;

import android.util.Log;

import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

/**
 * Logs a dialog's error and cancel, so that listeners write only onComplete.
 */
public abstract class BaseDialogListener implements DialogListener {

    /**
     * Only logs, so a failed or canceled dialog leaves the caller's state untouched.
     */
    public void onFacebookError(FacebookError e) {
        Log.e("Facebook", "Dialog error: " + e.getMessage());
    }

    public void onCancel() {
        Log.i("Facebook", "Dialog canceled");
    }
}
