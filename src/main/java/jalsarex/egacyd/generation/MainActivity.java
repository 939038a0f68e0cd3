/*
 * Shows the home screen: a grid of eight menu entries whose positions map to screens or actions,
 * optional banner ads above and below it, and a context menu on a button that opens configured
 * links. Values read from PrefsManager drive what appears: the ad unit code, the up and down
 * flags, the hide flags, the links and the referral code. onCreate must set config before the
 * context menu or the share action runs, since both read it. The network is checked once in
 * onCreate, so ads are added only if a connection existed at that moment.
 */
package jalsarex.egacyd.generation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jalsarex.egacyd.generation.adapter.MainGridAdapter;
import jalsarex.egacyd.generation.allnewtypes.NetworkChecker;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.mainact.MoreAppsActivity;
import jalsarex.egacyd.generation.mainact.MyTeamActivity;
import jalsarex.egacyd.generation.subact.MessageActivity;
import jalsarex.egacyd.generation.subact.MyWorkActivity;
import jalsarex.egacyd.generation.subact.PaymentActivity;
import jalsarex.egacyd.generation.subact.RecordsActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Parallel arrays: index i gives the label and drawable for grid cell i. The click handler in
     * onCreate branches on the same index, so reordering one array means reordering the other and
     * the handler too.
     */
    public static String[] menuTitles = {"Notification", "Today Task", "Payment",
            "My Group", "History","More App", "Share App", "Rate App"};
    public static int[] menuIcons =  {R.drawable.notification, R.drawable.task, R.drawable.payment, R.drawable.team,
            R.drawable.history, R.drawable.more, R.drawable.share, R.drawable.rate};

    /**
     * Set in onCreate. context is the activity itself and is used for resources, prefs and ad
     * views.
     */
    private NetworkChecker connection;
    private Context context;
    private PrefsManager config;


    private GridView gridView;
    private Button menuButton;
    private LinearLayout topLayout, bottomLayout;

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, which
     * maps to false. Any lookup that returns maps to true; the returned info is ignored.
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        final PackageManager packageManager = ctx.getApplicationContext().getPackageManager();

        try {

            packageManager.getApplicationInfo(packageName, 0);

        } catch (PackageManager.NameNotFoundException e) {

            return false;

        }

        return true;

    }

    /**
     * The body joins the app name, a fixed message, the stored referral code and a store link
     * built from this app's package name. The chooser asks the user for a target app each time
     * instead of using a default.
     */
    private void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = context.getResources().getString(R.string.app_name) + "\n" +
                "This is amazing game...very easy to play this game and enjoy this game...share this app using this code:\n" + config.getRefCode() + " \n" +
                "Created By :" + "\n" + "http://play.google.com/store/apps/details?id=" +getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share app using"));
    }


    /**
     * Handles the three context menu items. For the privacy and subscription items, a direct VIEW
     * of the stored link is tried first; if no activity handles it, a chooser for the same intent
     * is started. Returns true for these ids and false for any other, so the framework keeps
     * dispatching unknown items.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.privacy){
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getPrivacyLink())));
            } catch (ActivityNotFoundException e) {
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getPrivacyLink())), "Open with"));
            }

            return true;
        }else if (item.getItemId() == R.id.tele){

            // When the package is missing, the method stops after the toast and still returns
            // true, marking the item as handled.
            final boolean isTele = isPackageInstalled(this, "org.telegram.messenger");

            if (!isTele) {
                Toast.makeText(getApplicationContext(), "Telegram is not Installed!!!", Toast.LENGTH_SHORT).show();
                return true;
            }

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getTeleLink())));
            } catch (ActivityNotFoundException e) {
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getTeleLink())), "Open with"));
            }

            return true;
        }else if(item.getItemId() == R.id.subs){
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getSubsLink())));
            } catch (ActivityNotFoundException e) {
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getSubsLink())), "Open with"));
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main);

        context = this;
        config = new PrefsManager(context);


        connection = new NetworkChecker(context);

        gridView = (GridView)findViewById(R.id.main_grid);
        menuButton = (Button)findViewById(R.id.go_menu);
        topLayout = (LinearLayout)findViewById(R.id.top_Main);
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_Main);


        // A flag equal to "0" enables a position: getDown controls the bottom container and getUp
        // the top. An empty banner code suppresses both. Each position gets its own AdView with
        // the same unit id, because a view can have only one parent.
        if (connection.isNetworkAvailable()) {

            if (config.getDown().equalsIgnoreCase("0")){
                if(!config.getBannerAdsCode().equalsIgnoreCase("")){
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(config.getBannerAdsCode());
                    adView.loadAd(new AdRequest.Builder().build());
                    bottomLayout.addView(adView);
                }
            }

            if (config.getUp().equalsIgnoreCase("0")){
                if(!config.getBannerAdsCode().equalsIgnoreCase("")){
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(config.getBannerAdsCode());
                    adView.loadAd(new AdRequest.Builder().build());
                    topLayout.addView(adView);
                }
            }
        }





        // A long press on the button opens the menu built in onCreateContextMenu; choices come
        // back through onContextItemSelected.
        registerForContextMenu(menuButton);



        MainGridAdapter gridAdapter = new MainGridAdapter(this, menuTitles, menuIcons);
        gridView.setAdapter(gridAdapter);
        // Positions 0 to 5 start screens, 6 shares and 7 opens the store page. For example,
        // tapping "Payment" gives position 2, which starts PaymentActivity. Any other position
        // does nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if(position == 0){
                    startActivity(new Intent(MainActivity.this, MessageActivity.class));
                }else if(position == 1){
                    startActivity(new Intent(MainActivity.this, MyWorkActivity.class));
                }else if(position == 2){
                    startActivity(new Intent(MainActivity.this, PaymentActivity.class));
                }else if(position == 3){
                    startActivity(new Intent(MainActivity.this, MyTeamActivity.class));
                }else if(position == 4){
                    startActivity(new Intent(MainActivity.this, RecordsActivity.class));
                }else if(position == 5){
                    startActivity(new Intent(MainActivity.this, MoreAppsActivity.class));
                }else if(position == 6){
                    shareApp();
                }else if(position == 7){
                    //Rate app
                    try {
                        // The market: scheme resolves only when an app handles it. Otherwise the
                        // catch opens the same listing as a web URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }

            }
        });
    }



    /**
     * setVisible(true) is called for the messaging and subscription items only when their hide
     * flags equal "0". Otherwise they keep the visibility set in the menu resource.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.button_menu, menu);
        menu.setHeaderTitle("Select The Action");

        if (config.getHideTele().equalsIgnoreCase("0")){
            MenuItem item = menu.findItem(R.id.tele);
            // The title is HTML, so "ads" renders as superscript.
            item.setTitle(Html.fromHtml("T-join<sup>ads</sup>"));
            item.setVisible(true);
        }

        if (config.getHideSubs().equalsIgnoreCase("0")){
            MenuItem item = menu.findItem(R.id.subs);
            item.setVisible(true);
        }

    }


}
