/*
 * Stand-in for Facebook's sign-in and Graph service, which can't be reached here: a sign-in
 * completes at once with a local token, and posts are kept in memory. Only what the app calls.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Facebook {
    /** Lifetime of a token that authorize gives, in milliseconds. */
    private static final long TOKEN_LIFETIME = 60L * 60L * 1000L;

    /** The wall: each post's params under its id. */
    static final Map<String, Bundle> posts = new HashMap<String, Bundle>();

    private final String mAppId;
    private String mAccessToken = null;
    private long mAccessExpires = 0;

    public Facebook(String appId) {
        mAppId = appId;
    }

    public boolean isSessionValid() {
        return mAccessToken != null
                && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getAccessExpires() {
        return mAccessExpires;
    }

    public void setAccessToken(String token) {
        mAccessToken = token;
    }

    public void setAccessExpires(long time) {
        mAccessExpires = time;
    }

    /**
     * Completes at once with a local token; the SDK first shows a sign-in activity or dialog.
     */
    public void authorize(Activity activity, DialogListener listener) {
        mAccessToken = mAppId + "|" + UUID.randomUUID();
        mAccessExpires = System.currentTimeMillis() + TOKEN_LIFETIME;
        Bundle values = new Bundle();
        values.putString("access_token", mAccessToken);
        values.putString("expires_in", String.valueOf(TOKEN_LIFETIME / 1000));
        listener.onComplete(values);
    }

    /** authorize never leaves a sign-in activity open, so there is nothing to complete. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public String logout(Context context) {
        mAccessToken = null;
        mAccessExpires = 0;
        return "true";
    }

    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        if (!isSessionValid()) {
            listener.onFacebookError(new FacebookError("An active access token must be used"));
        } else if ("stream.publish".equals(action)) {
            String postId = UUID.randomUUID().toString();
            posts.put(postId, new Bundle(parameters));
            Bundle values = new Bundle();
            values.putString("post_id", postId);
            listener.onComplete(values);
        } else {
            // Other actions cancel here, where the SDK would show their dialog.
            listener.onCancel();
        }
    }

    public static interface DialogListener {
        public void onComplete(Bundle values);

        public void onFacebookError(FacebookError e);

        public void onCancel();
    }
}
