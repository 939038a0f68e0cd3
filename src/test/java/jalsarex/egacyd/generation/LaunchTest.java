/*
 * Checks start-up against the test server: the application object must be YourApp, launch() must
 * return an intent for UserLoginActivity, the sabc setting must already be stored, and the login
 * screen must build with the title Login.
 */
package jalsarex.egacyd.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.allnewtypes.YourApp;
import jalsarex.egacyd.generation.mainact.UserLoginActivity;

public class LaunchTest extends AppTestSupport {

    @Test
    public void launcherLoadsSettingsAndOpensLogin() throws Exception {
        assertTrue(app instanceof YourApp);
        Intent login = launch();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // getSabc is read only after launch() returns, so the setting has to be stored before the
        // login intent exists.
        assertEquals("sabc-key-2026", new PrefsManager(app).getSabc());
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        assertEquals("Login", screen.getSupportActionBar().getTitle());
    }

    @Test
    public void requestHashIsTheZeroPaddedSha256Hex() {
        // The expected value has 64 hex digits, two for each of 32 bytes, so hash must write every
        // byte as two digits, keeping a leading zero.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", new PrefsManager(app).hash("abc"));
    }
}
