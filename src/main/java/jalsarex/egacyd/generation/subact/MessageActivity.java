/*
 * Shows the signed-in user's notifications in a list, with optional banner ads above and below it.
 * onCreate reads the user id and name from preferences, adds the banners when a network is
 * available, then shows the loading dialog and calls fetchMessages while the list is empty.
 * fetchMessages posts the user id with a hash of id plus name. Its callback turns each returned
 * notification into a Snipers holding the text and date, appends it to messages, and calls
 * showMessages, which attaches a new adapter over that list.
 */
package jalsarex.egacyd.generation.subact;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import jalsarex.egacyd.generation.adapter.MessageAdapter;
import jalsarex.egacyd.generation.allnewtypes.AppConstants;
import jalsarex.egacyd.generation.allnewtypes.LoadingDialog;
import jalsarex.egacyd.generation.allnewtypes.NetworkChecker;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.model.NotificationResponse;
import jalsarex.egacyd.generation.mygame.Snipers;
import jalsarex.egacyd.generation.request.ApiRequester;
import jalsarex.egacyd.generation.request.RandomCodeGenerator;
import jalsarex.egacyd.generation.request.ResponseCallback;

public class MessageActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    /**
     * Shared by the response callback, which only appends to it, and by showMessages, whose
     * adapter is given this same list. It starts empty for each new instance.
     */
    private ArrayList<Snipers> messages = new ArrayList<>();

    private Context context;
    private PrefsManager preferences;
    private NetworkChecker networkChecker;
    private ApiRequester apiRequester;
    private LoadingDialog loadingDialog;

    private String userId;
    private String userName;
    /**
     * Built as userId + userName; for example "42" and "user" give "42user". It is hashed in
     * fetchMessages.
     */
    private String combinedKey;
    private RandomCodeGenerator headerProvider;
    private LinearLayout bottomLayout;
    private LinearLayout topLayout;

    /**
     * Creates a new layout manager and adapter on every call, passing the adapter this list rather
     * than building a new one.
     */
    public void showMessages() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(MessageActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        MessageAdapter adapter = new MessageAdapter(MessageActivity.this, messages);
        recyclerView.setAdapter(adapter);

    }


    private void fetchMessages() {

        String hashedBody = preferences.hash(combinedKey);

        HashMap<String, String> dataPack = new HashMap<>();

        dataPack.put(AppConstants.userIdAltKey, userId);
        // The parameter name is not fixed here: it comes from preferences.getParams(), and the
        // hash is sent as its value.
        dataPack.put(preferences.getParams(), hashedBody);


        // The call is asynchronous; the dialog that onCreate showed before calling here is
        // dismissed in either callback, except when the reply is null.
        apiRequester.sendRequest(AppConstants.notificationScript, dataPack, headerProvider.generateRandomCode(context), preferences.getSabc(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                try {

                    if (response != null) {

                        loadingDialog.dismiss();
                        if (!response.equalsIgnoreCase("")) {

                            NotificationResponse notificationResponse = new Moshi.Builder().build().adapter(NotificationResponse.class).fromJson(response);

                            // Only a success value of "true" in any letter case adds entries. A
                            // missing notification list would throw here and end in the generic
                            // toast.
                            if (notificationResponse.getSuccess().equalsIgnoreCase("true")) {

                                for (int i = 0; i < notificationResponse.getNotifications().size(); i++) {

                                    Snipers snipers = new Snipers();

                                    snipers.setMessage(notificationResponse.getNotifications().get(i).getText());
                                    snipers.setMsgDate(notificationResponse.getNotifications().get(i).getDatetime());


                                    messages.add(snipers);

                                }

                            }

                            // After a reply that is not successful the list keeps its earlier
                            // contents; on a fresh screen it is empty, so the R.string.notify
                            // toast is shown.
                            if (messages.size() > 0) {

                                // The list is drawn only when it has entries and this reply
                                // reported success.
                                if (notificationResponse.getSuccess().equalsIgnoreCase("true")) {
                                    showMessages();
                                }

                            } else {
                                Toast.makeText(MessageActivity.this.getApplicationContext(), MessageActivity.this.getString(R.string.notify), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                } catch (Exception e) {
                    // Catches parse failures and missing fields in the reply alike.
                    Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(VolleyError error) {
                // Dismisses the dialog so the screen is not left blocked after a network or server
                // error.
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);


        context = MessageActivity.this;

        getSupportActionBar().setTitle(context.getResources().getString(R.string.message));

        preferences = new PrefsManager(context);
        networkChecker = new NetworkChecker(context);
        loadingDialog = new LoadingDialog(context);
        apiRequester = new ApiRequester(context);
        headerProvider=new RandomCodeGenerator();
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_Msg);
        topLayout = (LinearLayout) findViewById(R.id.top_Msg);


        recyclerView = (RecyclerView) findViewById(R.id.notify_recyc);

        userId = preferences.getUserId();
        userName = preferences.getUserName();
        combinedKey = userId + userName;


        if (networkChecker.isNetworkAvailable()) {


            // getDown controls the bottom banner and getUp the top one, and "0" enables each. Both
            // also need a non-empty ad unit code, and each shown banner is its own AdView with its
            // own request.
            if (preferences.getDown().equalsIgnoreCase("0")) {

                if (!preferences.getBannerAdsCode().equalsIgnoreCase("")) {
                    final AdView mAdView = new AdView(context);
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.setAdUnitId(preferences.getBannerAdsCode());
                    AdRequest mAdRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(mAdRequest);

                    bottomLayout.addView(mAdView);
                }
            }

            if (preferences.getUp().equalsIgnoreCase("0")) {

                if (!preferences.getBannerAdsCode().equalsIgnoreCase("")) {


                    final AdView mAdView = new AdView(context);
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.setAdUnitId(preferences.getBannerAdsCode());
                    AdRequest mAdRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(mAdRequest);


                    topLayout.addView(mAdView);
                }
            }

        }


        // The network is checked again here: without one, no ads are added and nothing is fetched,
        // only a toast is shown.
        if (networkChecker.isNetworkAvailable()) {

            // messages is empty on a new instance, so this path fetches; the else branch only
            // redraws entries that are already present.
            if (messages.size() == 0) {
                loadingDialog.show();
                fetchMessages();
            } else
                showMessages();
        } else {
            Toast.makeText(context, "Network is not Available", Toast.LENGTH_SHORT).show();
        }


    }
}
