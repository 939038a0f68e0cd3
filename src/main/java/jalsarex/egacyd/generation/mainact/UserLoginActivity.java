/*
 * Signs a user in with a mobile number and password, then stores the returned identity. onCreate
 * gathers key parts from Snipers, SettingsProvider and ServiceLocator into numberPrefix and
 * numberSuffix. The login button builds requestBody around the entered number, validates the
 * input, and calls login. login hashes requestBody, pads the hash with characters from a fresh
 * UUID, and posts everything. On success the decrypted user id and profile fields go into
 * PrefsManager, and MainActivity replaces this screen.
 */
package jalsarex.egacyd.generation.mainact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.moshi.Moshi;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.UUID;

import jalsarex.egacyd.generation.MainActivity;
import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.allnewtypes.AppConstants;
import jalsarex.egacyd.generation.allnewtypes.LoadingDialog;
import jalsarex.egacyd.generation.allnewtypes.NetworkChecker;
import jalsarex.egacyd.generation.allnewtypes.PrefsManager;
import jalsarex.egacyd.generation.model.LoginResponse;
import jalsarex.egacyd.generation.mygame.Snipers;
import jalsarex.egacyd.generation.provider.ServiceLocator;
import jalsarex.egacyd.generation.provider.SettingsProvider;
import jalsarex.egacyd.generation.request.AesCipher;
import jalsarex.egacyd.generation.request.ApiRequester;
import jalsarex.egacyd.generation.request.RandomCodeGenerator;
import jalsarex.egacyd.generation.request.ResponseCallback;

public class UserLoginActivity extends AppCompatActivity {

    private NetworkChecker networkChecker;
    /**
     * paddedHash is rebuilt on every login call and sent under AppConstants.mobileKey.
     */
    private String mobileNumber, password, paddedHash;


    private ApiRequester requestSender;
    private RandomCodeGenerator requestHelper;
    private Context context;
    private Button loginButton;
    private EditText inputUser, inputPassword;
    private TextView signupLink;

    private String numberPrefix, numberSuffix;
    /**
     * requestGuid is a new random UUID on each button press and only supplies padding characters;
     * deviceToken is re-read from prefs.getImTool() on each press.
     */
    private String deviceToken, requestGuid, keySuffix;
    /**
     * Set on each press to numberPrefix + mobile number + numberSuffix + keySuffix, so it always
     * holds the number just typed.
     */
    private String requestBody;
    /**
     * Fixed in onCreate; only their joined forms, numberPrefix and numberSuffix, are used later.
     */
    private String keyPrefix, keyPart1, keyPart2, keyPart3;
    private Snipers snipers;
    private SettingsProvider settingsProvider;
    private ServiceLocator serviceLocator;
    private PrefsManager prefs;
    private LoadingDialog loadingDialog;


