package jalsarex.egacyd.generation.subact;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.moshi.Moshi;

import java.util.HashMap;
import java.util.Map;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.allnewtypes.AppConstants;
import jalsarex.egacyd.generation.allnewtypes.LoadingDialog;
import jalsarex.egacyd.generation.allnewtypes.NetworkChecker;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.model.BalanceResponse;
import jalsarex.egacyd.generation.model.ResultMessageResponse;
import jalsarex.egacyd.generation.request.ApiRequester;
import jalsarex.egacyd.generation.request.RandomCodeGenerator;
import jalsarex.egacyd.generation.request.ResponseCallback;

public class PaymentActivity extends AppCompatActivity {

    private Context activityContext;
    private String userId, userName, combinedKey, amount, phone;
    private NetworkChecker networkChecker;
    private PrefsManager settings;
    private EditText amountInput;
    private LoadingDialog loadingDialog;
    private ApiRequester apiClient;
    private RandomCodeGenerator headerBuilder;
    private Button payButton;
    private LinearLayout bottomLayout, topLayout;
    private TextView totalValueView, totalAmountView;


    private void fetchTotal() {
        String key = settings.hash(combinedKey);
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put(AppConstants.userIdAltKey, userId);
        paramsMap.put(settings.getParams(), key);

        apiClient.sendRequest(AppConstants.earningCountScript,
                paramsMap, headerBuilder.generateRandomCode(activityContext),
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
                                    BalanceResponse responseData = moshi.adapter(BalanceResponse.class).fromJson(response);
                                    if (responseData.getSuccess().equalsIgnoreCase("true")) {
                                        totalValueView.setText(responseData.getCurrentBalance());
                                    }

                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void submitPayment() {
        String key = settings.hash(combinedKey);
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put(AppConstants.userIdAltKey, userId);
        paramsMap.put(AppConstants.methodKey, "1");
        paramsMap.put(AppConstants.contactKey, phone);
        paramsMap.put(AppConstants.amountKey, amount);
        paramsMap.put(settings.getParams(), key);

        apiClient.sendRequest(AppConstants.rechargeRequestScript,
                paramsMap, headerBuilder.generateRandomCode(activityContext),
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
                                    ResultMessageResponse responseData = moshi.adapter(ResultMessageResponse.class).fromJson(response);
                                    if (responseData.getSuccess().equalsIgnoreCase("true")) {
                                        Toast.makeText(activityContext, responseData.getMsg() + "", Toast.LENGTH_LONG).show();
                                        fetchTotal();
                                    } else {
                                        Toast.makeText(activityContext, responseData.getMsg() + "", Toast.LENGTH_LONG).show();
                                    }
                                    amountInput.setText("");

                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        activityContext = PaymentActivity.this;
        getSupportActionBar().setTitle(activityContext.getResources().getString(R.string.payment));
        settings = new PrefsManager(activityContext);
        networkChecker = new NetworkChecker(activityContext);
        loadingDialog = new LoadingDialog(activityContext);
        apiClient = new ApiRequester(activityContext);
        headerBuilder = new RandomCodeGenerator();
        bottomLayout=(LinearLayout)findViewById(R.id.bottom_Pay);
        topLayout=(LinearLayout)findViewById(R.id.top_Pay);
        amountInput=(EditText)findViewById(R.id.edt_pay);
        payButton=(Button)findViewById(R.id.go_pay);
        totalValueView=(TextView) findViewById(R.id.txt_totalvalue);
        totalAmountView=(TextView) findViewById(R.id.totalamount);


        userId = settings.getUserId();
        userName = settings.getUserName();
        phone = settings.getPhone();
        combinedKey = userId + userName;

        Typeface typeface = Typeface.createFromAsset(activityContext.getAssets(), "FiraSans-Book.otf");
        amountInput.setTypeface(typeface);
        payButton.setText("Go Payment");
        payButton.setTypeface(typeface);
        totalAmountView.setTypeface(typeface);
        totalValueView.setTypeface(typeface);

        // Initialize Both Banner if Avaiable on Server
        if (networkChecker.isNetworkAvailable()) {
            if (settings.getDown().equalsIgnoreCase("0")) {
                if (!settings.getBannerAdsCode().equalsIgnoreCase("")) {
                    AdView adView = new AdView(activityContext);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(settings.getBannerAdsCode());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    bottomLayout.addView(adView);
                }
            }
            if (settings.getUp().equalsIgnoreCase("0")) {
                if (!settings.getBannerAdsCode().equalsIgnoreCase("")) {
                    AdView adView = new AdView(activityContext);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(settings.getBannerAdsCode());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    topLayout.addView(adView);
                }

            }
        }

        if (networkChecker.isNetworkAvailable()) {
            loadingDialog.show();
            fetchTotal();
        } else {
            Toast.makeText(getApplicationContext(), "network is not available", Toast.LENGTH_LONG).show();
        }

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount = amountInput.getText().toString();
                if (networkChecker.isNetworkAvailable()) {
                    if (!amount.equalsIgnoreCase("")) {
                        loadingDialog.show();
                        submitPayment();
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Amount", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activityContext, "Network is not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
