/*
 * Opens each secondary screen from MainActivity through open(home, menu index, class) against the
 * shared test server and checks what the screen shows from the replies. Every test starts with
 * newSession. Most tests end by switching the server to serverAnswers(null) and reopening or
 * resubmitting, and then only require that waitForLoadingToClose returns. Tests that need server
 * state build it first: watch(home) earns balance, register adds a team member, and payouts fill
 * the history. The text and laidOut helpers read TextViews and wait until a RecyclerView has rows
 * to count.
 */
package jalsarex.egacyd.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.mainact.MoreAppsActivity;
import jalsarex.egacyd.generation.mainact.MyTeamActivity;
import jalsarex.egacyd.generation.subact.MessageActivity;
import jalsarex.egacyd.generation.subact.PaymentActivity;
import jalsarex.egacyd.generation.subact.RecordsActivity;

public class ScreensTest extends AppTestSupport {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The adapter is set only once the screen's request has returned. The 100 ms idle then runs
     * the main looper's pending work, such as the layout pass that creates the child rows the
     * tests count.
     */
    private static RecyclerView laidOut(RecyclerView list) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    @Test
    public void notificationsListTheServersTextAndDate() throws Exception {
        MainActivity home = newSession("ABC123");
        MessageActivity screen = open(home, 0, MessageActivity.class);
        RecyclerView list = laidOut(screen.findViewById(R.id.notify_recyc));
        // The row count and texts come from the server's notifications data, so changing that data
        // changes these expectations.
        assertEquals(2, list.getChildCount());
        assertEquals("Welcome! Finish today's tasks to earn.", text(list.getChildAt(0).findViewById(R.id.msg_name)));
        assertEquals("2026-12-01 09:00:00", text(list.getChildAt(0).findViewById(R.id.msg_date)));

        // Under serverAnswers(null), reopening the screen only has to end with the loading dialog
        // closed.
        serverAnswers(null);
        open(home, 0, MessageActivity.class);
        waitForLoadingToClose();
    }

    @Test
    public void noNotificationsGivesTheNotifyToast() throws Exception {
        MainActivity home = newSession("ABC123");
        // Map.put returns the old list. The finally block puts it back, so the shared server data
        // is the same for later tests even if an assertion fails.
        Object notifications = server.data.put("notifications", Collections.emptyList());
        try {
            MessageActivity screen = open(home, 0, MessageActivity.class);
            waitFor(() -> screen.getString(R.string.notify).equals(ShadowToast.getTextOfLatestToast()));
            // An empty list must give the notify string as a toast and leave the list without an
            // adapter.
            assertNull(((RecyclerView) screen.findViewById(R.id.notify_recyc)).getAdapter());
        } finally {
            server.data.put("notifications", notifications);
        }
    }

    @Test
    public void paymentShowsBalanceAndTakesPayoutsWithinIt() throws Exception {
        MainActivity home = newSession("ABC123");
        // Menu index 2 is the payment screen, and a new session starts with balance 0.
        PaymentActivity payment = open(home, 2, PaymentActivity.class);
        waitFor(() -> "0".equals(text(payment.findViewById(R.id.txt_totalvalue))));

        // Asking for 5 with balance 0 is refused by recharge_request.php because the amount is
        // above the balance, and the screen shows the server's message as a toast.
        type(payment, R.id.edt_pay, "5");
        payment.findViewById(R.id.go_pay).performClick();
        waitFor(() -> "Your balance is too low for this amount".equals(ShadowToast.getTextOfLatestToast()));

        // One watched task must raise the balance to 1, seen on a newly opened payment screen.
        // Paying 1 then brings it back to 0 and gives the server's success message.
        watch(home);
        PaymentActivity again = open(home, 2, PaymentActivity.class);
        waitFor(() -> "1".equals(text(again.findViewById(R.id.txt_totalvalue))));
        type(again, R.id.edt_pay, "1");
        again.findViewById(R.id.go_pay).performClick();
        waitFor(() -> "0".equals(text(again.findViewById(R.id.txt_totalvalue))));
        assertEquals("Payout request received", ShadowToast.getTextOfLatestToast());

        // Resubmitting and then reopening under serverAnswers(null) each have to close the loading
        // dialog.
        serverAnswers(null);
        type(again, R.id.edt_pay, "1");
        again.findViewById(R.id.go_pay).performClick();
        waitForLoadingToClose();
        open(home, 2, PaymentActivity.class);
        waitForLoadingToClose();
    }

