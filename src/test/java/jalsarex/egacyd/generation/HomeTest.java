/*
 * Drives the home screen of a new session: its grid cells, banners, context menu and links, and a
 * push that opens home and shows a notification. A small Menu class adds no-op ContextMenu header
 * methods to RoboMenu, so MainActivity can fill a menu the test then inspects.
 */
package jalsarex.egacyd.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.onesignal.am;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import jalsarex.egacyd.generation.allnewtypes.Notificationextend;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.mainact.MoreAppsActivity;
import jalsarex.egacyd.generation.mainact.MyTeamActivity;
import jalsarex.egacyd.generation.subact.MessageActivity;
import jalsarex.egacyd.generation.subact.MyWorkActivity;
import jalsarex.egacyd.generation.subact.PaymentActivity;
import jalsarex.egacyd.generation.subact.RecordsActivity;

public class HomeTest extends AppTestSupport {

    /** The context menu that Android builds on a long press. */
    private static class Menu extends RoboMenu implements ContextMenu {
        /**
         * The header setters only return this; the tests look only at menu items.
         */
        public ContextMenu setHeaderTitle(int titleRes) { return this; }
        public ContextMenu setHeaderTitle(CharSequence title) { return this; }
        public ContextMenu setHeaderIcon(int iconRes) { return this; }
        public ContextMenu setHeaderIcon(Drawable icon) { return this; }
        public ContextMenu setHeaderView(View view) { return this; }
        public void clearHeader() { }
    }

    /**
     * Calls the activity's own context-menu hook for the go_menu view, with null menu info.
     */
    private static Menu menu(MainActivity home) {
        Menu menu = new Menu();
        home.onCreateContextMenu(menu, home.findViewById(R.id.go_menu), null);
        return menu;
    }

    private Intent pick(MainActivity home, Menu menu, int item) {
        // The item must be handled; the returned intent is null if nothing was started.
        assertTrue(home.onContextItemSelected(menu.findItem(item)));
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent tap(MainActivity home, int cell) throws Exception {
        ((GridView) home.findViewById(R.id.main_grid)).performItemClick(null, cell, cell);
        return nextStarted();
    }

    @Test
    public void cellsOpenTheirScreensAndBannersFillBothSlots() throws Exception {
        MainActivity home = newSession("ABC123");
        // Index i is the screen expected from cell i.
        Class<?>[] screens = {MessageActivity.class, MyWorkActivity.class, PaymentActivity.class,
                MyTeamActivity.class, RecordsActivity.class, MoreAppsActivity.class};
        for (int cell = 0; cell < screens.length; cell++) {
            assertEquals(screens[cell].getName(), tap(home, cell).getComponent().getClassName());
        }
        // Each banner slot's first child must be an AdView.
        assertTrue(((ViewGroup) home.findViewById(R.id.top_Main)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) home.findViewById(R.id.bottom_Main)).getChildAt(0) instanceof AdView);

        // With up set to "1", a new home leaves the top slot empty.
        new PrefsManager(app).setUp("1");
        MainActivity noTop = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) noTop.findViewById(R.id.top_Main)).getChildCount());
    }

    @Test
    public void menuOpensTheLinksAndChecksForTelegram() throws Exception {
        MainActivity home = newSession("ABC123");
        Menu menu = menu(home);
        assertTrue(menu.findItem(R.id.tele).isVisible() && menu.findItem(R.id.subs).isVisible());
        assertEquals("https://example.org/privacy", pick(home, menu, R.id.privacy).getDataString());
        assertEquals("https://example.org/subscribe", pick(home, menu, R.id.subs).getDataString());

        // Without the Telegram package nothing starts and a toast appears instead.
        assertEquals(null, pick(home, menu, R.id.tele));
        assertEquals("Telegram is not Installed!!!", ShadowToast.getTextOfLatestToast());
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        telegram.applicationInfo = new ApplicationInfo();
        telegram.applicationInfo.packageName = telegram.packageName;
        // Installing a package with that name makes the Telegram item open its link.
        shadowOf(app.getPackageManager()).installPackage(telegram);
        assertEquals("https://example.org/telegram", pick(home, menu, R.id.tele).getDataString());

        // With both hide flags at "1", a fresh menu hides both items.
        new PrefsManager(app).setHideTele("1");
        new PrefsManager(app).setHideSubs("1");
        menu = menu(home);
        assertFalse(menu.findItem(R.id.tele).isVisible() || menu.findItem(R.id.subs).isVisible());
    }

    @Test
    public void shareSendsTheReferralCodeAndRateOpensTheMarket() throws Exception {
        MainActivity home = newSession("ABC123");
        // Cell 6 shares a chooser whose text holds the user's referral code and the store link.
        Intent share = tap(home, 6);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(new PrefsManager(app).getRefCode()));
        assertTrue(text.contains("http://play.google.com/store/apps/details?id=jalsarex.egacyd.generation"));

        // Cell 7 opens the market details link for the app's own package.
        assertEquals("market://details?id=jalsarex.egacyd.generation", tap(home, 7).getDataString());
    }

    @Test
    public void pushReachesTheHandlersAndShowsInRed() throws Exception {
        // Pushes a title, a body and an openURL in the data object.
        am.push(new JSONObject().put("title", "Bonus").put("body", "Double rewards today")
                .put("data", new JSONObject().put("openURL", "https://example.org/bonus")));
        // The first character of the first "json" log line is skipped before the rest is parsed as
        // JSON.
        assertEquals("https://example.org/bonus",
                new JSONObject(ShadowLog.getLogsForTag("json").get(0).msg.substring(1)).getString("openURL"));
        // Opening the push starts MainActivity with openURL as an extra.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.org/bonus", opened.getStringExtra("openURL"));

        // Runs the service that the push started, so it displays the notification.
        Robolectric.buildService(Notificationextend.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        String prefix = "Notification displayed with id: ";
        // The id is read from the log line that the service writes when it displays the
        // notification.
        int id = ShadowLog.getLogsForTag("OneSignalExample").stream().filter(log -> log.msg.startsWith(prefix))
                .mapToInt(log -> Integer.parseInt(log.msg.substring(prefix.length()))).findFirst().getAsInt();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // 0xFFFF0000 is opaque red in ARGB.
        assertEquals(0xFFFF0000, shadowOf(manager).getNotification(id).color);
        assertEquals("Bonus", shadowOf(shadowOf(manager).getNotification(id)).getContentTitle());
    }
}
