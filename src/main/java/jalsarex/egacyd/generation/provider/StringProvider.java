/*
 * Returns fixed strings stored as static fields of AppConstants, AesCipher, LoadingDialog and
 * PrefsManager, plus one splash text obtained through SettingsProvider.
 */
package jalsarex.egacyd.generation.provider;

import android.content.Context;

import jalsarex.egacyd.generation.allnewtypes.AppConstants;
import jalsarex.egacyd.generation.allnewtypes.LoadingDialog;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.request.AesCipher;

public class StringProvider {

    Context context;

    public StringProvider(Context context) {
        this.context = context;
    }

    public String getSampleName() {

        return AppConstants.sampleName;
    }

    /**
     * Reads the splash text through a new SettingsProvider built from the context argument, not
     * from the stored field.
     */
    public String getSplashFromContext(Context context) {
        SettingsProvider wrapper = new SettingsProvider(context);
        return wrapper.getSplashText();
    }


    public String getBaseKey() {

        return AesCipher.lgcyKey;
    }

    public String getUrl() {

        return LoadingDialog.logTag;
    }

    public String getSecret() {

        return AesCipher.sniKey;
    }

    public String getName() {

        return PrefsManager.fixedValueOne;
    }

    public String getVersion() {

        return AesCipher.snipKey;
    }
}
