/*
 * Base for the Robolectric tests. Before each test it starts the BackendServer once on port 8787
 * and removes any replacement a previous test left. Helpers drive the real screens: launch runs
 * the manifest launcher, register and logIn fill and submit forms, and waitFor idles the main
 * looper so Volley replies are delivered. serverAnswers swaps the server for a fixed reply or for
 * nothing, and clears server so the next test starts a fresh one.
 */
package jalsarex.egacyd.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import jalsarex.egacyd.generation.mainact.UserLoginActivity;
import jalsarex.egacyd.generation.mainact.UserRegistrationActivity;
import jalsarex.egacyd.generation.subact.MyWorkActivity;
import jalsarex.egacyd.generation.subact.OperationActivity;

/**
 * Runs the app under Robolectric against the server replacement (stubs/server), started once on
 * the port of the app's string qw.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Static, so one server serves every test until serverAnswers stops it.
     */
    protected static BackendServer server;
    private static HttpServer replacement;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The replacement holds the same port, so it must stop before the real server can bind.
        stopReplacement();
        if (server == null) {
            server = BackendServer.start(8787);
        }
    }

    /**
     * Takes the server replacement down for the rest of the test: with a null body each request then
     * fails as with no network, else each one gets body as its reply.
     */
    protected static void serverAnswers(String body) throws IOException {
        if (server != null) {
            // Setting server to null makes the next @Before start a new one.
            server.stop();
            server = null;
        }
        stopReplacement();
        // Clears old toasts, so waits on the latest toast see only replies from now on.
        ShadowToast.reset();
        if (body != null) {
            replacement = HttpServer.create(new InetSocketAddress("localhost", 8787), 0);
            replacement.createContext("/", exchange -> {
                byte[] reply = body.getBytes(StandardCharsets.UTF_8);
                // For an empty body, -1 tells HttpServer there is no body; 0 would mean chunked.
                exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            replacement.start();
        }
    }

    private static void stopReplacement() {
        if (replacement != null) {
            replacement.stop(0);
            replacement = null;
        }
    }

    /** Waits until the loading dialog that the last step showed has closed. */
    protected static void waitForLoadingToClose() throws InterruptedException {
        // Captured now, because a later dialog would become the latest one while waiting.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    /** Leaves no app that opens links, as on a device without a browser; the system chooser stays. */
    protected void noAppOpensLinks() throws Exception {
        // Checking activities makes startActivity fail unless some activity resolves the intent.
        shadowOf(app).checkActivities(true);
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers only the chooser, so the ACTION_VIEW intent can be opened only through it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
    }

    /** Returns the link that the chooser, the next screen started, offers to open. */
    protected String chooserLink() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the target intent in EXTRA_INTENT, whose data is the link.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString();
    }

    /** Idles the main looper until done holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 10,000 ms limit: the assertTrue fails the test instead of looping forever.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Volley posts replies to the main looper, which Robolectric runs only when it is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the network threads time to work between polls.
            Thread.sleep(10);
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    protected Intent nextStarted() throws InterruptedException {
        // One-element array so the lambda can store the intent it polls for.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts the app from its launcher, as Android does, and returns the screen it opens. */
    protected Intent launch() throws Exception {
        // Takes the launcher from the manifest instead of naming the splash class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent is passed to the activity, as Android does on a real start.
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        return nextStarted();
    }

    protected static String newPhone() {
        // Always 10 digits starting with 9, e.g. nextInt 42 gives "9000000042".
        return String.format("9%09d", new SecureRandom().nextInt(1000000000));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the registration form, sends it and waits for the server's reply. */
    protected UserRegistrationActivity register(String name, String phone, String password, String refCode) throws Exception {
        // A fresh screen each call, so state from a previous registration does not carry over.
        UserRegistrationActivity activity = Robolectric.buildActivity(UserRegistrationActivity.class).setup().get();
        type(activity, R.id.input_name, name);
        type(activity, R.id.input_number, phone);
        type(activity, R.id.input_password, password);
        // The same password goes in both fields, so the confirmation check passes.
        type(activity, R.id.input_conpassword, password);
        type(activity, R.id.input_refcode, refCode);
        // Ticks the privacy box, without which registration stops at the policy toast.
        activity.findViewById(R.id.check_privacy).performClick();
        activity.findViewById(R.id.btn_signup).performClick();
        return activity;
    }

    /** Logs in through the login screen; returns it once the server has answered. */
    protected UserLoginActivity logIn(String phone, String password) throws Exception {
        // Returns right after the click; callers wait for the reply themselves with waitFor or
        // nextStarted.
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(activity, R.id.input_user, phone);
        type(activity, R.id.input_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** Starts the app, registers a new user with the given code, logs in and returns home. */
    protected MainActivity newSession(String refCode) throws Exception {
        launch();
        String phone = newPhone();
        UserRegistrationActivity registration = register("Tester", phone, "secret1", refCode);
        // Login must wait until registration has finished, or the user may not exist yet.
        waitFor(registration::isFinishing);
        logIn(phone, "secret1");
        // A successful login starts MainActivity; its intent is reused to build home.
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /** Taps a home grid cell and builds the screen that it starts. */
    protected <T extends Activity> T open(MainActivity home, int cell, Class<T> screen) throws Exception {
        ((GridView) home.findViewById(R.id.main_grid)).performItemClick(null, cell, cell);
        // performItemClick passes cell as both position and id; the screen that the cell starts is
        // then checked and built.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens today's tasks from home, picks one by its button and returns the task screen. */
    protected OperationActivity openTask(MainActivity home, int button) throws Exception {
        // Cell 1 of the home grid is MyWorkActivity, as HomeTest also checks.
        open(home, 1, MyWorkActivity.class).findViewById(button).performClick();
        Intent intent = nextStarted();
        assertEquals(OperationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OperationActivity.class, intent).setup().get();
    }

    /** Does the watch task: the banner loads, the v_sec countdown runs out and the view is paid. */
    protected OperationActivity watch(MainActivity home) throws Exception {
        OperationActivity task = openTask(home, R.id.btn_view);
        // Advances the paused main looper's clock by three seconds, so delayed steps due by then
        // run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The view counts as done only once the success toast appears.
        waitFor(() -> "Success View...".equals(ShadowToast.getTextOfLatestToast()));
        return task;
    }
}
