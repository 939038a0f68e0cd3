/*
 * Wraps a Dialog that shows activity_mydialog with no title bar, and the user cannot cancel it.
 * show() must run before dismiss(), because dismiss() calls through a dialog field that stays null
 * until show() sets it.
 */
package jalsarex.egacyd.generation.allnewtypes;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.provider.StringProvider;

public class LoadingDialog {
    public Context context;
    public static String logTag = "log";

    public Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds a new StringProvider on each call and returns its getSampleName result; the dialog
     * fields are not touched.
     */
    public String readDeviceValue(Context activity) {
        StringProvider stringProvider = new StringProvider(activity);
        String value = stringProvider.getSampleName();

        return value;
    }

    public void show() {
        dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_mydialog);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
