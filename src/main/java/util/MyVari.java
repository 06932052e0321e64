/*
 * Static wrappers over one SharedPreferences store. Every getter fetches the store from
 * MyFunctions.getPreferences with the caller's Context and reads its key with a default, and every
 * setter writes through apply(). The key constants are the names stored between runs, and each key
 * must keep the type it was first written with (string, long or int). The class holds no state of
 * its own, so any Context may be passed to any call.
 */
package util;

import android.content.Context;

/**
 * Values kept across runs, stored in the preferences of MyFunctions.getPreferences. Each value
 * has one key; String getters return "" when nothing is stored.
 */
public class MyVari {

    // API token header values (APIToken)
    public static final String TOKEN = "api-token";
    public static final String TOKEN2 = "api-token2";

    /**
     * These strings are the names the values are saved under, so renaming one makes the value
     * stored on earlier runs unreachable and its getter falls back to the default.
     */
    private static final String KEY_BASEIP_SELECTIVE = "baseip_selective";
    private static final String KEY_FLAG_SIGNUP = "flag_signup";
    private static final String KEY_FLAG_SIGNUP_VERIFY = "flag_signup_verify";
    private static final String KEY_FLAG_LOGIN = "flag_login";
    private static final String KEY_USER_CELLPHONE = "user_cellphone";
    private static final String KEY_USER_CELLPHONE_BEFORE_FINAL_SAVED = "user_cellphone_before_final_saved";
    private static final String KEY_USER_PASSWORD = "user_password";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_USER_ROLE = "user_role";
    private static final String KEY_VERIFICATION_FLAG = "verification_flag";
    private static final String KEY_ORDER_EXIST = "order_exist";
    // the same key App.sharedPreferences reads and writes for the push id
    private static final String KEY_PUSH_ID = "pushid";
    private static final String KEY_FORCE_UPDATE_OFFSET = "offset";
    // read by MyFunctions.updateGooglePlaySevices
    private static final String KEY_FORCE_UPDATE_PLAY = "play";
    // read by MyFunctions.ContactUs
    private static final String KEY_FORCE_UPDATE_SUPPORT = "support";
    private static final String KEY_GPS_INTERVAL = "gps_interval";
    private static final String KEY_GPS_INTERVAL_PICKEDUP = "gps_interval_pickedup";
    private static final String KEY_LOADTYPE1 = "load_type1";
    private static final String KEY_LOADTYPE2 = "load_type2";
    private static final String KEY_LOADTYPE3 = "load_type3";

    /**
     * The store is fetched anew on each call; defValue comes back only when the key is absent, and
     * a key saved with another type makes getString throw ClassCastException.
     */
    private static String getString(Context context, String key, String defValue) {
        return MyFunctions.getPreferences(context).getString(key, defValue);
    }

