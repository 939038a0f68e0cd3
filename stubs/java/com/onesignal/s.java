package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (no served package) for the push SDK's extender service. The app's subclass is declared
 * in the manifest with the action ACTION; am.push starts it with the payload. Its a(ag) may show
 * the push through a(a_2) with its own extender; when it returns false the push is shown plainly.
 */
public abstract class s extends Service {

    public static final String ACTION = "com.onesignal.NotificationExtender";
    static final String EXTRA_PAYLOAD = "payload";
    private static final String CHANNEL = "push";
    private static int lastId;

    private ab.Payload payload;

    protected abstract boolean a(ag notification);

    /**
     * Builds the current push's notification, applies the extender and posts it.
     */
    protected Displayed a(a_2 overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Only the payload's title and body are shown, under a fixed platform icon on one channel,
        // whereas the push SDK also applies the payload's icons, colours, sound and grouping.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(payload.a)
                .setContentText(payload.k);
        if (overrideSettings.a != null) {
            builder.extend(overrideSettings.a);
        }
        int id = ++lastId;
        manager.notify(id, builder.build());
        return new Displayed(id);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            payload = new ab.Payload(new JSONObject(intent.getStringExtra(EXTRA_PAYLOAD)));
            if (!a(new ag(payload))) {
                a(new a_2());
            }
        } catch (JSONException e) {
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Changes to the shown notification. */
    public static class a_2 {
        public NotificationCompat.Extender a;
    }

    /** A posted notification and its id. */
    public static class Displayed {
        public final int a;

        Displayed(int id) {
            a = id;
        }
    }
}
