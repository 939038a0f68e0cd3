/*
 * Collects a sign-up form, checks it field by field, and posts it to the registration script along
 * with a hashed, randomly padded token. onCreate creates the helpers, builds two fixed key parts
 * from provider and preference values, and installs the click listeners. The sign-up click reads
 * the form and device values and builds requestBody by placing the key parts around the phone
 * number. Only after validateInput returns "true" and a network is found does it show the loading
 * dialog and call sendRegistration. The asynchronous callback dismisses the dialog, shows the
 * server's message and closes the screen when the reply reports success.
 */
package jalsarex.egacyd.generation.mainact;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.moshi.Moshi;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.UUID;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.allnewtypes.AppConstants;
import jalsarex.egacyd.generation.allnewtypes.LoadingDialog;
import jalsarex.egacyd.generation.allnewtypes.NetworkChecker;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.provider.SettingsProvider;
import jalsarex.egacyd.generation.provider.StringProvider;
import jalsarex.egacyd.generation.model.MessageResponse;
import jalsarex.egacyd.generation.request.ApiRequester;
import jalsarex.egacyd.generation.request.RandomCodeGenerator;
import jalsarex.egacyd.generation.request.ResponseCallback;

public class UserRegistrationActivity extends AppCompatActivity
{

    /**
     * Filled from the form and the device on each sign-up click; sendRegistration reads them, so
     * it must only run after the click handler has set them.
     */
    private String name,phoneNumber,password,confirmPassword,referralCode,
            deviceModel,uuid,deviceToken;
    private EditText inputName,inputNumber, inputPassword,inputConfirmPassword, inputReferral;
    private Button signupButton;

    private Context context;
    private LoadingDialog loadingDialog;
    private PrefsManager appPreferences;
    private NetworkChecker networkChecker;
    private ApiRequester apiRequester;
    /**
     * Holds the resource string R.string.op, which is appended last when requestBody is built.
     */
    private String keySuffix;
    private TextView privacyText;
    private CheckBox privacyCheckBox;
    private StringProvider stringProvider;
    private SettingsProvider settingsProvider;

    /**
     * Produces the code passed as the third argument of every sendRequest call in this screen.
     */
    private RandomCodeGenerator headerProvider;
    /**
     * Holds keyPartOne + phoneNumber + keyPartTwo + keySuffix, rebuilt on every click before
     * validation; it is the input hashed in sendRegistration.
     */
    private String requestBody;
    /**
     * The hash with three random characters added around it; it is sent under mobileKey.
     */
    private String paddedHash;

    /**
     * These four values are read once in onCreate and joined pairwise into keyPartOne and
     * keyPartTwo.
     */
    private String keyPrefixA;
    private String keySuffixA;
    private String keyPrefixB;
    private String keySuffixB;
    private String keyPartOne;
    private String keyPartTwo;



