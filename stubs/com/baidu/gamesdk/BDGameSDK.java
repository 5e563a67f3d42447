// Stand-in for Baidu's game SDK, a sign-in and billing service: it signs nobody in, takes no money
// and answers at once, on the caller's thread. Compiled for the build and tests, not shipped.
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {

    /** What pay answers: -31, unpaid. Only a test sets 0 (paid) or -32 (cancelled). */
    public static int payResult = -31;
    /** The listeners, for the host (a test or the example) to fire as the float view would. */
    public static IResponse<Void> changeAccountListener;
    public static IResponse<Void> sessionInvalidListener;
    private static boolean initialized;
    private static String uid;
    private static String accessToken;

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        String key = setting.getAppKey();
        initialized = setting.getAppID() > 0 && key != null && !key.isEmpty();
        response.onResponse(initialized ? 0 : -10, initialized ? "init success" : "init fail", null);
    }

    public static void login(IResponse<Void> response) {
        if (!initialized) {
            response.onResponse(-21, "login fail", null);
            return;
        }
        uid = UUID.randomUUID().toString();
        accessToken = UUID.randomUUID().toString();
        response.onResponse(0, "login success", null);
    }

    public static String getLoginUid() { return uid; }
    public static String getLoginAccessToken() { return accessToken; }

    public static void logout() {
        uid = null;
        accessToken = null;
    }

    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        response.onResponse(payResult, "pay " + payResult, order);
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) { changeAccountListener = listener; }
    public static void setSessionInvalidListener(IResponse<Void> listener) { sessionInvalidListener = listener; }

    /** Answers as if the player confirmed the exit dialog. */
    public static void gameExit(Activity activity, OnGameExitListener listener) { listener.onGameExit(); }
    public static void getAnnouncementInfo(Activity activity) { }
    public static void showFloatView(Activity activity) { }
    public static void closeFloatView(Activity activity) { }
    public static void onResume(Activity activity) { }
    public static void onPause(Activity activity) { }
}
