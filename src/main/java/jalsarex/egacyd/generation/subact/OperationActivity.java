package jalsarex.egacyd.generation.subact;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.allnewtypes.AppConstants;
import jalsarex.egacyd.generation.allnewtypes.LoadingDialog;
import jalsarex.egacyd.generation.allnewtypes.NetworkChecker;
import jalsarex.egacyd.generation.allnewtypes.PackageAddedReceiver;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.provider.ServiceLocator;
import jalsarex.egacyd.generation.provider.SettingsProvider;
import jalsarex.egacyd.generation.model.DialogMessageResponse;
import jalsarex.egacyd.generation.model.InstallResponse;
import jalsarex.egacyd.generation.model.WatchResponse;
import jalsarex.egacyd.generation.request.ApiRequester;
import jalsarex.egacyd.generation.request.RandomCodeGenerator;
import jalsarex.egacyd.generation.request.ResponseCallback;

public class OperationActivity extends AppCompatActivity{

    // Receiver That call immediately When New App Install On the Device
    private PackageAddedReceiver packageReceiver;
    boolean packageReceiverUnregistered=false;

    // Major Intent Receiver When App is installed Then fire the receiver
    BroadcastReceiver installReceiver;
    boolean installReceiverUnregistered=false;

    // Top and Bottom Banner
    AdView adViewBottom,adViewTop;

    // Countdown For Watch and Clicks
    private boolean timerStarted=false;
    private CountDownTimer countDownTimer;
    private int countdownSeconds;

    private String keyPrefixB,keyPrefixA,keySuffixB,userId,packageName,clickSeconds,
            requestSignature,keySuffixA,keySuffix,userName,viewSeconds,dialogMessage,count;
    private Context appContext;
    private NetworkChecker networkChecker;
    private PrefsManager settings;
    private LoadingDialog loadingDialog;
    private ApiRequester apiClient;
    private SettingsProvider settingsProvider;
    private RandomCodeGenerator headerBuilder;
    private LinearLayout bottomLayout, topLayout;
    private ServiceLocator serviceLocator;

    private boolean installPending=true;

