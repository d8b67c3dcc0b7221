/*
 * Application subclass that sets up the process. It initialises xUtils, JPush and WeixinUtil,
 * restores the saved user and token, and installs a StrictMode VM policy. Session state lives in
 * static fields that other classes read and write through static accessors: the context, token,
 * user, card beans, pCode and a few flags. checkRole gates a feature by login state and user type.
 * update fetches version info after a short delay and hands it to parseJson, which compares
 * version codes and shows a forced or an optional download dialog.
 */
package com.garritro.zszjc.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;

import cn.jpush.android.api.JPushInterface;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.garritro.zszjc.activity.common.LoginActivity;
import com.garritro.zszjc.bean.CardBean;
import com.garritro.zszjc.bean.CardDetailBean;
import com.garritro.zszjc.bean.User;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.utils.WeixinUtil;
import com.garritro.zszjc.utils.download.DownloadService;
import com.garritro.zszjc.utils.download.InstallUtils;
import com.garritro.zszjc.view.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class BaseApplication extends Application {

    /**
     * Application context, assigned first in onCreate so the static helpers have a context. It is
     * null until onCreate runs.
     */
    public static Context context;
    /**
     * Session token restored from AppConfUtils in onCreate. It is public, so it can be read
     * directly or through getToken, and setToken replaces it.
     */
    public static String token;
    /**
     * Logged-in user restored in onCreate. checkRole treats an empty value as not logged in.
     */
    private static User user;
    private static boolean isConectNet;
    private static CardBean cardBean;
    private static CardDetailBean cardDetailBean;
    /**
     * Plain flag that stays false until setUpdateUserInfoFromServer changes it. Only its own
     * getter reads it in this class.
     */
    private static boolean updateUserInfoFromServer = false;

    public static String getpCode() {
        return pCode;
    }

    public static void setpCode(String pCode) {
        BaseApplication.pCode = pCode;
    }

    private static String pCode;
    private static long cityId = 440000;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);//注册UtilsLibrary

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // Application.onCreate runs before any activity is created, so the user and token are in
        // place before an activity can call getUser_2 or getToken.
        setUser(AppConfUtils.getUser());
        token = AppConfUtils.getToken();

        WeixinUtil.register(this);//注册微信

        // 设置空的VmPolicy，放开文件Uri限制
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }

    }

    public static CardBean getCardBean() {
        return cardBean;
    }

    public static void setCardBean(CardBean cardBean) {
        BaseApplication.cardBean = cardBean;
    }

    public static CardDetailBean getCardDetailBean() {
        return cardDetailBean;
    }

    public static void setCardDetailBean(CardDetailBean cardDetailBean) {
        BaseApplication.cardDetailBean = cardDetailBean;
    }

    public static User getUser_2() {
        return user;
    }

    public static void setUser(User user) {
        BaseApplication.user = user;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        BaseApplication.token = token;
    }

    public static boolean isConectNet() {
        return isConectNet;
    }

    public static void setIsConectNet(boolean conectNet) {
        isConectNet = conectNet;
    }


    /**
     * 判断用户角色 true 有权限   false无权限
     *
     * @return
     */
    public static boolean checkRole(Activity activity) {

        boolean isSuc = true;
        // Checks run in order, and the first match returns false. With no user, LoginActivity is
        // opened from the top activity (not the one passed in) and a toast is shown. userType "6"
        // only shows a toast. userType "3" with authorizationState "0" shows a one-button dialog
        // on the passed activity. Any other user returns true, for example userType "3" with
        // authorizationState "1".
        if (EmptyUtils.isEmpty(BaseApplication.getUser_2())) {
            isSuc = false;
            Activity ac = BaseActivity.getOnTopActivity();
            Intent intent = new Intent(ac, LoginActivity.class);
            ac.startActivity(intent);
            ToastUtils.showToastInUIThread("您还未登录请登录");
            return isSuc;
        }
        if (BaseApplication.getUser_2().getUserType().equals("6")) {
            isSuc = false;
            ToastUtils.showToastInUIThread("当前账户无权限查看");
            return isSuc;
        }

        if (BaseApplication.getUser_2().getUserType().equals("3") && BaseApplication.getUser_2().getAuthorizationState().equals("0")) {
            isSuc = false;
            CustomDialog.showRadioDialog(activity, "您还未被小孩授权，部分功能无法正常使用，请尽快联系你的小孩对亲情号授权", "确定",
                    Gravity.CENTER, new CustomDialog.DialogClickListener() {

                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
            return isSuc;
        }
        return isSuc;
    }

    public static boolean isUpdateUserInfoFromServer() {
        return updateUserInfoFromServer;
    }

    public static void setUpdateUserInfoFromServer(boolean updateUserInfoFromServer) {
        BaseApplication.updateUserInfoFromServer = updateUserInfoFromServer;
    }


    /**
     * Waits 500 ms, then requests version info. The response goes to parseJson with whichever
     * activity is on top when it arrives, not when update was called. new Handler() binds to the
     * calling thread's Looper, so this must be called from a thread that has one, such as the main
     * thread.
     */
    public static void update() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestClient.getVersion(new ResponseCallBack() {
                    @Override
                    public void onSuccess(String content) {
                        parseJson(content, BaseActivity.getOnTopActivity());
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
            }
        }, 500);

    }

    /**
     * Expects the keys mustUpgrade (an int), remarks, url and programVersion (a numeric string). A
     * JSONException from malformed JSON or a missing key is caught and ends the method with no
     * dialog.
     */
    public static void parseJson(String result, final Activity activity) {
        try {
            JSONObject obj = new JSONObject(result);
            final int mustUpgrade = obj.getInt("mustUpgrade");
            final String updateMessage = obj.getString("remarks");
            final String url = obj.getString("url");
            String programVersion = obj.getString("programVersion");

            int programVersionCode = Integer.parseInt(programVersion);
            // Compares the server version code with the installed one. For example, server "25"
            // against installed 24 shows a dialog, while an equal or lower code shows nothing.
            // mustUpgrade 1 picks the forced dialog, and any other value picks the optional one.
            if (programVersionCode > AppConfUtils.getVersionCode(activity)) {
                if (mustUpgrade == 1) {
                    //必须强制更新
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Shown 100 ms after parsing, on the activity passed to parseJson,
                            // with a single download button.
                            CustomDialog.showForceUpadateDialog(activity, updateMessage, "下载", Gravity.LEFT,
                                    new CustomDialog.DialogClickListener() {

                                        @Override
                                        public void confirm() {
                                            // Above API 27 (O_MR1) the URL goes to
                                            // InstallUtils.installAPKWithBrower. On API 27 and
                                            // below, DownloadService is started with the URL in
                                            // the "url" extra.
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                                                InstallUtils.installAPKWithBrower(activity, url);
                                            } else {
                                                Intent intent = new Intent(activity, DownloadService.class);
                                                intent.putExtra("url", url);
                                                activity.startService(intent);
                                            }

                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                        }
                    }, 100);
                } else {
                    //提示更新
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CustomDialog.showUpdateDialog(activity, updateMessage, "下载", "取消", Gravity.LEFT, new CustomDialog.DialogClickListener() {

                                @Override
                                public void confirm() {
                                    // Looks up the top activity when the button is tapped, rather
                                    // than using the activity captured at parse time as the forced
                                    // path does. It then branches on API level the same way.
                                    Context context = BaseActivity.getOnTopActivity();
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                                        InstallUtils.installAPKWithBrower(context, url);
                                    } else {
                                        Intent intent = new Intent(context, DownloadService.class);
                                        intent.putExtra("url", url);
                                        context.startService(intent);
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    }, 100);
                }
            }
        } catch (JSONException e) {
        }
    }

}
