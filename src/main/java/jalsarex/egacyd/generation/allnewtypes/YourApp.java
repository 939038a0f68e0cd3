/*
 * The Application subclass chains calls on the object returned by am.b(this), passing in one
 * NotificationReceivedHandler and one NotificationOpenedHandler. NotificationReceivedHandler
 * copies fields of its argument into locals and logs the JSON data and any customkey value.
 * NotificationOpenedHandler logs the action, the button id and the data entries. It then starts
 * MainActivity with an optional openURL extra.
 */
package jalsarex.egacyd.generation.allnewtypes;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.onesignal.ab;
import com.onesignal.ac;
import com.onesignal.ae;
import com.onesignal.am;

import org.json.JSONObject;

import jalsarex.egacyd.generation.MainActivity;

public class YourApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();


        // Runs in Application.onCreate, once per process and before any activity starts, so both
        // handlers are passed in before MainActivity can be launched from here.
        am.b(this)
                .a(new NotificationReceivedHandler())
                .a(new NotificationOpenedHandler())
                .a(am.l.Notification)
                .a(true)
                .a();
    }

    private class NotificationReceivedHandler implements am.k{

        @Override
        public void a(ab receivedResult) {

            // The fields read below stay in locals; only data and customkey reach the log.
            JSONObject data = receivedResult.d.f;
            Log.e("json", "-" + data);

            String title = receivedResult.d.a;
            String sound = receivedResult.d.d;
            String launchURL = receivedResult.d.e;
            String largeIcon = receivedResult.d.g;
            String bigPicture = receivedResult.d.h;
            String smallIconAccentColor = receivedResult.d.i;
            String smallIcon = receivedResult.d.j;
            String ledArgb = receivedResult.d.l;
            String ledOnMs = receivedResult.d.m;
            int ledOffMs = receivedResult.d.n;
            String groupKey = receivedResult.d.o;
            String groupMessage = receivedResult.d.p;
            String groupSummary = receivedResult.d.r;
            String vibrationPattern = receivedResult.d.v;

            if (data != null) {
                // optString with a null fallback returns null when customkey is absent, so the log
                // line appears only when the key exists.
                String customKey = data.optString("customkey", null);

                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }
        }
    }

    // This fires when a notification is opened by tapping on it.
    private class NotificationOpenedHandler implements am.j {

        @Override
        public void a(ae result) {

            ac.a_2 actionType = result.b.a;
            JSONObject data = result.a.d.f;
            String payloadText = result.a.d.k;

            // Stays null unless the data has an openURL entry, and a null is still put into the
            // intent extra.
            String openURL = null;


            if (data != null) {
                openURL = data.optString("openURL", null);
                String customKey = data.optString("customkey", null);


                if (customKey != null) {
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
                }

                if (openURL != null) {
                    Log.i("OneSignalExample", "openURL to webview with URL value: " + openURL);
                }
            }

            // When the action is ActionTaken, the button id is read from result.b.b; both branches
            // below log the same message.
            if (actionType == ac.a_2.ActionTaken) {

                Log.i("OneSignalExample", "Button pressed with id: " + result.b.b);

                if (result.b.b.equals("id1")) {
                    Log.i("OneSignalExample", "button id called: " + result.b.b);

                } else
                    Log.i("OneSignalExample", "button id called: " + result.b.b);
            }
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // NEW_TASK is needed to start an activity from the application context.
            // REORDER_TO_FRONT brings an existing MainActivity to the front instead of creating
            // another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("openURL", openURL);
            Log.i("OneSignalExample", "openURL = " + openURL);
            startActivity(intent);
        }
    }
}
