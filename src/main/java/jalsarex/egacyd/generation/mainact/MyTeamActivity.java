/*
 * Lists the current user's team members in a grid, fetched from the server by user id. onCreate
 * builds the helpers, reads the key parts and the stored user id, adds the banner ads, and then
 * calls requestTeam. The success callback fills members and then either calls populateTeam or
 * shows the no-group text. The flow matches the app-list screen except for the extra user id
 * parameter and the empty-result message.
 */
package jalsarex.egacyd.generation.mainact;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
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
import jalsarex.egacyd.generation.adapter.GroupAdapter;
import jalsarex.egacyd.generation.allnewtypes.AppConstants;
import jalsarex.egacyd.generation.allnewtypes.LoadingDialog;
import jalsarex.egacyd.generation.allnewtypes.NetworkChecker;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.model.ContactListResponse;
import jalsarex.egacyd.generation.mygame.Snipers;
import jalsarex.egacyd.generation.provider.ServiceLocator;
import jalsarex.egacyd.generation.request.ApiRequester;
import jalsarex.egacyd.generation.request.RandomCodeGenerator;
import jalsarex.egacyd.generation.request.ResponseCallback;

public class MyTeamActivity extends AppCompatActivity {

    private NetworkChecker networkChecker;
    private LoadingDialog loadingDialog;
    private ApiRequester requestSender;
    private RandomCodeGenerator requestHelper;
    private ServiceLocator serviceLocator;

    private Context context;
    private GridView gridView;
    private PrefsManager prefs;
    private LinearLayout bottomAdContainer, topAdContainer;

    /**
     * userId comes from PrefsManager and is sent under AppConstants.uidKey; keyPrefix and
     * keySuffix are hashed together for the second parameter.
     */
    private String keyPrefix, userId, keySuffix;
    private TextView noGroupText;

    /**
     * Backs GroupAdapter with one Snipers per member; only the group name and contact are set on
     * each.
     */
    ArrayList<Snipers> members = new ArrayList<>();

    private void requestTeam() {
        // Same hash input as the app-list screen: the device value followed by the API token.
        String apiHashCode = prefs.hash(keyPrefix + keySuffix);

        HashMap<String, String> hMap = new HashMap<>();
        // Two parameters go out: the user id, and the hash under the key that prefs.getParams()
        // returns.
        hMap.put(AppConstants.uidKey, userId);
        hMap.put(prefs.getParams(), apiHashCode);

        requestSender.sendRequest(AppConstants.myTeamScript, hMap, requestHelper.generateRandomCode(context), prefs.getSabc(), new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                // A null response returns without touching the dialog or the list.
                if (response != null) {
                    try {
                        loadingDialog.dismiss();
                        if (!response.equalsIgnoreCase("")) {
                            // Malformed JSON or a null parse result throws, which ends in the
                            // catch block's toast.
                            ContactListResponse contactListResponse = new Moshi.Builder().build().adapter(ContactListResponse.class).fromJson(response);

                            if (contactListResponse.getSuccess().equalsIgnoreCase("true")) {
                                // Each entry contributes only its name and contact; the item's
                                // other fields stay unset.
                                for (int i = 0; i < contactListResponse.getData().size(); i++) {
                                    Snipers s = new Snipers();
                                    s.setGrpName(contactListResponse.getData().get(i).getName());
                                    s.setGrpCon(contactListResponse.getData().get(i).getContact());
                                    members.add(s);

                                }
                            }
                            // If no members were added, because of a failed status or zero
                            // entries, the R.string.grp message is shown instead of a grid; a
                            // non-empty list is shown only when success is also "true".
                            if (members.size() > 0) {
                                if (contactListResponse.getSuccess().equalsIgnoreCase("true")) {
                                    populateTeam();
                                }
                            } else {
                                noGroupText.setText(context.getString(R.string.grp));
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


    }

    public void populateTeam() {
        // Uses the custom_team_list row layout over the same members list that the callback
        // filled.
        GroupAdapter adapter = new GroupAdapter(this, R.layout.custom_team_list, members);
        gridView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);

        context = this;
        networkChecker = new NetworkChecker(context);
        prefs = new PrefsManager(context);
        loadingDialog = new LoadingDialog(context);
        requestSender = new ApiRequester(context);
        requestHelper = new RandomCodeGenerator();
        serviceLocator = new ServiceLocator(context);

        gridView = (GridView) findViewById(R.id.grid_group);
        bottomAdContainer = (LinearLayout) findViewById(R.id.bottomTeam);
        topAdContainer = (LinearLayout) findViewById(R.id.top_Team);
        // Text view that shows the R.string.grp message when no members come back.
        noGroupText = (TextView) findViewById(R.id.noGrp);
        keyPrefix = loadingDialog.readDeviceValue(context);
        userId = prefs.getUserId();
        // The key parts and the user id must be set before requestTeam runs.
        keySuffix = serviceLocator.getApiToken();

        // banner ads
        if (networkChecker.isNetworkAvailable()) {

            // The bottom banner needs getDown to be "0" and the top banner needs getUp to be "0";
            // both need a non-empty unit id, and each container gets its own AdView.
            if (prefs.getDown().equalsIgnoreCase("0")) {
                if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(prefs.getBannerAdsCode());
                    adView.loadAd(new AdRequest.Builder().build());
                    bottomAdContainer.addView(adView);
                }
            }

            if (prefs.getUp().equalsIgnoreCase("0")) {
                if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(prefs.getBannerAdsCode());
                    adView.loadAd(new AdRequest.Builder().build());
                    topAdContainer.addView(adView);
                }
            }
        }
       
        // When offline, neither the team nor the empty message is shown; only a toast appears.
        if (networkChecker.isNetworkAvailable()) {
            if (members.size() == 0) {
                // The dialog is shown before the request so both callbacks can dismiss it.
                loadingDialog.show();
                requestTeam();
            } else {
                populateTeam();
            }


        } else {
            Toast.makeText(this, "Network is not Available", Toast.LENGTH_SHORT).show();
        }
    }

}
