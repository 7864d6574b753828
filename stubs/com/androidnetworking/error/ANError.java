/* Part of the replacement for Fast Android Networking (see AndroidNetworking): why a request failed. */
package com.androidnetworking.error;

/**
 * Carries only a cause, while the library's ANError also has an error code, body and detail.
 */
public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
