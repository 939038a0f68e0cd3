/*
 * Shows a grid of other apps fetched from the server and opens the tapped app's link. onCreate
 * builds the helpers, reads the two key parts, adds the banner ads, and then calls requestApps.
 * The request's callback fills apps and calls populateGrid. The click listener reads the same apps
 * list by grid position. The request needs keyPrefix and keySuffix set first, and the loading
 * dialog shown before the request is dismissed in either callback.
 */
package jalsarex.egacyd.generation.mainact;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.moshi.Moshi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.adapter.SniperImageAdapter;
import jalsarex.egacyd.generation.allnewtypes.AppConstants;
import jalsarex.egacyd.generation.allnewtypes.LoadingDialog;
import jalsarex.egacyd.generation.allnewtypes.NetworkChecker;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.model.AppListResponse;
import jalsarex.egacyd.generation.mygame.Snipers;
import jalsarex.egacyd.generation.provider.ServiceLocator;
import jalsarex.egacyd.generation.request.ApiRequester;
import jalsarex.egacyd.generation.request.RandomCodeGenerator;
import jalsarex.egacyd.generation.request.ResponseCallback;

public class MoreAppsActivity extends AppCompatActivity {

    /**
     * Link of the most recently tapped item, set in the click listener just before it is parsed
     * into a Uri.
     */
    private String selectedUrl;
    private GridView gridView;
    private NetworkChecker networkChecker;
    private ApiRequester requestSender;
    private RandomCodeGenerator requestHelper;
    private ServiceLocator serviceLocator;
    private Context context;

    /**
     * Joined and hashed to make the request's only parameter value; both are set in onCreate
     * before any request is sent.
     */
    private String keyPrefix, keySuffix;

    private LoadingDialog loadingDialog;
    private PrefsManager prefs;
    private LinearLayout bottomAdContainer, topAdContainer;


    /**
     * Backs the grid adapter, so grid position i maps to apps.get(i); items are appended in server
     * order.
     */
    ArrayList<Snipers> apps = new ArrayList<>();

    private void requestApps() {

        // The hash input is the device value followed by the API token; the digest is sent under
        // whatever parameter name prefs.getParams() returns, so the server receives one key/value
        // pair.
        String apiHashCode = prefs.hash(keyPrefix + keySuffix);

        HashMap<String, String> hMap = new HashMap<>();
        hMap.put(prefs.getParams(), apiHashCode);

        // Posts to the app-list script with a fresh code from RandomCodeGenerator and
        // prefs.getSabc(); the result comes back only through one of the two callbacks below.
        requestSender.sendRequest(AppConstants.applicationListScript, hMap, requestHelper.generateRandomCode(context), prefs.getSabc(), new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                // The dialog is dismissed here and in onSuccess, so it closes however the request
                // ends.
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    // A null or empty body skips parsing, and the grid gets no adapter.
                    if (response != null && !response.equalsIgnoreCase("")) {
                        // Moshi throws on malformed JSON, and a null parse result makes getSuccess
                        // throw; both cases reach the catch block and show the same toast as a
                        // network error.
                        AppListResponse appListResponse = new Moshi.Builder().build().adapter(AppListResponse.class).fromJson(response);
                        if (appListResponse.getSuccess().equalsIgnoreCase("true")) {
                            // Copies the name, package, link and logo of each entry into a new
                            // Snipers item.
                            for (int i = 0; i < appListResponse.getData().size(); i++) {
                                Snipers s = new Snipers();
                                s.setAppName(appListResponse.getData().get(i).getName());
                                s.setPackName(appListResponse.getData().get(i).getPackageName());
                                s.setAppLink(appListResponse.getData().get(i).getLink());
                                s.setAppImage(appListResponse.getData().get(i).getLogo());
                                apps.add(s);

                            }
                        }
                        // The grid is filled only when success equals "true", ignoring case.
                        if (appListResponse.getSuccess().equalsIgnoreCase("true")) {
                            populateGrid();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    public void populateGrid() {
        // Builds a new adapter over the live apps list each time, using the custom_more_apps item
        // layout.
        SniperImageAdapter adapter = new SniperImageAdapter(this, R.layout.custom_more_apps,apps);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        context = this;

        networkChecker = new NetworkChecker(context);
        prefs = new PrefsManager(context);
        loadingDialog = new LoadingDialog(context);
        requestSender = new ApiRequester(context);
        requestHelper = new RandomCodeGenerator();
        serviceLocator = new ServiceLocator(context);

        gridView = (GridView) findViewById(R.id.gridView);
        bottomAdContainer = (LinearLayout) findViewById(R.id.bottommore);
        topAdContainer = (LinearLayout) findViewById(R.id.top_more);
        // Both key parts must be read here, before requestApps runs, because that method joins
        // them.
        keyPrefix = loadingDialog.readDeviceValue(context);
        keySuffix = serviceLocator.getApiToken();

        // banner ads
        if (networkChecker.isNetworkAvailable()) {

            // Each banner is added only when its flag reads "0" and a banner unit id is stored;
            // the bottom banner follows getDown and the top banner follows getUp.
            if (prefs.getDown().equalsIgnoreCase("0")) {
                if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                    // Each container gets its own AdView because a view can have only one parent.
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
       

        // Without a network the list is neither requested nor shown, and only a toast appears; the
        // click listener is still attached.
        if (networkChecker.isNetworkAvailable()) {
            if (apps.size() == 0) {
                // The dialog is shown before the request so both callbacks have something to
                // dismiss; a list that already has items is shown directly.
                loadingDialog.show();
                requestApps();
            } else {
                populateGrid();
            }


        } else {
            Toast.makeText(this, "Network is not Available", Toast.LENGTH_SHORT).show();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position matches the index in apps because the adapter was built from that
                // list.
                selectedUrl = apps.get(position).getAppLink();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedUrl));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedUrl));
                    startActivity(Intent.createChooser(intent, "Open with"));
                }


            }
        });

    }


}
