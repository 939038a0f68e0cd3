package com.onesignal;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Stand-in for the push service's SDK (no served package). It keeps the handlers that the app
 * registers at start; push() plays the push server: the received handler gets the payload, the
 * app's extender service (see s) is started to show it, and the opened handler gets it as if the
 * user had opened it.
 */
public class am {

    static Context context;
    static k receivedHandler;
    static j openedHandler;

    public static Builder b(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static void push(JSONObject payload) {
        ab notification = new ab(new ab.Payload(payload));
        if (receivedHandler != null) {
            receivedHandler.a(notification);
        }
        context.startService(new Intent(s.ACTION).setPackage(context.getPackageName())
                .putExtra(s.EXTRA_PAYLOAD, payload.toString()));
        if (openedHandler != null) {
            openedHandler.a(new ae(notification, new ac(ac.a_2.Opened, null)));
        }
    }

    /** Received handler. */
    public interface k {
        void a(ab notification);
    }

    /** Opened handler. */
    public interface j {
        void a(ae result);
    }

    /** How a push shows while the app is in front. */
    public enum l {
        None, InAppAlert, Notification
    }

    public static class Builder {
        private final Context context;
        private k received;
        private j opened;

        Builder(Context context) {
            this.context = context;
        }

        public Builder a(k handler) {
            received = handler;
            return this;
        }

        public Builder a(j handler) {
            opened = handler;
            return this;
        }

        /**
         * The display option is ignored here, whereas the push SDK's builder applies it to pushes
         * that arrive while the app is in front.
         */
        public Builder a(l displayOption) {
            return this;
        }

        /**
         * Also ignored here, whereas the push SDK keeps this subscription setting.
         */
        public Builder a(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        public void a() {
            am.context = context;
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
