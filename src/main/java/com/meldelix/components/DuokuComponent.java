/*
 * Connects the Baidu game SDK to the MeldelixAccountComp account flow, using the "Duoku" section
 * of the component config for the app id, key and exchange ratio. Almost every SDK call is posted
 * to mst.gameAct's UI thread. Results from login, the float-window account switch and session
 * expiry all go through doLogin or logout. doLogin turns a successful login into a JSON object
 * holding the UID and access token, then passes it to loginVerify. Charges copy the order map into
 * a PayOrderInfo and map the SDK's result codes onto chargeSuccess or chargeFail.
 */
package com.meldelix.components;

import android.os.Bundle;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.meldelix.core.MeldelixAccountComp;
import com.meldelix.core.MeldelixCallBacker;
import com.meldelix.core.MeldelixConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多酷mystique组件接口
 * 实现了init,login,charge,logout,exit接口
 */
public class DuokuComponent extends MeldelixAccountComp {
    public DuokuComponent() {
        setCompName("Duoku");
        setCompVersion("3.7.4");
        setCfg(mst.getCompConfig("Duoku"));
    }

    @Override
    public void init(final MeldelixCallBacker mcb) {
        // If AppId is not a decimal integer, parseInt throws before the SDK is touched.
        int AppID = Integer.parseInt(getCfg("AppId"));
        String AppKey = getCfg("AppKey");
        final BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        mBDGameSDKSetting.setAppID(AppID);
        mBDGameSDKSetting.setAppKey(AppKey);
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        // Any value other than "portrait", including null, selects landscape.
        if ("portrait".equals(MeldelixConfig.ORIENTATION)) {
            mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
        } else {
            mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
        }
        mst.gameAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDGameSDK.init(mst.gameAct, mBDGameSDKSetting, new IResponse<Void>() {
                    @Override
                    public void onResponse(int code, String msg, Void extension) {
                        // Only code 0 and code -10 report back to mcb. Every other code returns
                        // without calling initSuccess or initFail.
                        switch (code) {
                            case 0:
                                BDGameSDK.getAnnouncementInfo(mst.gameAct);
                                // This registers the same account-switch handling that onCreate
                                // sets up. Both mark the login as a switch by passing true to
                                // doLogin.
                                BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
                                    @Override
                                    public void onResponse(int i, String s, Void aVoid) {
                                        doLogin(i, true);
                                    }
                                });

                                initSuccess(mcb);
                                return;
                            case -10:
                                initFail(mcb);
                                return;
                            default:
                                return;
                        }
                    }

                });
            }
        });
    }

    @Override
    public void login() {
        mst.gameAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                BDGameSDK.login(new IResponse<Void>() {
                    @Override
                    public void onResponse(int type, String msg, Void extensionInfo) {
                        doLogin(type, false);
                    }
                });
            }
        });
    }

    @Override
    protected void chargeDetail(final HashMap<String, String> orderParams) {
        mst.gameAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String billId = orderParams.get("bill_id");
                final String productName = orderParams.get("product_name");
                // cash is passed unchanged to setTotalPriceCent, so no unit conversion happens
                // here. A missing or non-numeric value throws NumberFormatException on the UI
                // thread.
                final long amount = Long.parseLong(orderParams.get("cash"));
                //积分兑换比例
                int exchangeRatio = Integer.parseInt(getCfg("exchangeRatio"));
                PayOrderInfo payOrderInfo = new PayOrderInfo();
                payOrderInfo.setCooperatorOrderSerial(billId);
                //商品名称
                payOrderInfo.setProductName(productName);
                payOrderInfo.setTotalPriceCent(amount);
                payOrderInfo.setRatio(exchangeRatio);
                // billId is used both as the cooperator serial and as the extra info, and it is
                // the value later handed to chargeSuccess.
                payOrderInfo.setExtInfo(billId);
                payOrderInfo.setCpUid(BDGameSDK.getLoginUid());
                BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
                    @Override
                    public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                        // A cancel (-32) sends neither success nor failure to the caller. Every
                        // other non-zero code ends in chargeFail.
                        switch (resultCode) {
                            case 0://支付成功
                                chargeSuccess(billId);
                                break;
                            case -31:
                                chargeFail();
                                break;
                            case -30:
                                chargeFail();
                                break;
                            case -32:// 支付取消
                                break;
                            default:
                                chargeFail();
                                break;

                        }
                    }
                });
            }

        });
    }

    @Override
    public void logout() {
        // Success is reported right after the SDK logout call, without waiting for any result from
        // it.
        mst.gameAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDGameSDK.closeFloatView(mst.gameAct);
                BDGameSDK.logout();
                logoutSuccess();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置session失效监听器
        setSessionInvalidListener();
        //设置切换帐号监听器
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
            @Override
            public void onResponse(int i, String s, Void aVoid) {
                doLogin(i, true);
            }
        });
    }

    @Override
    public void onResume() {
        BDGameSDK.onResume(mst.gameAct);
    }

    @Override
    public void onPause() {
        BDGameSDK.onPause(mst.gameAct);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        BDGameSDK.closeFloatView(mst.gameAct);
    }

    /**
     * Only result code 0 triggers a logout; every other code is ignored.
     */
    private void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode,
                                   String resultDesc,
                                   Void extraData) {
                switch (resultCode) {
                    case 0:
                        //session失效，游戏登出
                        logout();
                        break;
                }
            }

        });
    }

    /**
     * Codes other than -20, -21 and 0 are ignored. switchAccount tells loginVerify whether the
     * login came from the float-window switch. The float view is shown only after loginVerify has
     * been called, and it is posted to the UI thread whichever thread delivered the callback. A
     * JSONException skips both steps.
     */
    private void doLogin(int resultCode, boolean switchAccount) {
        switch (resultCode) {
            case -20://登录取消
                loginCancel();
                break;
            case -21://登录失败
                loginFail();
                break;
            case 0://登录成功
                JSONObject loginData = new JSONObject();
                try {
                    loginData.put("UID", BDGameSDK.getLoginUid());
                    loginData.put("AccessToken", BDGameSDK.getLoginAccessToken());
                    loginVerify(loginData, switchAccount);
                    mst.gameAct.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BDGameSDK.showFloatView(mst.gameAct);
                        }
                    });
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            default:
                break;
        }
    }

    /**
     * mst.exitGame runs only when the SDK's exit dialog calls onGameExit, so closing that dialog
     * any other way keeps the game running.
     */
    @Override
    public void exitPop() {
        mst.gameAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BDGameSDK.gameExit(mst.gameAct, new OnGameExitListener() {
                    @Override
                    public void onGameExit() {
                        mst.exitGame();
                    }
                });
            }
        });
    }
}
