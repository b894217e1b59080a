/*
 * Relays session changes to listeners held in two static lists. Each notify method calls every
 * listener in the order it was added. Nothing removes a listener, and a listener added twice is
 * called twice. No method here calls onAuthFail.
 */
package com.dratavo.android99tipsdiet;

import java.util.LinkedList;

/**
 * Tells every registered listener when a Facebook sign-in succeeds and when a sign-out begins and
 * ends.
 */
public class SessionEvents {
    /**
     * The static lists last as long as the process and keep every listener reachable; a listener
     * that registers another during a notify makes that loop throw
     * ConcurrentModificationException.
     */
    private static final LinkedList<AuthListener> mAuthListeners = new LinkedList<AuthListener>();
    private static final LinkedList<LogoutListener> mLogoutListeners = new LinkedList<LogoutListener>();

    public static void addAuthListener(AuthListener listener) {
        mAuthListeners.add(listener);
    }

    public static void addLogoutListener(LogoutListener listener) {
        mLogoutListeners.add(listener);
    }

    public static void onLoginSuccess() {
        for (AuthListener listener : mAuthListeners) {
            listener.onAuthSucceed();
        }
    }

    public static void onLogoutBegin() {
        for (LogoutListener listener : mLogoutListeners) {
            listener.onLogoutBegin();
        }
    }

    public static void onLogoutFinish() {
        for (LogoutListener listener : mLogoutListeners) {
            listener.onLogoutFinish();
        }
    }

    public static interface AuthListener {
        public void onAuthSucceed();

        public void onAuthFail(String error);
    }

    public static interface LogoutListener {
        public void onLogoutBegin();

        public void onLogoutFinish();
    }
}
