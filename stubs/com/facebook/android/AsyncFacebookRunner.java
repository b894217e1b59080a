/*
 * Stand-in for Facebook's Graph requests: answers from the posts that Facebook.dialog keeps in
 * memory, on the caller's thread.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener callbacks run before request or logout returns, unlike the SDK, which calls them from a
 * background thread; an unknown path reaches onComplete as error JSON, which Util.parseJson throws
 * as a FacebookError.
 */
public class AsyncFacebookRunner {
    private final Facebook fb;

    public AsyncFacebookRunner(Facebook fb) {
        this.fb = fb;
    }

    public void request(String graphPath, Bundle parameters, RequestListener listener) {
        if (!fb.isSessionValid()) {
            listener.onFacebookError(new FacebookError("An active access token must be used"), null);
            return;
        }
        Bundle post = Facebook.posts.get(graphPath);
        JSONObject json = new JSONObject();
        try {
            if (post == null) {
                json.put("error", new JSONObject().put("type", "GraphMethodException")
                        .put("message", "Unsupported get request."));
            } else {
                json.put("id", graphPath);
                for (String key : post.keySet()) {
                    json.put(key, post.get(key));
                }
            }
        } catch (JSONException e) {
            listener.onFacebookError(new FacebookError(e.getMessage()), null);
            return;
        }
        listener.onComplete(json.toString(), null);
    }

    public void logout(Context context, RequestListener listener) {
        listener.onComplete(fb.logout(context), null);
    }

    public static interface RequestListener {
        public void onComplete(String response, Object state);

        public void onFacebookError(FacebookError e, Object state);
    }
}
