/*
 * Stores the app's settings in a private SharedPreferences file named after the package, one key
 * per setting, and most keys have a getter and a setter. Each setter writes with commit(), so the
 * value is on disk before the call returns and the calling thread waits for that. Getters return
 * "" or false for a key that was never set, so an unset value looks the same as one stored empty.
 * Besides storage, the class hex-encodes a message digest of a string and returns a few values
 * that come from constants or resources rather than from the file.
 */
package jalsarex.egacyd.generation.allnewtypes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.request.RandomCodeGenerator;

public class PrefsManager {
    public Context context;
    /**
     * Every instance opens the same file, so a value written through one PrefsManager is visible
     * through any other.
     */
    private SharedPreferences prefs;
    /**
     * Set by hash() from a string resource; it stays empty until hash() has run once.
     */
    String digestAlgorithm = "";



    public static String fixedValueOne = "3dl";
    public static String fixedValueTwo = "numbr";
    public static String appKey = "apk";

    /**
     * Storage key names: renaming one leaves any value already saved under the old name
     * unreachable through this class.
     */
    String keyUserId = "uId";
    String keyUserName = "uName";
    String keyPhone = "phone";
    String keyRefCode = "ref_code";
    String keyIsLogin = "isLogin";
    String keyImTool = "imTool";
    String keyInactAll = "inact_all";
    String keyUp = "up";
    String keyDown = "down";
    String keyVersion = "vers";
    /**
     * Counts, limits and seconds are stored as strings, so any arithmetic on them needs parsing
     * first.
     */
    String keyInsCount = "ins_cnt";
    String keyClkCount = "clk_cnt";
    String keyHideTele = "hide_tele";
    String keyHideSubs = "hide_subs";
    String keySubsLink = "subs_link";
    String keyBannerAdsCode = "banner_ads_code";
    String keyInerAdsCode = "iner_ads_code";
    String keyVLimit = "v_limit";
    String keyVSec = "v_sec";
    String keySuccV = "succ_v";
    String keyInsLimit = "ins_limit";
    String keyInsSec = "ins_sec";
    String keySuccIns = "succ_ins";
    String keyRejectIns = "rejct_ins";
    String keyClkLimit = "clk_limit";
    String keyClkSec = "clk_sec";
    String keySuccClk = "succ_clk";
    String keyCount = "count";
    String keyAllLimit = "all_limit";

    String keyTeleLink = "tele_link";
    String keyPrivacyLink = "privacy_link";
    String keyYourNet = "yournet";
    String keySabc = "sabc";
    String keyUuuu = "uuuu";
    String keyTxt = "txt";
    String keyTxt2 = "txt2";
    String keyParams = "Params";
    String keyNextinrShow = "nextinr_show";
    String keyAllNew = "all_new";
    String keyIsFinish = "isFinish";



