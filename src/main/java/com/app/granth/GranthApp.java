/*
 * Application class that stores itself in a static field when it starts, so the static getters can
 * read session and setting values from shared preferences without being passed a context. onCreate
 * sets that instance first, then registers the file downloader, the default font through ViewPump,
 * and OneSignal push handling. The REST client is created lazily and shared until reset() drops
 * it.
 */
package com.app.granth;

import android.app.Application;

import com.app.granth.models.response.LoginData;
import com.app.granth.networks.RestApiImpl;
import com.app.granth.notification.NotificationOpened;
import com.app.granth.utils.DeviceUuidFactory;
import com.app.granth.utils.SharedPrefUtils;
import com.app.granth.utils.file_download.FileDownloader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;

import java.lang.reflect.Type;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class GranthApp extends Application {
    private RestApiImpl mRestApis;
    public static FileDownloader downloaderPlugin;

    public boolean isPaypalEnabled = false;
    public boolean isPayTmEnabled = false;


    /**
     * Assigned in onCreate; every static getter below goes through it, so they work only after the
     * application has been created.
     */
    static GranthApp appInstance;


    public static GranthApp getAppInstance() {
        return appInstance;
    }

    /**
     * Drops the cached client; the next getRestApis call builds a new one.
     */
    public static void reset() {

        appInstance.mRestApis = null;
    }

    /**
     * Logout writes false here, and a missing key also reads as false, so a fresh install counts
     * as logged out.
     */
    public static boolean isLogin() {
        return SharedPrefUtils.getBool(GranthApp.getAppInstance(), "user_detail", "isloggedin",false);
    }
    public static void changeAppTheme(boolean isAppTheme){
        SharedPrefUtils.setBool(GranthApp.getAppInstance(), "theme", "theme",isAppTheme);
    }
    public static boolean AppTheme(){
        return SharedPrefUtils.getBool(GranthApp.getAppInstance(), "theme", "theme",false);
    }
    public static String getFullName() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "full_name", "");
    }
    public static String getAPIToken() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "api_token", "");
    }
    public static String getId() {

        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "keyuseruseris", "");
    }

    public static String getContact() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "keyusercontact", "");
    }

    public static String getProfile() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "keyuseruserprofile", "");
    }

    public static String getUserName() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "keyuserusername", "");
    }
    public static String getEmail() {
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "email", "");
    }
    public static String getLanguage() {
        // Both the preferences file and the key are spelled "launguage"; SettingActivity writes
        // the code under this same pair, so changing the spelling on one side breaks the lookup.
        return SharedPrefUtils.getString(GranthApp.getAppInstance(), "launguage", "launguage", "");
    }
    /**
     * Deserializes the stored login JSON; when nothing is stored the default is null, and Gson
     * returns null for null input, so callers get null while logged out.
     */
    public static LoginData loginUser(){
        String json = SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_detail", "user_data",null);
        Gson gson = new Gson();
        Type type = new TypeToken<LoginData>() {}.getType();
        return gson.fromJson(json, type);
    }

    @Override
    public void onCreate() {
        super.onCreate();
         // Assigned before the initializers below, so anything they trigger can already reach the
         // instance.
         appInstance = this;

        //---------------------For Downloader----------------------------------------
        downloaderPlugin = FileDownloader.registerWith(this);

        //Calligraphy initialization
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/googlesansregular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        //----------------------One Signal initialization---------------------------------

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new NotificationOpened())
                .init();

    }



    /**
     * Built on first use and cached; it is rebuilt only after reset() clears it.
     */
    public RestApiImpl getRestApis() {
        if (mRestApis == null) {
            mRestApis = new RestApiImpl();
        }
        return mRestApis;
    }

    public String getDeviceUuid() {
        return new DeviceUuidFactory(this).getDeviceUuid().toString();
    }

}
