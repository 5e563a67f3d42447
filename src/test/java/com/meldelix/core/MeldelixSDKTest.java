/*
 * Drives MeldelixSDK with the Duoku component against the stub Baidu SDK. The stub answers at
 * once, and its answers are set through public static fields. A lambda callbacker keeps the last
 * code and message and counts reports, so each assertion checks what the latest call reported.
 */
package com.meldelix.core;

import static org.junit.Assert.*;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeldelixSDKTest {

    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private int code;
    private String msg;
    private int reports;

    /**
     * Resets payResult to -31 (unpaid) and reinitializes the singleton. AppId is always 1001, so
     * only appKey decides whether the stub's init succeeds.
     */
    private MeldelixAccountComp init(String comp, String appKey) throws Exception {
        BDGameSDK.payResult = -31;
        MeldelixSDK.getInstance().init(game, new JSONObject("{\"comp\":\"" + comp + "\",\"orientation\":\"landscape\","
                + "\"Duoku\":{\"AppId\":\"1001\",\"AppKey\":\"" + appKey + "\",\"exchangeRatio\":\"10\"}}"), (c, m) -> {
                    code = c;
                    msg = m;
                    reports++;
                });
        return MeldelixSDK.getInstance().getAccountComp();
    }

    @Test
    public void initBuildsTheNamedComponent() throws Exception {
        assertEquals("DuokuComponent", init("Duoku", "key").getClass().getSimpleName());
        assertEquals("landscape", MeldelixConfig.ORIENTATION);
        assertEquals(MeldelixCallBacker.INIT_SUCCESS, code);
        // An empty key makes the stub answer init with -10, which is reported as INIT_FAIL.
        init("Duoku", "");
        assertEquals(MeldelixCallBacker.INIT_FAIL, code);
    }

    @Test
    public void loginHandsOnLoginDataAndSwitches() throws Exception {
        init("Duoku", "key").login();
        assertEquals(MeldelixCallBacker.LOGIN_VERIFY, code);
        JSONObject loginData = new JSONObject(msg);
        // The login data carries the stub's random uid and token under UID and AccessToken.
        assertEquals(BDGameSDK.getLoginUid(), loginData.getString("UID"));
        assertEquals(BDGameSDK.getLoginAccessToken(), loginData.getString("AccessToken"));
        // The switch listener reports code 0 as SWITCH_ACCOUNT and -20 as LOGIN_CANCEL.
        BDGameSDK.changeAccountListener.onResponse(0, "", null);
        assertEquals(MeldelixCallBacker.SWITCH_ACCOUNT, code);
        BDGameSDK.changeAccountListener.onResponse(-20, "", null);
        assertEquals(MeldelixCallBacker.LOGIN_CANCEL, code);
        // After a failed init the stub refuses login with -21, which is reported as LOGIN_FAIL.
        init("Duoku", "").login();
        assertEquals(MeldelixCallBacker.LOGIN_FAIL, code);
    }

    @Test
    public void sessionEndLogoutAndExit() throws Exception {
        MeldelixAccountComp comp = init("Duoku", "key");
        // After onCreate, ending the session through the stub's listener reports LOGOUT_SUCCESS.
        comp.onCreate(null);
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
        assertEquals(MeldelixCallBacker.LOGOUT_SUCCESS, code);
        comp.login();
        comp.logout();
        assertEquals(MeldelixCallBacker.LOGOUT_SUCCESS, code);
        // The stub's gameExit confirms at once, and exitPop then finishes the game activity.
        comp.exitPop();
        assertTrue(game.isFinishing());
    }

    @Test
    public void chargeReportsPaidUnpaidAndNothingOnCancel() throws Exception {
        MeldelixAccountComp comp = init("Duoku", "key");
        HashMap<String, String> order = new HashMap<String, String>();
        order.put("bill_id", "bill-7");
        order.put("product_name", "60 gems");
        order.put("cash", "600");
        // With payResult -31 the charge reports CHARGE_FAIL.
        comp.charge(order);
        assertEquals(MeldelixCallBacker.CHARGE_FAIL, code);
        // Code 0 reports CHARGE_SUCCESS with the bill id as the message.
        BDGameSDK.payResult = 0;
        comp.charge(order);
        assertEquals(MeldelixCallBacker.CHARGE_SUCCESS, code);
        assertEquals("bill-7", msg);
        BDGameSDK.payResult = -32;
        comp.charge(order);
        // Init, the failed charge and the paid charge make three reports, so the cancelled charge
        // (-32) reported nothing.
        assertEquals(3, reports);
    }
}
