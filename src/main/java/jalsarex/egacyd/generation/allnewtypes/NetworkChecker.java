/*
 * Reports whether the active network is Wi-Fi or mobile and is connected or connecting. It returns
 * false when there is no active network or the type is anything else. Exceptions are swallowed.
 */
package jalsarex.egacyd.generation.allnewtypes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    ConnectivityManager connectivityManager;
    boolean connected = false;
    Context context;


    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            // Reset after the service lookup so that a result from an earlier call on this
            // instance does not carry over.
            connected = false;

            if (activeNetwork != null) {
                // Only Wi-Fi and mobile are tested, so another type, such as Ethernet, leaves
                // connected false.
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (activeNetwork.isConnectedOrConnecting())
                        connected = true;
                }

                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (activeNetwork.isConnectedOrConnecting())
                        connected = true;
                }

            } else {
                connected = false;
            }

        }catch (Exception e){}
        return connected;
    }
}
