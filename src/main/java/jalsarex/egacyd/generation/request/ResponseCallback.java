/*
 * Callback pair for ApiRequester: exactly one method is called per request.
 */
package jalsarex.egacyd.generation.request;

import com.android.volley.VolleyError;

/**
 * Receives the outcome of one ApiRequester call on the main thread.
 */
public interface ResponseCallback {

    /**
     * Gets the raw reply body; parsing and its failures are left to the implementer.
     */
    void onSuccess(String response);

    /**
     * Called on network failure, timeout or an HTTP error status.
     */
    void onError(VolleyError error);
}
