/*
 * Shared string constants: short key names, script file names ending in .php, a date-time pattern,
 * two encoded values and two sample names. Every field is public and static but not final, so any
 * class can read it and can also reassign it, and the new value is then seen by every later
 * reader.
 */
package jalsarex.egacyd.generation.allnewtypes;

public class AppConstants {

    public static String userIdKey = "user_id";


    public static String sampleName = "Jordan";
    public static String settingIdKey = "setting_id";
    public static String statusKey = "status";


    /**
     * The trailing newline is part of each encoded value, so it counts in length and equality
     * checks on these strings.
     */
    public static String encodedValueOne = "xeZHx20YENeubdQfFcmShQ==\n";
    public static String nameKey = "name";
    public static String installKey = "install";
    public static String countKey = "count";
    public static String userIdAltKey = "userid";
    public static String methodKey = "method";
    public static String encodedValueTwo = "Gjyw/7BVCcFNgFAedgJbxA==\n";
    public static String contactKey = "contact";
    public static String amountKey = "amount";
    public static String uidKey = "uid";
    public static String emptyString = "";
    public static String derValue = "der";
    public static String deviceIdKey = "device_id";
    /**
     * The script constants hold only a file name, with no host or path.
     */
    public static String loginScript = "login.php";
    public static String registrationScript = "registration.php";
    public static String adsAccountScript = "ads_account.php";
    public static String earningCountScript = "earning_count.php";
    public static String adsLimitScript = "ads_limit.php";
    public static String moreDataScript = "moredata.php";
    public static String rechargeRequestScript = "recharge_request.php";
    public static String rechargeHistoryScript = "recharge_history.php";
    public static String applicationListScript = "application_list.php";
    public static String sampleUser = "Morgan";
    public static String notificationScript = "notification.php";
    public static String myTeamScript = "my_team.php";
    /**
     * HH gives a 24-hour clock, so 3 pm renders as 15; MM is the month while mm is minutes.
     */
    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public static String iduuKey = "iduu";
    public static String nnpKey = "nnp";
    public static String txtNameKey = "txtname";
    public static String txtNumberKey = "txtnumber";
    public static String txtPassKey = "txtpass";
    public static String modelNoKey = "modelno";
    public static String refNumberFromKey = "ref_number_from";
    public static String mobileKey = "mobile";
    public static String uniqueKey = "unique";
    public static String androidIdKey = "androidid";
    public static String userContactKey = "usercontact";
    public static String userPasswordKey = "userpassword";
    public static String imeiKey = "imei";
}