    {
        // Intent Receivers
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (installPending){
                        packageName=intent.getStringExtra("pack_N");
                        double size;
                        try {
                            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                            File file = new File(info.publicSourceDir);
                            size=((file.length() / 1024.0) / 1024.0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            size=10;
                        }
                        if (networkChecker.isNetworkAvailable()) {
                            try {
                                // Checking is Network available then submitTask App Install data On Server
                                installPending=false;
                                loadingDialog.show();
                                submitTask(packageName+"",size);
                                Toast.makeText(context,"Successfully INSTALLED...!",Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "No Network Found...", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    // Client Service Submit the Clicks, Install for After Countdon / Action Completed
    private void submitTask(final String installedPackage, double installedSize) {
        String key= settings.hash(requestSignature);
        Map<String,String> paramsMap=new HashMap<>();

        paramsMap.put(AppConstants.userIdAltKey, userId);
        paramsMap.put(AppConstants.statusKey, "1");
        paramsMap.put(AppConstants.countKey, count);
        paramsMap.put(settings.getAllNew(), key);

        if (MyWorkActivity.viewsPending) {
            paramsMap.put(AppConstants.settingIdKey, "0");
            paramsMap.put(AppConstants.nameKey, "");
            paramsMap.put(AppConstants.installKey, "");
        }
        if (MyWorkActivity.clicksPending) {
            paramsMap.put(AppConstants.settingIdKey, "2");
            paramsMap.put(AppConstants.nameKey, "");
            paramsMap.put(AppConstants.installKey, "");
        }
        if (MyWorkActivity.insPending) {
            paramsMap.put(AppConstants.settingIdKey, "1");
            paramsMap.put(AppConstants.nameKey, "" + installedPackage);
            paramsMap.put(AppConstants.installKey, installedSize + "");
        }

        // Do Request With ApiRequester Class file
        apiClient.sendRequest(AppConstants.moreDataScript,
                paramsMap, headerBuilder.generateRandomCode(appContext),
                settings.getSabc(), new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {

                            try {
                                loadingDialog.dismiss();
                                if (!response.equalsIgnoreCase("")) {
                                    Moshi moshi = new Moshi.Builder().build();
                                    if (MyWorkActivity.viewsPending) {
                                        WatchResponse responseData = moshi.adapter(WatchResponse.class).fromJson(response);
                                        if (responseData.getSuccess().equalsIgnoreCase("true")) {
                                            settings.setSuccV(responseData.getData());
                                            Toast.makeText(appContext,
                                                    "Success View...",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(appContext,
                                                    responseData.getMessage() + "",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                        MyWorkActivity.viewsPending = false;
                                        if (settings.getIsFinish().equalsIgnoreCase("0")) {
                                            finish();
                                        }
                                    }

                                    if (MyWorkActivity.clicksPending) {
                                        InstallResponse clickResponse = moshi.adapter(InstallResponse.class).fromJson(response);
                                        if (clickResponse.getSuccess().equalsIgnoreCase("true")) {
                                        } else {
                                            Toast.makeText(appContext,
                                                    clickResponse.getMessage() + "",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                        dialogMessage = clickResponse.getData();
                                        MyWorkActivity.clicksPending = false;
                                        showDialog();
                                    }

                                    if (MyWorkActivity.insPending) {
                                        DialogMessageResponse responseData = moshi.adapter(DialogMessageResponse.class).fromJson(response);
                                        if (responseData.getSuccess().equalsIgnoreCase("true")) {
                                            Toast.makeText(appContext, responseData.getMsg() + "", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(appContext, responseData.getMsg() + "", Toast.LENGTH_LONG).show();
                                        }
                                        dialogMessage = responseData.getDialogMsg();
                                        MyWorkActivity.insPending = false;
                                        showDialog();
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
                            }
                        }


                    }
                });
    }

    // Init Method initilize or Load The Banner if availble on server enable on code
    private void initAds(){
        if (networkChecker.isNetworkAvailable()) {
            if (settings.getDown().equalsIgnoreCase("0")) {
                if (!settings.getBannerAdsCode().equalsIgnoreCase("")) {
                    adViewBottom = new AdView(appContext);
                    adViewBottom.setAdSize(AdSize.BANNER);
                    adViewBottom.setAdUnitId(settings.getBannerAdsCode());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adViewBottom.loadAd(adRequest);
                    bottomLayout.addView(adViewBottom);
                    adViewBottom.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            if (countDownTimer!=null){
                                countDownTimer.cancel();
                                countDownTimer=null;
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdLoaded() {
                            if (MyWorkActivity.viewsPending) {
                                if (!timerStarted) {
                                    timerStarted = true;
                                    countdownSeconds = Integer.parseInt(viewSeconds);
                                    startCountdown();
                                }
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (MyWorkActivity.clicksPending){
                                if (!timerStarted) {
                                    timerStarted = true;
                                    countdownSeconds = Integer.parseInt(clickSeconds);
                                    startCountdown();
                                }
                            }
                            if (MyWorkActivity.insPending) {
                                if (!timerStarted) {
                                    timerStarted = true;
                                    registerInstallReceiver();
                                }
                            }
                        }
                    });
                }
            }
            if (settings.getUp().equalsIgnoreCase("0")){
                if (!settings.getBannerAdsCode().equalsIgnoreCase("")) {
                    adViewTop = new AdView(appContext);
                    adViewTop.setAdSize(AdSize.BANNER);
                    adViewTop.setAdUnitId(settings.getBannerAdsCode());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adViewTop.loadAd(adRequest);
                    topLayout.addView(adViewTop);
                    adViewTop.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            if (countDownTimer!=null){
                                countDownTimer.cancel();
                                countDownTimer=null;
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdLoaded() {
                            if (MyWorkActivity.viewsPending) {
                                if (!timerStarted) {
                                    timerStarted = true;
                                    countdownSeconds = Integer.parseInt(viewSeconds);
                                    startCountdown();
                                }
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (MyWorkActivity.clicksPending){
                                if (!timerStarted) {
                                    timerStarted = true;
                                    countdownSeconds = Integer.parseInt(clickSeconds);
                                    startCountdown();
                                }
                            }
                            if (MyWorkActivity.insPending) {
                                if (!timerStarted) {
                                    timerStarted = true;
                                    registerInstallReceiver();
                                }
                            }
                        }
                    });
                }
            }
        }

    }

    public void startCountdown() {
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                try {
                    if (networkChecker.isNetworkAvailable()) {
                        loadingDialog.show();
                        submitTask("", 0);
                        if (MyWorkActivity.clicksPending) {
                            Toast.makeText(appContext, "Watch Done...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "network is not available", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void registerInstallReceiver() {
        try {
            // Only senders holding this app's signature permission reach it, so no other app can report an install.
            registerReceiver(installReceiver, new IntentFilter("Package_added"), getPackageName() + ".permission.PACKAGE_ADDED", null);
            packageReceiver = new PackageAddedReceiver();
            IntentFilter filterPackage = new IntentFilter();
            filterPackage.addAction(Intent.ACTION_PACKAGE_ADDED);
            filterPackage.addAction(Intent.ACTION_PACKAGE_INSTALL);
            filterPackage.addDataScheme("package");
            registerReceiver(packageReceiver, filterPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        try {
            final Dialog dialog = new Dialog(appContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.task_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView header = (TextView) dialog.findViewById(R.id.text_3);
            TextView description = (TextView) dialog.findViewById(R.id.text_2);
            description.setText(dialogMessage);
            Button btn = (Button) dialog.findViewById(R.id.btn_ok);
            Typeface typeface = Typeface.createFromAsset(appContext.getAssets(), "FiraSans-Book.otf");
            header.setTypeface(typeface);
            description.setTypeface(typeface);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (MyWorkActivity.viewsPending || MyWorkActivity.clicksPending) {
            try {
                if (timerStarted && countDownTimer!=null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            } catch (Exception e) {
            }
        }

        if (MyWorkActivity.insPending){
            try {
                if (packageReceiver!=null && !packageReceiverUnregistered) {
                    packageReceiverUnregistered=true;
                    unregisterReceiver(packageReceiver);
                    packageReceiver = null;
                }
                try {
                    if (installReceiver != null && !installReceiverUnregistered) {
                        installReceiverUnregistered=true;
                        unregisterReceiver(installReceiver);
                        installReceiver = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        appContext = OperationActivity.this;
        if (MyWorkActivity.viewsPending) {
            getSupportActionBar().setTitle(appContext.getResources().getString(R.string.view));
        } else if (MyWorkActivity.clicksPending) {
            getSupportActionBar().setTitle(appContext.getResources().getString(R.string.clk));
        } else if (MyWorkActivity.insPending) {
            getSupportActionBar().setTitle(appContext.getResources().getString(R.string.instl));
        }
        installPending=true;
        serviceLocator = new ServiceLocator(appContext);
        settings = new PrefsManager(appContext);
        networkChecker = new NetworkChecker(appContext);
        loadingDialog = new LoadingDialog(appContext);
        apiClient = new ApiRequester(appContext);
        settingsProvider = new SettingsProvider(appContext);
        headerBuilder = new RandomCodeGenerator();
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_task);
        topLayout = (LinearLayout) findViewById(R.id.top_task);
        viewSeconds = settings.getVSec();
        keyPrefixA = serviceLocator.getPushKey();
        clickSeconds = settings.getClkSec();
        keyPrefixB = serviceLocator.getStoredToken();
        userId = settings.getUserId();
        keySuffixA = settingsProvider.getPackageToken();
        keySuffixB = settingsProvider.getApiKey();
        keySuffix = keySuffixA + keySuffixB;
        userName = settings.getUserName();
        requestSignature = keyPrefixA + keyPrefixB + userId +
                keySuffix + userName;
        count = settings.getCount();
        initAds();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (MyWorkActivity.viewsPending || MyWorkActivity.clicksPending) {
            try {
                if (timerStarted && countDownTimer!=null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            } catch (Exception e) {
            }
        }

        // Registered receivers are released even after a report has cleared the install flag.
        if (packageReceiver != null){
            try {
                if (packageReceiver!=null && !packageReceiverUnregistered) {
                    packageReceiverUnregistered=true;
                    unregisterReceiver(packageReceiver);
                    packageReceiver = null;
                }
                try {
                    if (installReceiver != null && !installReceiverUnregistered) {
                        installReceiverUnregistered=true;
                        unregisterReceiver(installReceiver);
                        installReceiver = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