    /**
     * apply() updates the in-memory store at once and writes to disk in the background, so a
     * getter called right after sees the new value.
     */
    private static void putString(Context context, String key, String value) {
        MyFunctions.getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * An unset key reads as 0, so callers cannot tell a stored 0 from no value at all.
     */
    private static long getLong(Context context, String key) {
        return MyFunctions.getPreferences(context).getLong(key, 0);
    }

    private static void putLong(Context context, String key, long value) {
        MyFunctions.getPreferences(context).edit().putLong(key, value).apply();
    }

    //region server selection ("dev", "prePro" or an address); unset = the current BASEIP
    public static String getBaseipSelective(Context context) {
        // The default is read from MyVariables.BASEIP on each call, so while nothing is stored the
        // result follows any change made to BASEIP at run time.
        return getString(context, KEY_BASEIP_SELECTIVE, MyVariables.BASEIP);
    }

    public static void setBaseipSelective(Context context, String value) {
        putString(context, KEY_BASEIP_SELECTIVE, value);
    }
    //endregion

    //region sign-up / login state
    public static String getFlagSignup(Context context) {
        return getString(context, KEY_FLAG_SIGNUP, "");
    }

    public static void setFlagSignup(Context context, String value) {
        putString(context, KEY_FLAG_SIGNUP, value);
    }

    public static String getFlagSignupVerify(Context context) {
        return getString(context, KEY_FLAG_SIGNUP_VERIFY, "");
    }

    /**
     * That same logout dialog writes "no" here.
     */
    public static void setFlagSignupVerify(Context context, String value) {
        putString(context, KEY_FLAG_SIGNUP_VERIFY, value);
    }

    public static String getFlagLogin(Context context) {
        return getString(context, KEY_FLAG_LOGIN, "");
    }

    public static void setFlagLogin(Context context, String value) {
        // The logout dialog of Order_ViewDetails_Full stores the string resource
        // KEY_FlagLogin_Logout here.
        putString(context, KEY_FLAG_LOGIN, value);
    }

    public static String getVerificationFlag(Context context) {
        return getString(context, KEY_VERIFICATION_FLAG, "");
    }

    public static void setVerificationFlag(Context context, String value) {
        putString(context, KEY_VERIFICATION_FLAG, value);
    }

    public static int getOrderExist(Context context) {
        // Stored as an int, unlike the string flags, so it must be written only through
        // setOrderExist; a missing key reads as 0, the same value logout writes.
        return MyFunctions.getPreferences(context).getInt(KEY_ORDER_EXIST, 0);
    }

    public static void setOrderExist(Context context, int value) {
        MyFunctions.getPreferences(context).edit().putInt(KEY_ORDER_EXIST, value).apply();
    }
    //endregion

    //region user
    public static String getUserCellPhoneNum(Context context) {
        return getString(context, KEY_USER_CELLPHONE, "");
    }

    public static void setUserCellPhoneNum(Context context, String value) {
        putString(context, KEY_USER_CELLPHONE, value);
    }

    public static String getUserCellphoneBeforeFinalsaved(Context context) {
        return getString(context, KEY_USER_CELLPHONE_BEFORE_FINAL_SAVED, "");
    }

    public static void setUserCellphoneBeforeFinalsaved(Context context, String value) {
        putString(context, KEY_USER_CELLPHONE_BEFORE_FINAL_SAVED, value);
    }

    public static String getUserPassword(Context context) {
        return getString(context, KEY_USER_PASSWORD, "");
    }

    public static void setUserPassword(Context context, String value) {
        putString(context, KEY_USER_PASSWORD, value);
    }

    public static String getUserToken(Context context) {
        return getString(context, KEY_USER_TOKEN, "");
    }

    public static void setUserToken(Context context, String value) {
        // Logout stores "" here, the getter's own default, so a cleared token reads the same as
        // one never saved.
        putString(context, KEY_USER_TOKEN, value);
    }

    public static void setUserRole(Context context, String value) {
        putString(context, KEY_USER_ROLE, value);
    }

    // push id last accepted by the server
    public static String getPushId(Context context) {
        return getString(context, KEY_PUSH_ID, "");
    }

    public static void setPushId(Context context, String value) {
        putString(context, KEY_PUSH_ID, value);
    }
    //endregion

    //region force update
    public static void setForceUpdateOffset(Context context, long value) {
        putLong(context, KEY_FORCE_UPDATE_OFFSET, value);
    }

    public static void setForceUpdatePlay(Context context, String value) {
        putString(context, KEY_FORCE_UPDATE_PLAY, value);
    }

    public static String getForceUpdateSupport(Context context) {
        return getString(context, KEY_FORCE_UPDATE_SUPPORT, "");
    }

    public static void setForceUpdateSupport(Context context, String value) {
        putString(context, KEY_FORCE_UPDATE_SUPPORT, value);
    }

    /**
     * Both GPS intervals read 0 until a value is stored; no minimum is applied here.
     */
    public static long getForceUpdateGps_interval(Context context) {
        return getLong(context, KEY_GPS_INTERVAL);
    }

    public static void setForceUpdateGps_interval(Context context, long value) {
        putLong(context, KEY_GPS_INTERVAL, value);
    }

    public static long getForceUpdateGps_interval_pickedup(Context context) {
        return getLong(context, KEY_GPS_INTERVAL_PICKEDUP);
    }

    public static void setForceUpdateGps_interval_pickedup(Context context, long value) {
        putLong(context, KEY_GPS_INTERVAL_PICKEDUP, value);
    }
    //endregion

    //region last three load types ("" , "<load type>" or "<load type>:<package option>")
    public static String getLOADTYPE1(Context context) {
        // Each of the three slots is read and written on its own key; nothing here moves a value
        // from one slot to another.
        return getString(context, KEY_LOADTYPE1, "");
    }

    public static void setLOADTYPE1(Context context, String value) {
        putString(context, KEY_LOADTYPE1, value);
    }

    public static String getLOADTYPE2(Context context) {
        return getString(context, KEY_LOADTYPE2, "");
    }

    public static void setLOADTYPE2(Context context, String value) {
        putString(context, KEY_LOADTYPE2, value);
    }

    public static String getLOADTYPE3(Context context) {
        return getString(context, KEY_LOADTYPE3, "");
    }

    public static void setLOADTYPE3(Context context, String value) {
        putString(context, KEY_LOADTYPE3, value);
    }
    //endregion
}
