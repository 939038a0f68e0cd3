package jalsarex.egacyd.generation.subact;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.t;
import com.c.a.r;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;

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

public class RecordsActivity extends c {
    private Context context;
    private TextView emptyView;
    private PrefsManager settings;
    private LoadingDialog localStore;
    private NetworkChecker connectivity;
    private LinearLayout topAdContainer;
    private LinearLayout bottomAdContainer;
    private ApiRequester requester;
    private RecyclerView recordsList;
    ArrayList<Snipers> records=new ArrayList<>();
    private String userId;
    private String key;
    private String sessionToken;
    private RandomCodeGenerator apiHelper;


    private void loadRecords()
    {
     // The key sent is userId followed by sessionToken (see onCreate), passed through
     // settings.encodeKey first.
     String ke=settings.encodeKey(key);
        HashMap<String,String> hmap=new HashMap<>();
        hmap.put(AppConstants.userIdAltKey,userId);
        hmap.put(settings.getKeyParamName(),ke);
        // Each request carries a freshly generated code from apiHelper plus the stored request
        // token.
        requester.sendRequest(AppConstants.rechargeHistoryScript, hmap, apiHelper.generate(context), settings.getRequestToken(), new ResponseCallback() {
            @Override
            public void onResponse(String response) {
if(response!=null) {

    try {
        // The loading dialog is closed before parsing, so it still goes away if parsing throws
        // below; a null response leaves it open.
        localStore.dismiss();
        // An empty response body leaves the list and the empty view untouched.
        if(!response.equalsIgnoreCase("")) {
            r gson =new r.a_2().a();
            TransactionResponse recordsDTO = gson.a(TransactionResponse.class).a(response);
            // Rows are copied only when the server status is "true", case-insensitively; any other
            // status adds nothing.
            if (recordsDTO.getStatus().equalsIgnoreCase("true")) {
                for (int i = 0; i < recordsDTO.getRecords().size(); i++) {
                    Snipers record = new Snipers();
                    record.setId(recordsDTO.getRecords().get(i).getId());
                    record.setNumber(recordsDTO.getRecords().get(i).getNumber());
                    record.setAmount(recordsDTO.getRecords().get(i).getAmount());
                    record.setOperator(recordsDTO.getRecords().get(i).getOperator());
                    record.setStatus(recordsDTO.getRecords().get(i).getStatus());
                    record.setDate(recordsDTO.getRecords().get(i).getDate());
                    // Rows are appended to the shared field, so a second call adds to earlier
                    // results rather than replacing them.
                    records.add(record);
                }
            }
            if (records.size()>0) {
                if (recordsDTO.getStatus().equalsIgnoreCase("true"))
                    showRecords();
            }
            else
                emptyView.setText(context.getString(R.string.record));
        }
    } catch (Exception v) {

    }
}

            }

            @Override
            public void onError(t error) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(getApplicationContext(), "Something Wrong...", 0).show();
            }
        });
    }

/**
 * Builds a new layout manager and adapter on every call, both over the same records list.
 */
public void showRecords()
{

RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recordsList.setLayoutManager(mLayoutManager);

                    RecordsAdapter mAdapter = new RecordsAdapter(RecordsActivity.this, records);
            recordsList.setAdapter(mAdapter);
}

    @Override

    protected void onCreate(Bundle v) {
        super.onCreate(v);
        setContentView(R.layout.activity_records);
        context=this;
        g().a(context.getResources().getString(R.string.history));
        settings=new PrefsManager(context);
        connectivity=new NetworkChecker(context);
        localStore=new LoadingDialog(context);
        requester=new ApiRequester(context);
        apiHelper=new RandomCodeGenerator();
        bottomAdContainer = (LinearLayout) findViewById(R.id.bottom_record);
        topAdContainer = (LinearLayout) findViewById(R.id.top_record);
        recordsList=(RecyclerView)findViewById(R.id.record_recyc);
        emptyView=(TextView)findViewById(R.id.noRecord);
        userId=settings.getUserId();
        sessionToken=settings.getSessionToken();
        // The raw key is only stored here; loadRecords encodes it before each request.
        key=userId+sessionToken;

        if (connectivity.isConnected()) {

            // A banner is added only when its status flag is "0" and an ad unit id is set; both
            // banners use the same unit id.
            if (settings.getBottomBannerStatus().equalsIgnoreCase("0")) {
                if(!settings.getBannerAdUnitId().equalsIgnoreCase("")) {
                    e_2 adViewBanner = new e_2(context);
                    adViewBanner.setAdSize(d_2.a);
                    adViewBanner.setAdUnitId(settings.getBannerAdUnitId());
                    c_2 adRequestBanner = new c_2.a_2().a();
                    adViewBanner.a(adRequestBanner);
                    bottomAdContainer.addView(adViewBanner);
                }
            }
            if (settings.getTopBannerStatus().equalsIgnoreCase("0")) {
                if(!settings.getBannerAdUnitId().equalsIgnoreCase("")) {
                    e_2 adViewBanner = new e_2(context);
                    adViewBanner.setAdSize(d_2.a);
                    adViewBanner.setAdUnitId(settings.getBannerAdUnitId());
                    c_2 adRequestBanner = new c_2.a_2().a();
                    adViewBanner.a(adRequestBanner);
                    topAdContainer.addView(adViewBanner);
                }
            }
        }
        if (connectivity.isConnected()) {

            // The spinner is shown before the request and closed in the response callback.
            if(records.size()==0) {
                localStore.show();
                loadRecords();
            }
            else {

                showRecords();
            }
        } else {
            Toast.makeText(context, "Network is not Available", Toast.LENGTH_SHORT).show();
        }
    }


}
