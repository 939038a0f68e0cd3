/*
 * Supplies configuration strings to ServiceLocator and the login screen, drawn from resources,
 * PrefsManager, Snipers and static constants. Most getters are one-line forwards with no caching.
 */
package jalsarex.egacyd.generation.provider;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.allnewtypes.AppConstants;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.mygame.Snipers;

public class SettingsProvider {

    PrefsManager prefs;
    Context context;

    Snipers utils = new Snipers();

    public SettingsProvider(Context context) {
        this.context = context;
        prefs = new PrefsManager(context);
    }

    public String getSplashText() {
        return context.getResources().getString(R.string.spl);
    }


    /**
     * Decodes Base64 into a UTF-8 string; invalid Base64 throws IllegalArgumentException, and null
     * would be returned only if UTF-8 were unsupported, which the Java platform rules out.
     */
    public String decodeBase64(String encoded) {
        byte[] data = Base64.decode(encoded, Base64.DEFAULT);
        String text = null;
        try {
            text = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Reads a static field of PrefsManager, so no instance state is involved.
     */
    public String getAppKey() {
        return PrefsManager.appKey;
    }

    public String getSecretKey() {
        return utils.getLogText(context);
    }

    public String getServerUrl() {
        return prefs.getResourceText();
    }

    /**
     * Returns the constant AppConstants.sampleUser rather than a URL read from settings;
     * ServiceLocator.getApiToken passes this value on.
     */
    public String getBaseUrl() {

        return AppConstants.sampleUser;
    }

    public String getApiKey() {
        return prefs.getFixedValueOne();
    }

    public String getPackageToken() {
        return utils.getOp22Text(context);
    }
}