    /**
     * Builds the form map and posts it asynchronously; the result arrives only through the
     * callback, which must dismiss the dialog the click handler showed before calling here.
     */
    private void sendRegistration()
    {

            // The padded value below is three characters longer than this hash, one in front and
            // two behind. uuid is a standard UUID string, so each added character is a lowercase
            // hex digit or a hyphen.
            String hashedData= appPreferences.hash(requestBody);

        // The hash is wrapped in random characters picked from the request UUID
        paddedHash=randomString(1,uuid)+hashedData+randomString(2,uuid);


        HashMap<String, String> dataPack = new HashMap<>();
        dataPack.put(AppConstants.txtNameKey, name);
        dataPack.put(AppConstants.txtNumberKey, phoneNumber);
        dataPack.put(AppConstants.txtPassKey, password);
        dataPack.put(AppConstants.modelNoKey, deviceModel);
        dataPack.put(AppConstants.refNumberFromKey,referralCode);
        // The padded hash travels under mobileKey next to the plain form fields.
        dataPack.put(AppConstants.mobileKey, paddedHash);
        dataPack.put(AppConstants.uniqueKey, deviceToken);
        dataPack.put(AppConstants.androidIdKey, "temp");


        // The fourth argument comes from appPreferences.getSabc(), and the header code is
        // generated fresh for each request.
        apiRequester.sendRequest(AppConstants.registrationScript, dataPack, headerProvider.generateRandomCode(context), appPreferences.getSabc(),new ResponseCallback()
        {
            @Override
            public void onSuccess(String response)
            {

                try
                {

                    // A null reply leaves the dialog showing and displays nothing. An empty reply
                    // dismisses the dialog but shows no message.
                    if(response!=null) {

                        loadingDialog.dismiss();
                        if (!response.equalsIgnoreCase("")) {

                            // Malformed JSON, or a reply without a success value, throws inside
                            // this block and ends in the generic toast below.
                            MessageResponse messageResponse = new Moshi.Builder().build().adapter(MessageResponse.class).fromJson(response);
                            // A success value of "true" in any letter case shows the server
                            // message and finishes the screen. Any other value shows the message
                            // and keeps the form open so the user can correct it and tap again.
                            if (messageResponse.getSuccess().equalsIgnoreCase("true")) {
                                Toast.makeText(UserRegistrationActivity.this, "" + messageResponse.getMessage(), Toast.LENGTH_LONG).show();
                                UserRegistrationActivity.this.finish();
                            }
                            else
                            {
                                Toast.makeText(UserRegistrationActivity.this, "" + messageResponse.getMessage(), Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Catches both parse failures and failures from missing fields in the parsed
                    // reply.
                    Toast.makeText(getApplicationContext(), "Something Wrong..", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(VolleyError error) {

                // On a network or server error the dialog is dismissed first so the form becomes
                // usable again.
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something Wrong..", Toast.LENGTH_SHORT).show();

            }

        });


    }

   /**
    * Builds len characters, each chosen from key at an index drawn by a new SecureRandom in the
    * range 0 to key.length()-1. For example, len 2 with key "ab-1" can yield "-a". key must not be
    * empty, because nextInt(0) throws IllegalArgumentException; a len of zero or less returns an
    * empty string.
    */
   public String randomString( int len, String key)
   {
       StringBuilder sb = new StringBuilder();
       for (int i = 0; i < len; i++) {
           int randomindex = new SecureRandom().nextInt(key.length());
           sb.append(key.substring(randomindex, randomindex + 1));
       }
       return sb.toString();
   }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one field is
     * marked at a time. It returns the strings "true" or "false", which the caller compares
     * ignoring case. The fields must already have been read from the views, otherwise they are
     * null here.
     */
    public String validateInput() {

        if (name.isEmpty() || name.length()<3) {

            inputName.setError("username must have 3 character!");
            return "false";
        } else {
            // Only a length of exactly 10 passes: "98765" fails and "9876543210" passes. The
            // characters themselves are not checked.
            if (phoneNumber.isEmpty() || phoneNumber.length()<10 || phoneNumber.length()>10)
            {
                inputNumber.setError("Mobile phone must have 10 digit!!");
                return  "false";
            }
            else
                {
                // At least 6 characters are required, with no other rule on content.
                if(password.isEmpty() || password.length()<6)
                    {
                        inputPassword.setError("password must have 6 character long!");
                    return "false";
                }
                else{
                    // The comparison is exact and case-sensitive.
                    if(confirmPassword.isEmpty() || !confirmPassword.equals(password))
                    {
                        inputConfirmPassword.setError("retype your password correctly!");
                        return "false";
                    }
                    else
                        {
                        // A referral code is mandatory; any non-empty text passes.
                        if (referralCode.isEmpty())
                            {
                                inputReferral.setError("Plz Enter Referral Code..");
                                return "false";
                            }
                        else
                        if(!privacyCheckBox.isChecked())
                            {
                                // The checkbox has no text field to mark, so this failure is
                                // reported with a toast instead.
                                Toast.makeText(getApplicationContext(), "you must agree privacy policy..", Toast.LENGTH_LONG).show();
                                return "false";
                                    }
                        else
                        {
                            return "true";
                        }
                    }


                }
            }
        }

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_registration);

        context = UserRegistrationActivity.this;

        getSupportActionBar().setTitle(context.getResources().getString(R.string.registr));


        stringProvider= new StringProvider(context);
        appPreferences=new PrefsManager(context);
        settingsProvider= new SettingsProvider(context);
        loadingDialog = new LoadingDialog(context);
        apiRequester = new ApiRequester(context);
        networkChecker= new NetworkChecker(context);
        headerProvider= new RandomCodeGenerator();


        // These are read once per screen creation, so values that change later in the providers or
        // preferences are not picked up until the screen is created again.
        keyPrefixA=stringProvider.getSecret();
        keySuffixA=appPreferences.getExternalKey();
        keyPrefixB=stringProvider.getName();
        keySuffixB=settingsProvider.getAppKey();



        inputName = (EditText) findViewById(R.id.input_name);
        inputNumber = (EditText) findViewById(R.id.input_number);
        inputPassword = (EditText) findViewById(R.id.input_password);
        inputConfirmPassword = (EditText) findViewById(R.id.input_conpassword);

        inputReferral = (EditText) findViewById(R.id.input_refcode);


        keyPartOne = keyPrefixA + keySuffixA;
        keyPartTwo = keyPrefixB + keySuffixB;


        signupButton = (Button) findViewById(R.id.btn_signup);

                privacyCheckBox=(CheckBox)findViewById(R.id.check_privacy);
        keySuffix= context.getResources().getString(R.string.op);
        privacyText=(TextView)findViewById(R.id.txt_privacy);




       final  Typeface typeface=Typeface.createFromAsset(context.getAssets(), "FiraSans-Book.otf");
        inputName.setTypeface(typeface);
        inputNumber.setTypeface(typeface);
        inputPassword.setTypeface(typeface);
        inputConfirmPassword.setTypeface(typeface);
        inputReferral.setTypeface(typeface);

        // Html.fromHtml with a mode flag is available from API 24 (N); older versions use the
        // single-argument form. Both render the same markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            privacyText.setText(Html.fromHtml("I agree to the <i><u><b>Terms and Conditions</b></u></i> and the <i><u><b>Privacy Policy</b></u></i>" ,Html.FROM_HTML_MODE_LEGACY));

        } else {

            privacyText.setText(Html.fromHtml("I agree to the <i><u><b>Terms and Conditions</b></u></i> and the <i><u><b>Privacy Policy</b></u></i>"));

        }

        // The whole text is one tap target, so both underlined phrases open the same privacy link
        // from preferences.
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPreferences.getPrivacyLink()));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {

                    // If no activity handles the view intent directly, the same intent is retried
                    // wrapped in a chooser.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPreferences.getPrivacyLink()));
                    startActivity(Intent.createChooser(browserIntent, "Open with"));
                }

            }
        });



        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The fields are re-read on every tap, so edits made after a failed attempt are
                // used.
                name = inputName.getText().toString();
                phoneNumber = inputNumber.getText().toString();
                password = inputPassword.getText().toString();
                confirmPassword = inputConfirmPassword.getText().toString();

                referralCode = inputReferral.getText().toString();
                deviceModel = Build.MODEL;


                // A new UUID on every tap means the padding characters differ between attempts,
                // even for identical input.
                uuid = UUID.randomUUID().toString();
                deviceToken = appPreferences.getImTool();


                // For example, with keyPartOne "A", keyPartTwo "B", keySuffix "C" and phone
                // "9876543210", this gives "A9876543210BC". It is built before validation but is
                // only sent when the form passes.
                requestBody = keyPartOne + phoneNumber + keyPartTwo + keySuffix;

                if(validateInput().equalsIgnoreCase("true"))
                {

                    if(networkChecker.isNetworkAvailable())
                    {
                        // The dialog is dismissed when the reply or the error comes back.
                        loadingDialog.show();
                        sendRegistration();
                    }
                    else
                    {
                        // Without a network nothing is sent and no dialog is shown.
                        Toast.makeText(UserRegistrationActivity.this , "No Network Found..." ,Toast.LENGTH_LONG).show();

                    }




                }




            }
        });



    }





}
