/*
 * Shows a user's history list: when a network is reachable, onCreate may add banner ads, shows the
 * loading dialog and calls loadRecords, which posts the stored user id and a hashed key to the
 * history script through ApiRequester. The JSON reply is parsed with Moshi into a
 * TransactionResponse, and each entry is copied into a Snipers object in the shared records list.
 * showRecords then binds that list to the RecyclerView through RecordsAdapter, an empty result
 * puts a message in the empty view instead, and failures show a short toast.
 */
package jalsarex.egacyd.generation.subact;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.moshi.Moshi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.adapter.RecordsAdapter;
import jalsarex.egacyd.generation.allnewtypes.AppConstants;
import jalsarex.egacyd.generation.allnewtypes.LoadingDialog;
import jalsarex.egacyd.generation.allnewtypes.NetworkChecker;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.model.TransactionResponse;
import jalsarex.egacyd.generation.mygame.Snipers;
import jalsarex.egacyd.generation.request.ApiRequester;
import jalsarex.egacyd.generation.request.RandomCodeGenerator;
import jalsarex.egacyd.generation.request.ResponseCallback;

public class RecordsActivity extends AppCompatActivity {
    private Context context;
    private TextView emptyView;
    private PrefsManager settings;
    private LoadingDialog loadingDialog;
    private NetworkChecker connectivity;
    private LinearLayout topAdContainer;
    private LinearLayout bottomAdContainer;
    private ApiRequester requester;
    private RecyclerView recordsList;
    /**
     * Filled by loadRecords and read by showRecords; entries are appended, so each successful load
     * adds to whatever the list already holds.
     */
    ArrayList<Snipers> records=new ArrayList<>();
    private String userId;
    private String key;
    private String userName;
    private RandomCodeGenerator apiHelper;


    private void loadRecords()
    {
     // The key sent is userId followed by userName (see onCreate), passed through
     // settings.hash first.
     String hashedKey=settings.hash(key);
        HashMap<String,String> hmap=new HashMap<>();
        hmap.put(AppConstants.userIdAltKey,userId);
        // The parameter name for the hashed key comes from the stored settings rather than from a
        // constant.
        hmap.put(settings.getParams(),hashedKey);
        requester.sendRequest(AppConstants.rechargeHistoryScript, hmap, apiHelper.generateRandomCode(context), settings.getSabc(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
if(response!=null) {

    try {
        loadingDialog.dismiss();
        // An empty body only dismisses the dialog; nothing is parsed, and the list and the empty
        // view stay unchanged.
        if(!response.equalsIgnoreCase("")) {
            Moshi moshi =new Moshi.Builder().build();
            TransactionResponse recordsDTO = moshi.adapter(TransactionResponse.class).fromJson(response);
            if (recordsDTO.getStatus().equalsIgnoreCase("true")) {
                // Fields are copied as id to process, number to phone, amount to value, operator
                // to name, status to timeline and date to date.
                for (int i = 0; i < recordsDTO.getRecords().size(); i++) {
                    Snipers record = new Snipers();
                    record.setProcess(recordsDTO.getRecords().get(i).getId());
                    record.setPhone(recordsDTO.getRecords().get(i).getNumber());
                    record.setValue(recordsDTO.getRecords().get(i).getAmount());
                    record.setName(recordsDTO.getRecords().get(i).getOperator());
                    record.setTimeline(recordsDTO.getRecords().get(i).getStatus());
                    record.setDate(recordsDTO.getRecords().get(i).getDate());
                    records.add(record);
                }
            }
            // The empty message appears whenever the list is empty, including when the status is
            // not "true"; records are bound only when the list has entries and the status is
            // "true".
            if (records.size()>0) {
                if (recordsDTO.getStatus().equalsIgnoreCase("true"))
                    showRecords();
            }
            else
                emptyView.setText(context.getString(R.string.record));
        }
    } catch (Exception e) {
        // Any exception while parsing or copying, such as a malformed reply, lands here; the
        // dialog was already dismissed at the start of the try.
        Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
    }
}

            }

            @Override
            public void onError(VolleyError error) {
                // A network or server error still dismisses the dialog shown in onCreate, so the
                // screen is not left blocked.
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
            }
        });
    }

/**
 * Creates a new layout manager and adapter on each call, so calling it again rebinds the whole
 * current list.
 */
public void showRecords()
{

RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recordsList.setLayoutManager(mLayoutManager);

                    RecordsAdapter mAdapter = new RecordsAdapter(RecordsActivity.this, records);
            recordsList.setAdapter(mAdapter);
}

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        context=this;
        getSupportActionBar().setTitle(context.getResources().getString(R.string.history));
        settings=new PrefsManager(context);
        connectivity=new NetworkChecker(context);
        loadingDialog=new LoadingDialog(context);
        requester=new ApiRequester(context);
        apiHelper=new RandomCodeGenerator();
        bottomAdContainer = (LinearLayout) findViewById(R.id.bottom_record);
        topAdContainer = (LinearLayout) findViewById(R.id.top_record);
        recordsList=(RecyclerView)findViewById(R.id.record_recyc);
        emptyView=(TextView)findViewById(R.id.noRecord);
        userId=settings.getUserId();
        userName=settings.getUserName();
        // For example, userId "12" and userName "ann" give "12ann", which loadRecords hashes
        // before sending.
        key=userId+userName;

        if (connectivity.isNetworkAvailable()) {

            // A bottom banner is added only when the down flag is "0" and a banner code is stored;
            // the top banner follows the same rule with the up flag, and both use the same unit
            // code.
            if (settings.getDown().equalsIgnoreCase("0")) {
                if(!settings.getBannerAdsCode().equalsIgnoreCase("")) {
                    AdView adViewBanner = new AdView(context);
                    adViewBanner.setAdSize(AdSize.BANNER);
                    adViewBanner.setAdUnitId(settings.getBannerAdsCode());
                    AdRequest adRequestBanner = new AdRequest.Builder().build();
                    adViewBanner.loadAd(adRequestBanner);
                    bottomAdContainer.addView(adViewBanner);
                }
            }
            if (settings.getUp().equalsIgnoreCase("0")) {
                if(!settings.getBannerAdsCode().equalsIgnoreCase("")) {
                    AdView adViewBanner = new AdView(context);
                    adViewBanner.setAdSize(AdSize.BANNER);
                    adViewBanner.setAdUnitId(settings.getBannerAdsCode());
                    AdRequest adRequestBanner = new AdRequest.Builder().build();
                    adViewBanner.loadAd(adRequestBanner);
                    topAdContainer.addView(adViewBanner);
                }
            }
        }
        if (connectivity.isNetworkAvailable()) {

            // The dialog is shown before the request so that loadRecords's callbacks can dismiss
            // it; a list that already has entries is bound without a new request.
            if(records.size()==0) {
                loadingDialog.show();
                loadRecords();
            }
            else {

                showRecords();
            }
        } else {
            // Without a network, no ads or records load and the dialog is never shown.
            Toast.makeText(context, "Network is not Available", Toast.LENGTH_SHORT).show();
        }
    }


}