    @Test
    public void emptyAmountIsRefusedWithoutARequest() throws Exception {
        PaymentActivity payment = open(newSession("ABC123"), 2, PaymentActivity.class);
        // The latest dialog is the same object before and after the click, which shows that an
        // empty amount opens no loading dialog and so sends no request.
        Dialog loading = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.go_pay).performClick();
        assertEquals("Enter Valid Amount", ShadowToast.getTextOfLatestToast());
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void myGroupListsWhoJoinedWithTheCode() throws Exception {
        MainActivity home = newSession("ABC123");
        MyTeamActivity empty = open(home, 3, MyTeamActivity.class);
        // A new user has no team, so noGrp shows the grp string.
        waitFor(() -> empty.getString(R.string.grp).equals(text(empty.findViewById(R.id.noGrp))));

        String phone = newPhone();
        // register is given this user's referral code from PrefsManager, so my_team.php lists the
        // new account under this user. newPhone avoids a number that registration.php would refuse
        // as already registered. The wait ends when the registration screen finishes.
        waitFor(register("Carol", phone, "secret1", new PrefsManager(app).getRefCode())::isFinishing);
        MyTeamActivity team = open(home, 3, MyTeamActivity.class);
        GridView grid = team.findViewById(R.id.grid_group);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Carol", text(grid.getAdapter().getView(0, null, grid).findViewById(R.id.grp_name)));

        serverAnswers(null);
        open(home, 3, MyTeamActivity.class);
        waitForLoadingToClose();
    }

    /**
     * The h640dp qualifier makes the screen 640dp high. The test counts laid-out child rows, and
     * RecyclerView creates only the rows that fit.
     */
    @Test
    @Config(qualifiers = "h640dp")
    public void historyListsThisUsersPayouts() throws Exception {
        MainActivity home = newSession("ABC123");
        RecordsActivity empty = open(home, 4, RecordsActivity.class);
        waitFor(() -> empty.getString(R.string.record).equals(text(empty.findViewById(R.id.noRecord))));

        // Two watches give a balance of 2. The two payouts of 1 leave 1 and then 0, and each is
        // awaited before the next, so the requests go out one at a time.
        watch(home);
        watch(home);
        PaymentActivity payment = open(home, 2, PaymentActivity.class);
        for (String left : new String[]{"1", "0"}) {
            type(payment, R.id.edt_pay, "1");
            payment.findViewById(R.id.go_pay).performClick();
            waitFor(() -> left.equals(text(payment.findViewById(R.id.txt_totalvalue))));
        }

        RecordsActivity history = open(home, 4, RecordsActivity.class);
        RecyclerView list = laidOut(history.findViewById(R.id.record_recyc));
        // recharge_history.php returns only the requesting user's payouts, so the two rows are the
        // two made above.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        // rec_mno shows the contact sent with the payout and rec_name shows the operator field,
        // which the server fills with the user's name.
        assertEquals(new PrefsManager(app).getPhone(), text(row.findViewById(R.id.rec_mno)));
        assertEquals("1", text(row.findViewById(R.id.rec_amount)));
        assertEquals("Tester", text(row.findViewById(R.id.rec_name)));
        assertEquals("Pending", text(row.findViewById(R.id.rec_status)));
        // Only the date's format is checked, because the server stamps each payout with the
        // current time.
        assertTrue(text(row.findViewById(R.id.rec_date)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        serverAnswers(null);
        open(home, 4, RecordsActivity.class);
        waitForLoadingToClose();
    }

    @Test
    public void moreAppsShowsLogosAndOpensTheLink() throws Exception {
        MainActivity home = newSession("ABC123");
        MoreAppsActivity screen = open(home, 5, MoreAppsActivity.class);
        GridView grid = screen.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        // application_list.php rewrites each logo to a URL on the requesting host, and the grid
        // must load it into the image view of row 0.
        assertEquals(2, grid.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView logo = grid.getChildAt(0).findViewById(R.id.image);
        waitFor(() -> logo.getDrawable() != null);

        // Clicking position 1 must start an ACTION_VIEW intent for that app's link.
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/apps/two", intent.getDataString());

        // With noAppOpensLinks in force, the same click must go through a chooser that carries the
        // link.
        noAppOpensLinks();
        grid.performItemClick(null, 1, 1);
        assertEquals("https://example.org/apps/two", chooserLink());

        // The expected latest toast depends on the reply: none for an empty body, and Something
        // Wrong... for a null reply and for an empty list.
        for (String reply : new String[]{null, "", "[]"}) {
            serverAnswers(reply);
            open(home, 5, MoreAppsActivity.class);
            waitForLoadingToClose();
            assertEquals("".equals(reply) ? null : "Something Wrong...", ShadowToast.getTextOfLatestToast());
        }
    }
}
