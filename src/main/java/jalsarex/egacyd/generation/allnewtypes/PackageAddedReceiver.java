/*
 * Takes the package name from the incoming intent's data URI and re-broadcasts it with action
 * "Package_added" under the extra "pack_N".
 */
package jalsarex.egacyd.generation.allnewtypes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageAddedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String Package_Name="";
        try {
            Package_Name=intent.getData().getEncodedSchemeSpecificPart();
        }catch (Exception e){}
        try {
            // Fallback when the scheme-specific part is null or empty: split the URI text on
            // colons, so "package:com.example.app" yields "com.example.app". If there is no data
            // at all, both attempts fail silently and "" is sent.
            if (Package_Name == null || Package_Name.equals("")){
                String [] pacArr=intent.getData().toString().split(":");
                if (pacArr.length>1) Package_Name=""+pacArr[1];
            }
        }catch (Exception e){}

        Intent stopIntent = new Intent("Package_added");


        stopIntent.putExtra("pack_N",""+Package_Name);

        context.sendBroadcast(stopIntent);

    }
}
