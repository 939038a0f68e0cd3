/*
 * Runs OperationActivity's three tasks (view, click and install), opened from MainActivity through
 * openTask, and checks them against the rewards of the test server's moredata.php. Time moves on
 * the paused main looper through idle and idleFor, so the countdowns finish within the test.
 * Results are read from the task dialog that ShadowDialog last recorded. The last test checks that
 * going back cancels the view countdown and unregisters the install receivers.
 */
package jalsarex.egacyd.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.subact.MyWorkActivity;
import jalsarex.egacyd.generation.subact.OperationActivity;

public class TaskTest extends AppTestSupport {

    /**
     * Taps the first child of bottom_task. The click and install tests do this before advancing
     * time or broadcasting.
     */
    private static void tapBanner(OperationActivity task) {
        ((ViewGroup) task.findViewById(R.id.bottom_task)).getChildAt(0).performClick();
    }

    /** Waits for the task dialog and returns its text. */
    private static Dialog taskDialog() throws InterruptedException {
        // Requiring btn_ok skips a latest dialog that has a different layout.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_2)).getText().toString();
    }

    @Test
    public void watchReportsAfterTheCountdownAndCloses() throws Exception {
        MainActivity home = newSession("ABC123");
        OperationActivity task = watch(home);
        // For a view task (setting_id 0) moredata.php returns the user's view count as data, so
        // the first view of a new user stores 1.
        assertEquals("1", new PrefsManager(app).getSuccV());
        assertTrue(task.isFinishing());
        assertFalse(MyWorkActivity.viewsPending);

        // Under serverAnswers(null), a view task advanced 3 seconds, past its countdown, still has
        // to close its loading dialog.
        serverAnswers(null);
        openTask(home, R.id.btn_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForLoadingToClose();
    }

    @Test
    public void clickReportsAfterTheCountdownAndShowsTheServersText() throws Exception {
        OperationActivity task = openTask(newSession("ABC123"), R.id.btn_click);
        // Opening the click task sets clicksPending and leaves MyWorkActivity's other two flags
        // false.
        assertTrue(MyWorkActivity.clicksPending && !MyWorkActivity.viewsPending && !MyWorkActivity.insPending);
        shadowOf(Looper.getMainLooper()).idle();
        tapBanner(task);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = taskDialog();
        // For setting_id 2 the server returns the earned text as data. A new user earning 2 has a
        // balance of 2.
        assertEquals("You earned 2. Your balance is 2.", text(dialog));
        assertTrue(((View) dialog.findViewById(R.id.text_2).getParent()).getBackground() instanceof ColorDrawable);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(task.isFinishing());
    }

    @Test
    public void installIsPaidOnceWithThePackageNameAndSize() throws Exception {
        // A 2 MiB file, 2 * 1024 * 1024 bytes, backs the installed package's publicSourceDir, so
        // the size reported with the install is 2.0 MB.
        File apk = File.createTempFile("app", ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(2 * 1024 * 1024);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.one";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);

        MainActivity home = newSession("ABC123");
        // The same package is reported twice. moredata.php pays the first report (reward 5) and
        // refuses the second, because installs already holds this user's id joined to the package
        // name.
        for (String expected : new String[]{
                "You earned 5. Your balance is 5. Installed: org.example.one (2.0 MB).",
                "This install was not accepted"}) {
            OperationActivity task = openTask(home, R.id.btn_install);
            shadowOf(Looper.getMainLooper()).idle();
            tapBanner(task);
            // The package-added broadcast comes after the banner tap, so the receivers that the
            // task has registered by then report the install.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.one")));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected, text(taskDialog()));
        }
    }

    @Test
    public void backStopsTheCountdownAndTheInstallReceivers() throws Exception {
        MainActivity home = newSession("ABC123");
        OperationActivity watch = openTask(home, R.id.btn_view);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog before = ShadowDialog.getLatestDialog();
        // Going back during the view countdown must mean that no new dialog appears 3 seconds
        // later. The check compares the dialogs by identity.
        watch.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(before == ShadowDialog.getLatestDialog());

        OperationActivity install = openTask(home, R.id.btn_install);
        shadowOf(Looper.getMainLooper()).idle();
        tapBanner(install);
        int registered = shadowOf(app).getRegisteredReceivers().size();
        install.onBackPressed();
        // Going back from the install task must unregister exactly two receivers.
        assertEquals(registered - 2, shadowOf(app).getRegisteredReceivers().size());
    }
}
