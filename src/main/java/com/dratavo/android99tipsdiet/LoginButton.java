/*
 * Signs a Facebook session in or out from one image button. init shows the logout image for a
 * valid session and the login image otherwise, then installs the click listener; it must run after
 * inflation, since the constructor sets neither field. A click on a valid session announces logout
 * begin and logs out in the background; otherwise it opens the authorize dialog. Each completion
 * listener saves or clears SessionStore, swaps the image, then fires the matching SessionEvents
 * call.
 */
package com.dratavo.android99tipsdiet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

/**
 * Signs in to Facebook or out of it, and shows the login or logout image for the session's state.
 */
public class LoginButton extends ImageButton {
    private Facebook mFb;
    private Activity mActivity;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final Activity activity, final Facebook fb) {
        mActivity = activity;
        mFb = fb;
        setImageResource(fb.isSessionValid() ? R.drawable.logout : R.drawable.login);
        setOnClickListener(new ButtonOnClickListener());
    }

    private final class ButtonOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (mFb.isSessionValid()) {
                SessionEvents.onLogoutBegin();
                // Begin fires before the request is sent, and finish comes only from onComplete,
                // so after a Facebook error, which the base listener only logs, listeners hear no
                // finish.
                new AsyncFacebookRunner(mFb).logout(getContext(), new LogoutRequestListener());
            } else {
                mFb.authorize(mActivity, new LoginDialogListener());
            }
        }
    }

    private final class LoginDialogListener extends BaseDialogListener {
        public void onComplete(Bundle values) {
            SessionStore.save(mFb, getContext());
            setImageResource(R.drawable.logout);
            SessionEvents.onLoginSuccess();
        }
    }

    private final class LogoutRequestListener extends BaseRequestListener {
        public void onComplete(String response, Object state) {
            SessionStore.clear(getContext());
            setImageResource(R.drawable.login);
            SessionEvents.onLogoutFinish();
        }
    }
}