    /**
     * On Android N and newer this uses the two-argument Html.fromHtml with legacy mode, since the
     * one-argument form is deprecated there; older versions use the one-argument form.
     */
    public static Spanned fromHtml(String html) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }

    }

    private void login() {
        // The hash covers the whole requestBody, so a different mobile number gives a different
        // value.
        String apiHashCode = prefs.hash(requestBody);
        // Wraps the hash with two random characters in front and one behind; a 64-character hash,
        // for example, is sent as 67 characters.
        paddedHash = randomString(2, requestGuid) + apiHashCode + randomString(1, requestGuid);

        HashMap<String, String> hMap = new HashMap<>();

        hMap.put(AppConstants.userContactKey, mobileNumber);
        hMap.put(AppConstants.userPasswordKey, password);
        hMap.put(AppConstants.mobileKey, paddedHash);
        hMap.put(AppConstants.imeiKey, deviceToken);
        hMap.put(AppConstants.deviceIdKey, "temp");

        // ApiRequester receives the random code and prefs.getSabc() along with the parameters; the
        // same prefs.getSabc() value is later the key for decrypting the user id in the reply.
        requestSender.sendRequest(AppConstants.loginScript, hMap, requestHelper.generateRandomCode(this.context), prefs.getSabc(), new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    if (response != null && !response.equalsIgnoreCase("")) {
                        // Malformed JSON or a null parse result throws into the catch block, which
                        // shows the generic toast.
                        LoginResponse loginResponse = new Moshi.Builder().build().adapter(LoginResponse.class).fromJson(response);
                        if (loginResponse.getSuccess().equalsIgnoreCase("true")){
                            // A decrypt failure also throws into the catch block, before anything
                            // is stored.
                            String userId = AesCipher.decrypt(loginResponse.getEncryptedUserId(), prefs.getSabc());

                            prefs.setUserId(userId);
                            prefs.setUserName(loginResponse.getUserName());
                            prefs.setPhone(mobileNumber);
                            prefs.setRefCode(loginResponse.getUserToken());
                            // The logged-in flag is set last, after the user id, name, phone and
                            // the ref code from getUserToken are stored.
                            prefs.setLoggedIn(true);
                            Toast.makeText(getApplicationContext(), "Successfully Log in...", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(UserLoginActivity.this.context, MainActivity.class);
                            startActivity(intent);
                            // finish removes this screen from the back stack, so pressing Back in
                            // MainActivity does not return to login.
                            finish();
                        }else {
                            // Prefixing the empty string turns a null message into the text "null"
                            // instead of throwing.
                            Toast.makeText(UserLoginActivity.this.context, "" + loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Something Wrong...", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Builds a string of the given length from characters picked at random out of token, with
     * repeats allowed; with a UUID token, every character is a hex digit or a hyphen. token must
     * not be empty, because nextInt(0) throws IllegalArgumentException, and a letters value of
     * zero or less gives an empty string.
     */
    public String randomString(int letters, String token) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < letters; i++) {
            SecureRandom r = new SecureRandom();
            int offset = r.nextInt(token.length());
            // offset is always below token.length(), so substring(offset, offset + 1) takes
            // exactly one character and never runs past the end.
            result.append(token.substring(offset, offset + 1));
        }
        return result.toString();
    }

    /**
     * Returns the strings "true" or "false" rather than a boolean, and sets an error only on the
     * first field that fails.
     */
    public String validateInput() {
        // The non-short-circuit | evaluates every test; together they require a length of exactly
        // ten characters.
        if (mobileNumber.isEmpty() | mobileNumber.length() > 10 | mobileNumber.length() < 10) {
            inputUser.setError("Mobile Number must have 10 digit!!!");
            return "false";
        }

        // Any password of six or more characters passes; an empty one already fails the length
        // test.
        if (password.isEmpty() | password.length() < 6) {
            inputPassword.setError("Password must have 6 character long..!!");
            return "false";
        }
        return "true";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);

        context = this;


        getSupportActionBar().setTitle(context.getResources().getString(R.string.loginact));

        snipers = new Snipers();
        settingsProvider = new SettingsProvider(context);
        serviceLocator = new ServiceLocator(context);
        prefs = new PrefsManager(context);
        loadingDialog = new LoadingDialog(context);
        networkChecker = new NetworkChecker(context);
        requestHelper = new RandomCodeGenerator();

        // The key parts and keySuffix are read once here and do not change while the screen is
        // open.
        keyPrefix = snipers.getAppKey();
        keyPart1 = settingsProvider.getSecretKey();
        keyPart2 = serviceLocator.getConfigValue(context);
        requestSender = new ApiRequester(context);
        keyPart3 = serviceLocator.getHost();
        keySuffix = snipers.getLastText(context);


        inputUser = (EditText) findViewById(R.id.input_user);
        inputPassword = (EditText) findViewById(R.id.input_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        signupLink = (TextView) findViewById(R.id.link_signup);

        // Pre-joined halves that surround the mobile number in requestBody.
        numberPrefix = keyPrefix + keyPart1;
        numberSuffix = keyPart2 + keyPart3;



        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "FiraSans-Book.otf");
        inputUser.setTypeface(typeface);
        inputPassword.setTypeface(typeface);

        signupLink.setText(fromHtml("<font color='#ffffff'>Don't an Account?</font><font color='#B9BA6D'>Register here.</font>"));

        signupLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), UserRegistrationActivity.class);
                startActivity(intent);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mobileNumber = inputUser.getText().toString();
                password = inputPassword.getText().toString();
                // These values are refreshed on every press, so a retry uses a new UUID and the
                // current field contents.
                requestGuid = UUID.randomUUID().toString();
                deviceToken = prefs.getImTool();

                requestBody = numberPrefix + mobileNumber + numberSuffix + keySuffix;

                // Validation runs before the network check, so field errors appear even offline;
                // the dialog is shown only when a request is actually sent.
                if (validateInput().equalsIgnoreCase("true")) {
                    if (networkChecker.isNetworkAvailable()) {
                        loadingDialog.show();
                        login();
                    } else {
                        Toast.makeText(getApplicationContext(), "Network is not Available", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }


}
