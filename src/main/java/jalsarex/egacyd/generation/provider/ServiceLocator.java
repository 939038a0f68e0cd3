/*
 * Puts lookups from PrefsManager, SettingsProvider, StringProvider and Snipers behind one object
 * built from a Context. Each getter forwards to a single source and returns that value unchanged.
 * Getter names do not always match their source: getApiToken returns SettingsProvider.getBaseUrl,
 * and getHost returns StringProvider.getUrl.
 */
package jalsarex.egacyd.generation.provider;

import android.content.Context;

import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.mygame.Snipers;

public class ServiceLocator {
    PrefsManager prefs;
    Context context;


    Snipers utils = new Snipers();
    SettingsProvider settings;
    StringProvider config;


    public ServiceLocator(Context context) {
        this.context = context;
        prefs = new PrefsManager(context);
        settings = new SettingsProvider(context);
        config = new StringProvider(context);
    }

    public String getSession() {
        return getSessionId();
    }

    private String getSessionId() {
        return prefs.getUuuu();
    }

    /**
     * Builds a new StringProvider from the context passed in rather than using the stored one;
     * getBaseKey returns the same static AesCipher.lgcyKey either way.
     */
    public String getConfigValue(Context context) {
        StringProvider config = new StringProvider(context);
        return config.getBaseKey();
    }

    public String getAppId() {
        return settings.getAppKey();
    }

    public String getHost() {
        return config.getUrl();
    }

    public String getApiToken() {
        return settings.getBaseUrl();
    }

    public String getPushKey() {
        return config.getVersion();
    }

    public String getStoredToken() {
        return utils.getT2Text(context);
    }
}
