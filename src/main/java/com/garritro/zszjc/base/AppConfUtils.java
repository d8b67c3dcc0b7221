/*
 * Stores app-wide settings and cached objects in shared preferences through PreferencesUtils, each
 * under one of the string keys declared at the top. Boolean flags are read and written directly,
 * while objects are turned into JSON with Gson or GsonUtils on save and parsed back on read,
 * giving null when nothing is stored. Every access uses the application context from
 * BaseApplication, so these methods work without an activity. It also reads the app's version name
 * and code from the PackageManager.
 */
package com.garritro.zszjc.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.example.exploitlibrary.kit.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garritro.zszjc.bean.CarBrandInfo;
import com.garritro.zszjc.bean.CityArrayEntity;
import com.garritro.zszjc.bean.ProductOrderParam;
import com.garritro.zszjc.bean.StuInfo;
import com.garritro.zszjc.bean.User;
import com.garritro.zszjc.bean.UserCreditInfo;
import com.garritro.zszjc.utils.GsonUtils;

import java.util.List;

public class AppConfUtils {
    /**
     * Preference keys; each getter must use the same key as its setter, so renaming one splits the
     * stored value from its reader.
     */
    public static final String CASH_IS_VISIBLE = "CASH_IS_VISIBLE";
    public static final String USER = "USER";
    public static final String STU_INFO = "STU_INFO";
    public static final String STU_INFO_ONE = "STU_INFO_ONE";
    public static final String TOKEN = "TOKEN";
    public static final String ADDRESS_CITY = "ADDRESS_CITY";
    public static final String IS_FIRST_VISIT = "IS_FIRST_VISIT";
    public static final String IS_FIRST_SIGIN = "IS_FIRST_SIGIN";
    public static final String IS_ITERVIEW = "IS_ITERVIEW";
    public static final String IS_FIRST_LOCATION = "IS_FIRST_LOCATION";
    public static final String POPULAR_BRAND_DATA = "POPULAR_BRAND_DATA";
    public static final String PRODUCT_ORDER_PARAM="PRODUCT_ORDER_PARAM";
    public static final String CREDIT_INFO_PARAM = "CREDIT_INFO_PARAM";
    public static final String READ_APPLY_EXPLIAN = "READ_APPLY_EXPLIAN";

    public static Context getBaseContext() {
        return BaseApplication.context;
    }

    /**
     * 获取最上层TopActivity的context
     */
    public static Context getCurrentContext() {
        // May return null when no activity has resumed yet or the last resumed one is finishing.
        return BaseActivity.getOnTopActivity();
    }

    /**
     * Returns the inverse of the stored flag: true while IS_FIRST_VISIT reads false, false once
     * setFirstVisit has stored true; isFirstSigin works the same way.
     */
    public static boolean isFirstVisit(){
        return !PreferencesUtils.getInstance().getBoolean(getBaseContext(), IS_FIRST_VISIT);
    }
    public static void setFirstVisit(){
        PreferencesUtils.getInstance().putBoolean(getBaseContext(), IS_FIRST_VISIT,true);
    }

    public static boolean isFirstSigin(){
        return !PreferencesUtils.getInstance().getBoolean(getBaseContext(), IS_FIRST_SIGIN);
    }
    public static void setFirstSigin(){
        PreferencesUtils.getInstance().putBoolean(getBaseContext(), IS_FIRST_SIGIN,true);
    }

    public static boolean getReadApplyExplain(){
        return PreferencesUtils.getInstance().getBoolean(getBaseContext(), READ_APPLY_EXPLIAN);
    }
    public static void setReadApplyExplain(){
        PreferencesUtils.getInstance().putBoolean(getBaseContext(), READ_APPLY_EXPLIAN,true);
    }



    public static boolean getInterview(){
        return PreferencesUtils.getInstance().getBoolean(getBaseContext(), IS_ITERVIEW);
    }
    /**
     * Both branches store the argument itself, so setInterview(false) overwrites an earlier true.
     */
    public static void setInterview(boolean is){
        if (is){
            PreferencesUtils.getInstance().putBoolean(getBaseContext(), IS_ITERVIEW, true);
        }else {
            PreferencesUtils.getInstance().putBoolean(getBaseContext(), IS_ITERVIEW, false);
        }
    }

    /***
     *金额是否可见
     */
    public static boolean getCashVisible(){
        return PreferencesUtils.getInstance().getBoolean(getBaseContext(), CASH_IS_VISIBLE);
    }
    public static void setCashVisible(Boolean isVisible){
        PreferencesUtils.getInstance().putBoolean(getBaseContext(), CASH_IS_VISIBLE,isVisible);
    }


    /***
     *是否已经定位过
     */
    public static boolean isFirstLocation(){
        // Unlike isFirstVisit this is not inverted: it returns true only after setFirstLocation
        // has run, matching the already-located meaning in its comment.
        return PreferencesUtils.getInstance().getBoolean(getBaseContext(), IS_FIRST_LOCATION);
    }
    public static void setFirstLocation(){
        PreferencesUtils.getInstance().putBoolean(getBaseContext(), IS_FIRST_LOCATION,true);
    }


    /**
     * Takes the user already as a JSON string; getUser parses it back into a User.
     */
    public static void putUser(String user) {
        PreferencesUtils.getInstance().putString(getBaseContext(), USER, user);
    }

    public static User getUser() {
        User user = null;
        // Returns null when nothing or an empty string is stored; otherwise Gson parses the stored
        // JSON into a User.
        String userStr = PreferencesUtils.getInstance().getString(getBaseContext(), USER, null);

        if (!TextUtils.isEmpty(userStr)) {
            Gson gson = new Gson();
            user = gson.fromJson(userStr, User.class);
        }
        return user;
    }