    public PrefsManager(Context context) {
        this.context = context;
        // MODE_PRIVATE restricts the file to the calling app's user ID.
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getClkSec() {
        return prefs.getString(keyClkSec, "");
    }

    public void setCount(String val) {
        // Each setter opens a new Editor and commits at once, so setting several values means
        // several separate synchronous disk writes.
        prefs.edit().putString(keyCount, val).commit();
    }

    public String getSuccClk() {
        return prefs.getString(keySuccClk, "");
    }

    public void setAllLimit(String val) {
        prefs.edit().putString(keyAllLimit, val).commit();
    }

    public String getCount() {
        // Returns "" when the key is absent.
        return prefs.getString(keyCount, "");
    }

    public void setTeleLink(String val) {
        prefs.edit().putString(keyTeleLink, val).commit();
    }

    public String getAllLimit() {
        return prefs.getString(keyAllLimit, "");
    }

    public void setPrivacyLink(String val) {
        prefs.edit().putString(keyPrivacyLink, val).commit();
    }

    public String getTeleLink() {
        return prefs.getString(keyTeleLink, "");
    }

    public void setSabc(String val) {
        prefs.edit().putString(keySabc, val).commit();
    }

    public String getPrivacyLink() {
        return prefs.getString(keyPrivacyLink, "");
    }

    public void setUuuu(String val) {
        prefs.edit().putString(keyUuuu, val).commit();
    }

    public String getSabc() {
        return prefs.getString(keySabc, "");
    }

    public void setTxt(String val) {
        prefs.edit().putString(keyTxt, val).commit();
    }

    public String getUuuu() {
        return prefs.getString(keyUuuu, "");
    }

    public void setTxt2(String val) {

        prefs.edit().putString(keyTxt2, val).commit();
    }

    public String getTxt() {
        return prefs.getString(keyTxt, "");
    }

    public void setParams(String val) {
        prefs.edit().putString(keyParams, val).commit();
    }

    public String getTxt2() {
        return prefs.getString(keyTxt2, "");
    }

    public void setNextinrShow(String val) {
        prefs.edit().putString(keyNextinrShow, val).commit();
    }

    public String getParams() {
        return prefs.getString(keyParams, "");
    }

    public void setAllNew(String val) {
        prefs.edit().putString(keyAllNew, val).commit();
    }

    public String getNextinrShow() {
        return prefs.getString(keyNextinrShow, "");
    }

    public void setIsFinish(String val) {
        prefs.edit().putString(keyIsFinish, val).commit();
    }

    public String getAllNew() {
        return prefs.getString(keyAllNew, "");
    }

    /**
     * Digests input with the algorithm named by R.string.md and renders each byte as two lowercase
     * hex digits. input.getBytes() uses the platform default charset, and a null input throws
     * NullPointerException. If the algorithm name is unknown, the stack trace is printed and "" is
     * returned.
     */
    @SuppressLint("CommitPrefEdits")
    public String hash(String input) {
        digestAlgorithm = context.getString(R.string.md);
        String output = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
            digest.update(input.getBytes());
            byte messageDigest[] = digest.digest();


            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps a signed byte into 0..255 before formatting: byte -1
                // becomes "ff", and byte 10 becomes "a", which the loop below pads to "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            // The output is twice the digest length in characters; for example, a 16-byte digest
            // gives 32 hex characters.
            output = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return output;
    }

    public String getIsFinish() {
        return prefs.getString(keyIsFinish, "");
    }

    public String getUserId() {
        return prefs.getString(keyUserId, "");
    }

    /**
     * Login state is stored as a boolean, unlike most settings. Passing a null Boolean throws
     * NullPointerException when it is unboxed for putBoolean; the same holds for setYourNet.
     */
    public void setLoggedIn(Boolean val) {
        prefs.edit().putBoolean(keyIsLogin, val).commit();
    }

    public void setUserId(String val) {

        prefs.edit().putString(keyUserId, val).commit();
    }

    public String getUserName() {

        return prefs.getString(keyUserName, "");
    }

    public void setYourNet(Boolean val) {
        prefs.edit().putBoolean(keyYourNet, val).commit();
    }

    public void setUserName(String val) {

        prefs.edit().putString(keyUserName, val).commit();
    }

    public String getPhone() {
        return prefs.getString(keyPhone, "");
    }

    public void setPhone(String val) {

        prefs.edit().putString(keyPhone, val).commit();
    }

    public String getRefCode() {
        return prefs.getString(keyRefCode, "");
    }

    public void setRefCode(String val) {

        prefs.edit().putString(keyRefCode, val).commit();
    }

    public void setImTool(String val) {

        prefs.edit().putString(keyImTool, val).commit();
    }

    public boolean isLoggedIn() {

        // Defaults to false, so a fresh install reads as logged out.
        return prefs.getBoolean(keyIsLogin, false);
    }

    public String getImTool() {
        return prefs.getString(keyImTool, "");
    }

    public void setInactAll(String val) {

        prefs.edit().putString(keyInactAll, val).commit();
    }

    public void setUp(String val) {

        prefs.edit().putString(keyUp, val).commit();
    }

    public boolean isYourNet() {

        return prefs.getBoolean(keyYourNet, false);
    }

    public String getUp() {
        return prefs.getString(keyUp, "");
    }

    public void setDown(String val) {

        prefs.edit().putString(keyDown, val).commit();
    }

    public String getDown() {
        return prefs.getString(keyDown, "");
    }

    public void setVersion(String val) {

        prefs.edit().putString(keyVersion, val).commit();
    }

    public String getInsCount() {
        return prefs.getString(keyInsCount, "");
    }

    public void setInsCount(String val) {

        prefs.edit().putString(keyInsCount, val).commit();
    }

    /**
     * Never touches the preferences: it returns AppConstants.derValue, which reflects any
     * reassignment of that non-final field.
     */
    public String getFixedValueOne() {
        return AppConstants.derValue;

    }


    public void setClkCount(String val) {

        prefs.edit().putString(keyClkCount, val).commit();
    }

    public String getClkCount() {
        return prefs.getString(keyClkCount, "");
    }

    public void setHideTele(String val) {

        prefs.edit().putString(keyHideTele, val).commit();
    }

    public String getHideTele() {
        return prefs.getString(keyHideTele, "");
    }

    public void setHideSubs(String val) {

        prefs.edit().putString(keyHideSubs, val).commit();
    }

    public String getHideSubs() {
        return prefs.getString(keyHideSubs, "");
    }

    public void setSubsLink(String val) {

        prefs.edit().putString(keySubsLink, val).commit();
    }

    /**
     * Reads a static field of RandomCodeGenerator; nothing is read from the preferences.
     */
    public String getExternalKey() {
        return RandomCodeGenerator.prPrefix;
    }


    public void setBannerAdsCode(String val) {

        prefs.edit().putString(keyBannerAdsCode, val).commit();
    }

    public String getSubsLink() {
        return prefs.getString(keySubsLink, "");
    }

    public void setInerAdsCode(String val) {

        prefs.edit().putString(keyInerAdsCode, val).commit();
    }

    public String getBannerAdsCode() {
        return prefs.getString(keyBannerAdsCode, "");
    }

    public void setVLimit(String val) {

        prefs.edit().putString(keyVLimit, val).commit();
    }

    public String getInerAdsCode() {
        return prefs.getString(keyInerAdsCode, "");
    }

    public void setVSec(String val) {

        prefs.edit().putString(keyVSec, val).commit();
    }

    public String getVLimit() {
        return prefs.getString(keyVLimit, "");
    }

    public void setSuccV(String val) {

        prefs.edit().putString(keySuccV, val).commit();
    }

    public String getVSec() {
        return prefs.getString(keyVSec, "");
    }

    public void setInsLimit(String val) {

        prefs.edit().putString(keyInsLimit, val).commit();
    }

    public String getSuccV() {
        return prefs.getString(keySuccV, "");
    }

    public void setInsSec(String val) {

        prefs.edit().putString(keyInsSec, val).commit();
    }

    public String getInsLimit() {
        return prefs.getString(keyInsLimit, "");
    }

    public void setSuccIns(String val) {

        prefs.edit().putString(keySuccIns, val).commit();
    }

    public String getSuccIns() {
        return prefs.getString(keySuccIns, "");
    }

    public void setRejectIns(String val) {

        prefs.edit().putString(keyRejectIns, val).commit();
    }

    public String getRejectIns() {
        return prefs.getString(keyRejectIns, "");
    }

    public void setClkLimit(String val) {

        prefs.edit().putString(keyClkLimit, val).commit();
    }

    public String getClkLimit() {
        return prefs.getString(keyClkLimit, "");
    }

    public void setClkSec(String val) {

        prefs.edit().putString(keyClkSec, val).commit();
    }

    public String getResourceText() {
        // The resource is resolved on every call against the context's current configuration.
        return context.getResources().getString(R.string.qw);
    }

    public void setSuccClk(String val) {

        prefs.edit().putString(keySuccClk, val).commit();
    }


}
