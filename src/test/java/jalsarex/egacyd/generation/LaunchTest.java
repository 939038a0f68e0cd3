package jalsarex.egacyd.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.allnewtypes.YourApp;
import jalsarex.egacyd.generation.mainact.UserLoginActivity;

import org.junit.Test;

public class LaunchTest extends AppTestSupport {

    @Test
    public void launcherLoadsSettingsAndOpensLogin() throws Exception {
        assertTrue(app instanceof YourApp);
        assertEquals(UserLoginActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("sabc-key-2026", new PrefsManager(app).getSabc());
    }

    @Test
    public void requestHashIsTheZeroPaddedSha256Hex() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", new PrefsManager(app).hash("abc"));
    }
}
