/*
 * Stores the signed-in user's profile, location choices, order form values and a few UI flags in
 * one private SharedPreferences file, with one key constant and a setter/getter pair per value.
 * Every setter opens its own editor and calls apply, so each write is visible in memory at once
 * and reaches disk in the background. Many string values pass through encode and decode, which
 * wrap UCenter and double the text before encoding, while account, token, id, icon and name are
 * stored as given. Getters fall back to an empty string, zero, false or 1 when a key is absent,
 * and clean wipes the file but carries six values across.
 */
package com.norreza.android.youqiwu.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.norreza.android.youqiwu.uc.UCenter;

/**
 * All callers reach one instance through getInstance, so they share one SharedPreferences object
 * and see each other's writes.
 */
public class SharedManager {

    /**
     * Read once by the constructor, so assigning a new name afterwards does not change which file
     * settings points to.
     */
    public String PREFS_NAME = "epwk.info";
    public SharedPreferences settings = null;
    private Context mContext;

    private static SharedManager instance = null;

    private SharedManager(Context content) {
        // Only the application Context is held, and it is also the Context handed to UCenter in
        // encode and decode.
        mContext = content.getApplicationContext();
        settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The application Context of the first caller is kept for the rest of the process, and the
     * Context passed on later calls is ignored.
     */
    public static SharedManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedManager(context);
        }
        return instance;
    }

    /**
     * 清除用户相关的缓存数据
     */
    public void clean() {
        SharedPreferences.Editor editor = settings.edit();
        // The six values are read before clear runs, because clear empties the in-memory map at
        // once and the getters would then return only their defaults.
        String USER_ACCOUNT = getUser_Account();
        String USER_PASSWORD = getUser_PWD();
        String LOCATION_CITY = get_city_location();
        String LOCATION_PROVINCE = get_province_location();
        String LOCATION_CITY_ID = get_city_id_location();
        String LOCATION_PROVINCE_ID = getProvinceIdLocation();

        // Everything else, such as token, id, phone and the order fields, is dropped. The setters
        // below write the saved values back through their own editors, so a key that was absent
        // before comes back holding whatever encode produces for an empty string, and the password
        // key holds the encoded two-character prefix alone.
        editor.clear().apply();
        setUser_Account(USER_ACCOUNT);
        setUser_PWD(USER_PASSWORD);
        set_city_location(LOCATION_CITY);
        set_province_location(LOCATION_PROVINCE);
        set_city_id_location(LOCATION_CITY_ID);
        setProvinceIdLocation(LOCATION_PROVINCE_ID);
    }
    /**
     * Unlike clean, no value is carried across the clear.
     */
    public void cleanAll(){
        SharedPreferences.Editor editor = settings.edit();
        editor.clear().apply();
    }

    private static final String USER_ACCOUNT_KEY = "USER_ACCOUNT";

    public void setUser_Account(String user_account) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_ACCOUNT_KEY, user_account);
        editor.apply();
    }

    public String getUser_Account() {
        return settings.getString(USER_ACCOUNT_KEY, "");
    }

    private static final String USER_PASSWORD_KEY = "USER_PASSWORD";

    public void setUser_PWD(String user_pwd) {
        SharedPreferences.Editor editor = settings.edit();
        // A two-character prefix is added before encode; getUser_PWD strips exactly those two
        // characters after decode.
        editor.putString(USER_PASSWORD_KEY, encode("加密" + user_pwd));
        editor.apply();
    }

    public String getUser_PWD() {
        try {
            // For a stored password "abc", decode gives the prefix followed by "abc" and
            // substring(2) returns "abc". With nothing stored, decode yields an empty string,
            // substring(2) throws, and the catch turns that into an empty result.
            return decode(settings.getString(USER_PASSWORD_KEY, "")).substring(2);
        } catch (Exception e) {
            return "";
        }
    }

    private static final String USER_ACCESS_TOKEN_KEY = "USER_ACCESS_TOKEN";

    public void setUser_Access_Token(String user_access_token) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_ACCESS_TOKEN_KEY, user_access_token);
        editor.apply();
    }

    public String getUser_Access_Token() {
        return settings.getString(USER_ACCESS_TOKEN_KEY, "");
    }

    private static final String USER_ID_KEY = "USER_ID";

    public void setUser_Id(String user_Id) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_ID_KEY, user_Id);
        editor.apply();
    }

    public String getUser_Id() {
        return settings.getString(USER_ID_KEY, "");
    }

    private static final String USER_PHONE_KEY = "USER_PHONE";

    public void set_phone(String phone) {
        SharedPreferences.Editor editor = settings.edit();
        // Phone, email, source, company id and all province, city and area fields go through
        // encode, so their getters must read them back with decode rather than getString alone.
        editor.putString(USER_PHONE_KEY, encode(phone));
        editor.apply();
    }

    public String get_phone() {
        return decode(settings.getString(USER_PHONE_KEY, ""));
    }

    private static final String USER_EMAIL_KEY = "USER_EMAIL";

    public void set_email(String email) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_EMAIL_KEY, encode(email));
        editor.apply();
    }

    public String get_email() {
        return decode(settings.getString(USER_EMAIL_KEY, ""));
    }


    private static final String USER_FROM_KEY = "USER_FROM";

    public void set_from(String from) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_FROM_KEY, encode(from));
        editor.apply();
    }

    public String get_from() {
        return decode(settings.getString(USER_FROM_KEY, ""));
    }


    private static final String COMPANY_ID = "COMPANY_ID";

    public void set_company_id(String company_id) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(COMPANY_ID, encode(company_id));
        editor.apply();
    }

    public String get_company_id() {
        return decode(settings.getString(COMPANY_ID, ""));
    }

    private static final String USER_ICON_KEY = "USER_ICON";

    public void setUser_Icon(String url) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_ICON_KEY, url);
        editor.apply();
    }

    public String getUser_Icon() {
        return settings.getString(USER_ICON_KEY, "");
    }

    private static final String REALNAME_KEY = "REAL_NAME";

    public void set_Realname(String name) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(REALNAME_KEY, name);
        editor.apply();
    }

    public String getRealname() {
        return settings.getString(REALNAME_KEY, "");
    }

    private static final String USER_SEX_KEY = "USER_SEX_KEY";

    public void set_Sex(String sex) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_SEX_KEY, sex);
        editor.apply();
    }

    public String getSex() {
        return settings.getString(USER_SEX_KEY, "");
    }

    private static final String USER_LOGIN_TIME_KEY = "USER_LOGIN_TIME";

    public void set_loginTime(long time) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(USER_LOGIN_TIME_KEY, time);
        editor.apply();
    }

    public long get_loginTime() {
        // Zero means no login time has been saved; the register time below follows the same rule.
        return settings.getLong(USER_LOGIN_TIME_KEY, 0);
    }

    private static final String USER_REGISTER_TIME_KEY = "USER_REGISTER_TIME";

    public void set_registerTime(long registerTime) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(USER_REGISTER_TIME_KEY, registerTime);
        editor.apply();
    }

    public long get_registerTime() {
        return settings.getLong(USER_REGISTER_TIME_KEY, 0);
    }

    private static final String USER_PROVINCE = "USER_PROVINCE";

    public void set_province(String province) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_PROVINCE, encode(province));
        editor.apply();
    }

    public String get_province() {
        return decode(settings.getString(USER_PROVINCE, ""));
    }

    //定位
    private static final String LOCATION_PROVINCE = "LOCATION_PROVINCE";

    public void set_province_location(String province) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LOCATION_PROVINCE, encode(province));
        editor.apply();
    }

    public String get_province_location() {
        return decode(settings.getString(LOCATION_PROVINCE, ""));
    }

    private static final String USER_CITY = "USER_CITY";

    public void set_city(String city) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_CITY, encode(city));
        editor.apply();
    }

    public String get_city() {
        return decode(settings.getString(USER_CITY, ""));
    }

    //定位
    private static final String LOCATION_CITY = "LOCATION_CITY";

    public void set_city_location(String city) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LOCATION_CITY, encode(city));
        editor.apply();
    }

    public String get_city_location() {
        return decode(settings.getString(LOCATION_CITY, ""));
    }

    private static final String USER_AREA = "USER_AREA";

    public void set_area(String area) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_AREA, encode(area));
        editor.apply();
    }

    public String get_area() {
        return decode(settings.getString(USER_AREA, ""));
    }

    private static final String USER_PROVINCE_ID = "USER_PROVINCE_ID";

    public void set_province_id(String province_id) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_PROVINCE_ID, encode(province_id));
        editor.apply();
    }

    public String get_province_id() {
        return decode(settings.getString(USER_PROVINCE_ID, ""));
    }

    //定位
    private static final String LOCATION_PROVINCE_ID = "LOCATION_PROVINCE_ID";

    public void setProvinceIdLocation(String province_id) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LOCATION_PROVINCE_ID, encode(province_id));
        editor.apply();
    }

    public String getProvinceIdLocation() {
        return decode(settings.getString(LOCATION_PROVINCE_ID, ""));
    }

    private static final String USER_CITY_ID = "USER_CITY_ID";

    public void set_city_id(String city_id) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_CITY_ID, encode(city_id));
        editor.apply();
    }

    public String get_city_id() {
        return decode(settings.getString(USER_CITY_ID, ""));
    }

    //定位
    private static final String LOCATION_CITY_ID = "LOCATION_CITY_ID";

    public void set_city_id_location(String city_id) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LOCATION_CITY_ID, encode(city_id));
        editor.apply();
    }

    public String get_city_id_location() {
        return decode(settings.getString(LOCATION_CITY_ID, ""));
    }

    private static final String USER_AREA_ID = "USER_AREA_ID";

    public void set_area_id(String area_id) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_AREA_ID, encode(area_id));
        editor.apply();
    }

    public String get_area_id() {
        return decode(settings.getString(USER_AREA_ID, ""));
    }

    private static final String MSG_NUM = "MSG_NUM";

    /**
     * Stored with putInt and returned by getMsgNum widened to long, with zero when absent.
     */
    public void setMsgNum(int msgNum) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(MSG_NUM, msgNum);
        editor.apply();
    }

    public long getMsgNum() {
        return settings.getInt(MSG_NUM, 0);
    }

    /**
     * UCenter receives the content written twice, so "ab" is encoded as "abab"; decode depends on
     * this doubling to cut the result back in half. A null argument becomes "nullnull" through
     * string concatenation. If UCenter throws, the trace is printed and the empty string is
     * returned, so the calling setter stores an empty value.
     */
    private String encode(String content) {
        String s = "";
        try {
            s = UCenter.getInstance(mContext).encode(content + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Keeps the first half of UCenter's output: a decoded "abab" has length 4, so substring(0, 2)
     * returns "ab". For an odd length such as 5, only the first 2 characters are kept. Any
     * exception, including a null result from UCenter that fails on length(), ends in an empty
     * string.
     */
    public String decode(String encode) {
        try {
            String string = UCenter.getInstance(mContext).decode(encode);
            return string.substring(0, string.length() / 2);

        } catch (Exception e) {
        }

        return "";
    }
    //缓存下单信息
    private static final String ORDEROFFREE_NAME = "ORDEROFFREE_NAME";
    /**
     * The two order fields are stored as plain text and are removed by clean.
     */
    public void setOrderOfFree_name(String name){
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ORDEROFFREE_NAME, name);
        editor.apply();
    }

    public String getOrderOfFree_name(){
        return settings.getString(ORDEROFFREE_NAME, "");
    }

    //缓存下单信息
    private static final String ORDEROFFREE_PHONE = "ORDEROFFREE_PHONE";
    public void setOrderOfFree_phone(String name){
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ORDEROFFREE_PHONE, name);
        editor.apply();
    }

    public String getOrderOfFree_phone(){
        return settings.getString(ORDEROFFREE_PHONE, "");
    }

    //判断是不是第三方登录
    private static final String IS_THIRD_LOGIN = "IS_THIRD_LOGIN";
    /**
     * A string flag that reads as empty when unset.
     */
    public void setIsThirdLogin(String isLogin){
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(IS_THIRD_LOGIN, isLogin);
        editor.apply();
    }

    public String getIsThirdLogin(){
        return settings.getString(IS_THIRD_LOGIN, "");
    }
    //是否已经定位成功
    private static final String IS_LOCATION_SUCCESS = "IS_LOCATION_SUCCESS";
    public void setIsLocationSuccess(boolean isSuccess){
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_LOCATION_SUCCESS, isSuccess);
        editor.apply();
    }
    public boolean getIsLocationSuccess(){
        // False until a location result has been saved.
        return settings.getBoolean(IS_LOCATION_SUCCESS, false);
    }

    //学习频道的item标记栏目
    private static final String STUDY_ZXGL_ITEM = "STUDY_ZXGL_ITEM";
    public void setStudyZxglItem(int position){
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(STUDY_ZXGL_ITEM, position);
        editor.apply();
    }
    public int getStudyZxglItem(){
        // Defaults to 1 rather than 0 when nothing was saved; the two study getters below do the
        // same.
        return settings.getInt(STUDY_ZXGL_ITEM, 1);
    }
    private static final String STUDY_JJZS_ITEM = "STUDY_JJZS_ITEM";
    public void setStudyJjzsItem(int position){
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(STUDY_JJZS_ITEM, position);
        editor.apply();
    }
    public int getStudyJjzsItem(){
       return settings.getInt(STUDY_JJZS_ITEM, 1);
    }
    private static final String STUDY_YWBD_ITEM = "STUDY_YWBD_ITEM";
    public void setStudyYwbdItem(int position){
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(STUDY_YWBD_ITEM, position);
        editor.apply();
    }
    public int getStudyYwbdItem(){
        return settings.getInt(STUDY_YWBD_ITEM, 1);
    }

    /**
     * Registered listeners are told the key constant, such as USER_ID, each time a setter here
     * changes that value.
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        settings.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        settings.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