    /**
     * STU_INFO and STU_INFO_ONE are separate slots, so putStuInfo and putStuInfoMore never
     * overwrite each other; each getter returns null when its slot is empty.
     */
    public static void putStuInfo(StuInfo stuInfo) {
        String strStuInfo = GsonUtils.createJsonString(stuInfo);
        PreferencesUtils.getInstance().putString(getBaseContext(), STU_INFO, strStuInfo);
    }

    public static StuInfo getStuInfo() {
        String userStr = PreferencesUtils.getInstance().getString(getBaseContext(), STU_INFO, null);
        return !TextUtils.isEmpty(userStr) ? GsonUtils.convertObject(userStr, StuInfo.class) : null;
    }
    public static void putStuInfoMore(StuInfo stuInfo) {
        String strStuInfo = GsonUtils.createJsonString(stuInfo);
        PreferencesUtils.getInstance().putString(getBaseContext(), STU_INFO_ONE, strStuInfo);
    }

    public static StuInfo getStuInfoMore() {
        String userStr = PreferencesUtils.getInstance().getString(getBaseContext(), STU_INFO_ONE, null);
        return !TextUtils.isEmpty(userStr) ? GsonUtils.convertObject(userStr, StuInfo.class) : null;
    }



    public static void putCity(CityArrayEntity cityArrayEntity) {
        // The city is serialised twice, once for the debug log and once for storage.
        Log.d("AppConfUtils",new Gson().toJson(cityArrayEntity));
        PreferencesUtils.getInstance().putString(getBaseContext(), ADDRESS_CITY, new Gson().toJson(cityArrayEntity));
    }

    public static CityArrayEntity getCity() {
        CityArrayEntity cityArrayEntity = null;
        String userStr = PreferencesUtils.getInstance().getString(getBaseContext(), ADDRESS_CITY, null);

        if (!TextUtils.isEmpty(userStr)) {
            Gson gson = new Gson();
            cityArrayEntity = gson.fromJson(userStr, CityArrayEntity.class);
        }
        return cityArrayEntity;
    }



    public static void putToken(String token) {
        PreferencesUtils.getInstance().putString(getBaseContext(), TOKEN, token);
    }


    /**
     * Returns null when no token has been stored.
     */
    public static String getToken() {
        return PreferencesUtils.getInstance().getString(getBaseContext(), TOKEN, null);
    }

    /**
     * 当前app版本名称
     */
    public static String getVersionName(Context mContext) {
        // Returns an empty string rather than null when the context is null or the package lookup
        // fails.
        if (mContext != null) {
            try {
                return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return "";
    }


    /**
     * 获取版本号
     *
     * @param context 上下文
     * @return 当前版本号
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }


    /**
     * 获取应用程序版本信息
     *
     * @param context 上下文
     * @return 当前应用的包信息
     */

    private static PackageInfo getPackageInfo(Context context) {
        // Returns null after printing the stack trace if the lookup throws; GET_CONFIGURATIONS
        // also fills the configuration fields, which getVersionCode does not read.
        PackageInfo pInfo = null;
        try {
            PackageManager pManager = context.getPackageManager();
            pInfo = pManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pInfo;
    }


    public static void savePopularBrandData(List<CarBrandInfo> popularBrandList) {
        Gson gson = new Gson();
        String listString = gson.toJson(popularBrandList);
        PreferencesUtils.getInstance().putString(getBaseContext(), POPULAR_BRAND_DATA, listString);
    }

    public static List<CarBrandInfo> getPopularBrandData() {
        Gson gson = new Gson();
        List<CarBrandInfo> list = null;

        // Returns null when nothing is stored, not an empty list.
        String listString = PreferencesUtils.getInstance().getString(getBaseContext(), POPULAR_BRAND_DATA);
        if (!TextUtils.isEmpty(listString)) {
            // The anonymous TypeToken subclass keeps the List<CarBrandInfo> element type, which a
            // plain List.class would lose to erasure, so Gson builds CarBrandInfo objects instead
            // of maps.
            list = gson.fromJson(listString, new TypeToken<List<CarBrandInfo>>(){}.getType());
        }

        return list;
    }

    public static void  saveProductOrderParam(ProductOrderParam productOrderParam) {
        // Stored through PreferencesUtils.putObject under PRODUCT_ORDER_PARAM;
        // removeProductOrderParam clears the same key with removeString.
        PreferencesUtils.getInstance().putObject(getBaseContext(), PRODUCT_ORDER_PARAM, productOrderParam);
    }

    public static ProductOrderParam getProductOrderParam() {
        return PreferencesUtils.getInstance().getObject(getBaseContext(),  PRODUCT_ORDER_PARAM,ProductOrderParam.class);
    }

    public static void removeProductOrderParam() {
        PreferencesUtils.getInstance().removeString(getBaseContext(), PRODUCT_ORDER_PARAM);
    }

    public static void  saveCreditInfoParam(UserCreditInfo userCreditInfo) {
        // Same pattern as the product order parameter, under CREDIT_INFO_PARAM.
        PreferencesUtils.getInstance().putObject(getBaseContext(), CREDIT_INFO_PARAM, userCreditInfo);
    }

    public static UserCreditInfo getCreditInfoParam() {
        return PreferencesUtils.getInstance().getObject(getBaseContext(), CREDIT_INFO_PARAM,UserCreditInfo.class);
    }
    public static void removeCreditInfoParam() {
        PreferencesUtils.getInstance().removeString(getBaseContext(), CREDIT_INFO_PARAM);
    }
}
