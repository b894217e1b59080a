/* Stand-in: an error answered by the Facebook stand-in. */
package com.facebook.android;

public class FacebookError extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The SDK's errors can also carry a type and code.
     */
    public FacebookError(String message) {
        super(message);
    }
}
