/*
 * Wraps one Volley POST per call: builds the URL from the stored server address and the script
 * name, attaches a code and a token header, sends params as the form body and forwards the reply
 * text or the error to the callback. All calls share one lazily created queue.
 */
package jalsarex.egacyd.generation.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import jalsarex.egacyd.generation.provider.SettingsProvider;

/**
 * Posts form parameters to a script on the server and hands the reply body to the callback.
 */
public class ApiRequester {

    /**
     * One queue for the whole app, so its worker threads are started once.
     */
    private static RequestQueue queue;
    /**
     * Used for the server URL and, once, to create the queue.
     */
    private Context context;

    public ApiRequester(Context context) {
        this.context = context;
    }

    /**
     * script is appended directly to the server URL, so any separator must come from one of them;
     * params is sent as given, not copied.
     */
    public void sendRequest(String script, final Map<String, String> params, String code, String token,
                            final ResponseCallback callback) {
        // Final so the anonymous request can return it from getHeaders.
        final Map<String, String> headers = new HashMap<>();
        headers.put("code", code);
        headers.put("token", token);

        // The server URL is read on every call, so a changed address takes effect on the next
        // request.
        StringRequest request = new StringRequest(Request.Method.POST,
                new SettingsProvider(context).getServerUrl() + script,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley runs both listeners on the main thread, so callbacks may touch
                        // views.
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map into the POST body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        };
        // Every reply depends on the posted form, so none is served from the cache.
        request.setShouldCache(false);
        // The lock keeps two threads from each creating a queue.
        synchronized (ApiRequester.class) {
            if (queue == null) {
                // The application context keeps the long-lived queue from holding an activity.
                queue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
        // Returns at once; the reply comes later on the main thread.
        queue.add(request);
    }
}
