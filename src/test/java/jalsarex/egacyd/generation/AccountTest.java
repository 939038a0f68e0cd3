/*
 * Runs the start, registration and login flows against the test server and checks the screens,
 * toasts and stored session they produce. The tests call launch first when a step needs the
 * settings that the splash stores.
 */
package jalsarex.egacyd.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.mainact.UserLoginActivity;
import jalsarex.egacyd.generation.mainact.UserRegistrationActivity;

public class AccountTest extends AppTestSupport {

    /**
     * String.valueOf turns a missing error into "null", so an assertEquals fails instead of
     * throwing a NullPointerException.
     */
    private static String error(Activity activity, int id) {
        return String.valueOf(((EditText) activity.findViewById(id)).getError());
    }

    @Test
    public void startOpensHomeOnceLoggedIn() throws Exception {
        // Set before launch, so the splash opens home after the settings load.
        new PrefsManager(app).setLoggedIn(true);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void startWithoutNetworkSaysSoAndStays() throws Exception {
        // With no active network the splash toasts and starts nothing, which the next two asserts
        // check.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("Network is not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Each bad value fails only its own check, e.g. "Al" has 2 characters and fails the
     * 3-character rule; retyping a good value lets the next click reach the next field.
     */
    @Test
    public void registrationChecksEachFieldInTurn() throws Exception {
        UserRegistrationActivity activity = Robolectric.buildActivity(UserRegistrationActivity.class).setup().get();
        // The five arrays line up by index, so their order must match the order in which the
        // screen checks its fields.
        int[] fields = {R.id.input_name, R.id.input_number, R.id.input_password, R.id.input_conpassword, R.id.input_refcode};
        String[] values = {"Al", "12345", "12345", "other", ""};
        String[] good = {"Alice", "9876543210", "secret1", "secret1", "ABC123"};
        String[] messages = {"username must have 3 character!", "Mobile phone must have 10 digit!!",
                "password must have 6 character long!", "retype your password correctly!", "Plz Enter Referral Code.."};
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], values[i]);
            activity.findViewById(R.id.btn_signup).performClick();
            assertEquals(messages[i], error(activity, fields[i]));
            type(activity, fields[i], good[i]);
        }
        // With every field valid but the privacy box unchecked, only the policy toast appears and
        // the screen stays open.
        activity.findViewById(R.id.btn_signup).performClick();
        assertEquals("you must agree privacy policy..", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registrationClosesOnSuccessAndRefusesTheSameNumber() throws Exception {
        // Runs the splash so the server settings, including the token, are stored before
        // registering.
        launch();
        String phone = newPhone();
        UserRegistrationActivity first = register("Alice", phone, "secret1", "ABC123");
        waitFor(first::isFinishing);
        assertEquals("Registration successful, please log in", ShadowToast.getTextOfLatestToast());

        // The same phone number is refused, and the screen stays open for a correction.
        UserRegistrationActivity second = register("Bob", phone, "secret2", "ABC123");
        waitFor(() -> "This number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());

        // Takes the server down, so the next registration gets a network error.
        serverAnswers(null);
        register("Carl", newPhone(), "secret1", "ABC123");
        waitForLoadingToClose();
        // Registration's error text ends in two dots, login's in three; the assertions depend on
        // that difference.
        assertEquals("Something Wrong..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyTextOpensPrivacyLink() throws Exception {
        // Launch stores privacy_link from the server, and the policy text opens that stored link.
        launch();
        UserRegistrationActivity activity = Robolectric.buildActivity(UserRegistrationActivity.class).setup().get();
        activity.findViewById(R.id.txt_privacy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/privacy", intent.getDataString());

        // With nothing able to handle the link, the second tap must go through the system chooser.
        noAppOpensLinks();
        activity.findViewById(R.id.txt_privacy).performClick();
        assertEquals("https://example.org/privacy", chooserLink());
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        newSession("ABC123");
        PrefsManager prefs = new PrefsManager(app);
        assertTrue(prefs.isLoggedIn());
        // The stored id is all digits, so the encrypted user_id was decrypted before it was saved.
        assertTrue(prefs.getUserId().matches("\\d+"));
        assertEquals("Tester", prefs.getUserName());
        // Matches the format of newPhone: a 9 followed by nine digits.
        assertTrue(prefs.getPhone().matches("9\\d{9}"));
        // The stored referral code is six uppercase hex characters.
        assertTrue(prefs.getRefCode().matches("[0-9A-F]{6}"));
    }

    @Test
    public void loginRefusesWrongPasswordAndShortNumberAndClosesOnFailedReplies() throws Exception {
        String phone = newPhone();
        launch();
        // The user must exist first, so the wrong-password case reaches the password check.
        waitFor(register("Alice", phone, "secret1", "ABC123")::isFinishing);

        UserLoginActivity activity = logIn(phone, "wrong12");
        waitFor(() -> "Wrong mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves the logged-in flag false.
        assertFalse(new PrefsManager(app).isLoggedIn());

        // A 5-digit number fails the 10-digit check on the form, before any request is sent.
        activity = logIn("12345", "secret1");
        assertEquals("Mobile Number must have 10 digit!!!", error(activity, R.id.input_user));

        // null takes the server down and "[]" is a reply that is not an object; both must end in
        // the same toast.
        for (String reply : new String[]{null, "[]"}) {
            serverAnswers(reply);
            logIn(phone, "secret1");
            waitForLoadingToClose();
            assertEquals("Something Wrong...", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void signUpLinkOpensRegistration() throws Exception {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        activity.findViewById(R.id.link_signup).performClick();
        assertEquals(UserRegistrationActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
