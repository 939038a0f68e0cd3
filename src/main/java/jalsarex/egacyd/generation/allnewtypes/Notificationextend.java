/*
 * Overrides a of s: each call builds an s.a_2 whose extender colours the notification builder,
 * passes it to a, logs the returned a field and returns true.
 */
package jalsarex.egacyd.generation.allnewtypes;

import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.onesignal.ag;
import com.onesignal.s;

import java.math.BigInteger;

public class Notificationextend extends s {

    @Override
    protected boolean a(ag notification) {

        s.a_2 overrideSettings = new s.a_2();
        overrideSettings.a = new NotificationCompat.Extender() {

            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // 0xFFFF0000 is too large for a positive int, so intValue keeps the low 32 bits,
                // giving -65536, the ARGB value for opaque red.
                return builder.setColor(new BigInteger("FFFF0000", 16).intValue());
            }
        };

        Log.d("OneSignalExample", "Notification displayed with id: " + a(overrideSettings).a);
        return true;
    }
}
