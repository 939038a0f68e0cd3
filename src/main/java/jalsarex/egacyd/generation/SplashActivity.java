/*
 * Fetches the server settings at launch, stores each field through PrefsManager, then opens home
 * or login depending on the stored logged-in flag. onCreate checks the network first: with none it
 * shows a toast and stays on this screen, and loadSettings is never called. loadSettings posts
 * through ApiRequester with a fresh random code and the previously stored sabc token. onSuccess
 * always ends in openNext, whether or not the reply parsed. onError only shows a toast, so on a
 * failed request the user stays on the splash screen.
 */
package jalsarex.egacyd.generation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.moshi.Moshi;

import java.util.HashMap;

import jalsarex.egacyd.generation.allnewtypes.AppConstants;
import jalsarex.egacyd.generation.allnewtypes.NetworkChecker;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.mainact.UserLoginActivity;
import jalsarex.egacyd.generation.model.SettingsResponse;
import jalsarex.egacyd.generation.request.ApiRequester;
import jalsarex.egacyd.generation.request.RandomCodeGenerator;
import jalsarex.egacyd.generation.request.ResponseCallback;

/**
 * Launcher: stores the server settings, then opens home when logged in, else login.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Created in onCreate before any request, so the callbacks below can rely on it.
     */
    private PrefsManager prefs;

    private void loadSettings() {
        // The params map is empty: this call sends only the code and token headers.
        new ApiRequester(this).sendRequest(AppConstants.adsAccountScript, new HashMap<String, String>(),
                new RandomCodeGenerator().generateRandomCode(this), prefs.getSabc(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A reply that is not a JSON object, or an empty one, makes this throw
                            // or return null; the catch below absorbs both cases.
                            SettingsResponse settings = new Moshi.Builder().build().adapter(SettingsResponse.class).fromJson(response);
                            // success is a string, so "TRUE" or "true" both pass, while "1" does
                            // not; a null success throws and is caught.
                            if (settings.success.equalsIgnoreCase("true")) {
                                prefs.setUp(settings.up);
                                prefs.setDown(settings.down);
                                prefs.setBannerAdsCode(settings.banner_ads_code);
                                prefs.setHideTele(settings.hide_tele);
                                prefs.setHideSubs(settings.hide_subs);
                                prefs.setTeleLink(settings.tele_link);
                                prefs.setSubsLink(settings.subs_link);
                                prefs.setPrivacyLink(settings.privacy_link);
                                // The new sabc replaces the token just sent, so every later
                                // request uses the server's latest value.
                                prefs.setSabc(settings.sabc);
                                prefs.setParams(settings.Params);
                                prefs.setAllNew(settings.all_new);
                                prefs.setVSec(settings.v_sec);
                                prefs.setClkSec(settings.clk_sec);
                                prefs.setCount(settings.count);
                                prefs.setIsFinish(settings.isFinish);
                            }
                        } catch (Exception e) {
                        }
                        // Runs after the try, so a bad reply still moves on with whatever settings
                        // were stored before.
                        openNext();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // No retry and no navigation: the splash stays open until the user
                        // relaunches.
                        Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openNext() {
        // Decided only by the stored flag; AccountTest sets it before launch and expects
        // MainActivity.
        startActivity(new Intent(this, prefs.isLoggedIn() ? MainActivity.class : UserLoginActivity.class));
        // Removes the splash from the back stack, so Back from the next screen does not return
        // here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PrefsManager(this);
        // Without a network the toast is the only effect; AccountTest checks that no activity is
        // started.
        if (new NetworkChecker(this).isNetworkAvailable()) {
            loadSettings();
        } else {
            Toast.makeText(this, "Network is not Available", Toast.LENGTH_SHORT).show();
        }
    }
}
