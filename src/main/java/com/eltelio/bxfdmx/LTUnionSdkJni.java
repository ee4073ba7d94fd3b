/*
 * Bridges the game's native side to the LTUnionSDK singleton. Static Platform* methods are called
 * from outside Java and each forwards one request to the SDK, reading the shared
 * SdkManagerJni.activity where the SDK needs a host activity. PlatformInit must run first, because
 * it registers the one listener that receives every SDK result. That listener logs each response
 * code and hands selected results back through the native onSDK* methods. The native side hears
 * all init and pay results, only successful logins and logouts, and nothing about exit-game
 * results.
 */
package com.eltelio.bxfdmx;

import android.util.Log;

import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKListener;

import org.cocos2dx.javascript.SdkManagerJni;
import org.json.JSONException;
import org.json.JSONObject;

public class LTUnionSdkJni {

	/**
	 * These have no Java body; the listener inside PlatformInit calls them to return SDK results
	 * to the game side.
	 */
	public static native void onSDKInitCallBack(int code, String msg);
	public static native void onSDKLoginCallBack(int code, String msg, String userinfoJsonStr);
	public static native void onSDKPayCallBack(int code, String msg);
	public static native void onSDKLogoutCallBack(int code, String msg);

    /**
     * SdkManagerJni.activity must already be set, since both the init call and the exit-game
     * handler use it.
     */
    public static void PlatformInit() {
        Log.d("LTUnionSdkJni", "PlatformInit");

        // The listener is registered before LTUnionSDKInit is called, so the init result has a
        // receiver when it arrives.
        LTUnionSDK.getInstance().LTUnionSDKListener(new UnionSDKListener() {
			@Override
			public void LTUnionSDKInitCallBack(int respondCode, String message) {
				switch (respondCode) {
				case 1:// 初始化成功
                    Log.d("LTUnionSDKInitCallBack", "CODE_INIT_SUCCESS");
					break;
				default:
					break;
				}

                // Every init code is forwarded, failures included; code 1 only adds a log line
                // first.
                onSDKInitCallBack(respondCode, message);
			}

			@Override
			public void LTUnionSDKLoginCallBack(int respondCode, String message, LTEntity entity) {
				// Only code 4 reaches the native side. Codes 5, 6 and 7 are only logged, and any
				// other code is dropped without a log.
				switch (respondCode) {
				case 4:// 登陆成功
                    Log.d("LTUnionSDKLoginCallBack", "登陆成功 :" + message);
                    // The user info is sent as a JSON string with keys uid, token, channelid,
                    // gameid and ext. If a put throws, the fields added before it are still sent.
                    JSONObject userinfoJsonObj = new JSONObject();
                    try {
                        userinfoJsonObj.put("uid", entity.getUid());
                        userinfoJsonObj.put("token", entity.getToken());
                        userinfoJsonObj.put("channelid", entity.getChannelid());
                        userinfoJsonObj.put("gameid", entity.getGameid());
                        userinfoJsonObj.put("ext", entity.getExt());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    onSDKLoginCallBack(respondCode, message, userinfoJsonObj.toString());
					break;
				case 5:// 登陆失败
                    Log.d("LTUnionSDKLoginCallBack", "登陆失败:" + message);
					break;
				case 6:// 登陆取消
                    Log.d("LTUnionSDKLoginCallBack", "登陆取消:" + message);
					break;
				case 7:// 登陆超时
                    Log.d("LTUnionSDKLoginCallBack", "登陆超时:" + message);
					break;
				}
			}

			@Override
			public void LTUnionSDKLogoutCallBack(int respondCode, String message) {
				// Only code 9 is forwarded; code 10 is only logged.
				switch (respondCode) {
				case 9:// 退出账户成功
                    Log.d("LTUnionSDKLogoutCallBack", "退出账户成功:" + message);
                    onSDKLogoutCallBack(respondCode, message);
					break;
				case 10:// 退出账户失败
                    Log.d("LTUnionSDKLogoutCallBack", "退出账户失败:" + message);
					break;
				}
			}

			@Override
			public void LTUnionSDKPayCallBack(int respondCode, String message) {
				switch (respondCode) {
				case 11:// 支付成功
                    Log.d("LTUnionSDKPayCallBack", "支付成功:" + message);
					break;
				case 12:// 支付失败
                    Log.d("LTUnionSDKPayCallBack", "支付失败:" + message);
					break;
				case 13:// 支付取消
                    Log.d("LTUnionSDKPayCallBack", "支付取消:" + message);
					break;
				default:
					break;
				}

                // Every pay code is forwarded after the switch; for example, code 12 logs a
                // failure and then calls onSDKPayCallBack(12, message).
                onSDKPayCallBack(respondCode, message);
			}
			@Override
			public void LTUnionSDKExitgameCallBack(int respondCode, String message) {
				switch (respondCode) {
				case 14:// 退出游戏
                    Log.d("LTUnionSDKExitgameCallBack", "退出游戏成功:" + message);
					// Code 14 finishes the host activity and then ends the whole process with
					// status 0.
					SdkManagerJni.activity.finish();
					System.exit(0);
					break;
				case 15:// 退出游戏失败
                    Log.d("LTUnionSDKExitgameCallBack", "退出游戏失败:" + message);
					break;
				default:
					break;
				}
			}
        });

        LTUnionSDK.getInstance().LTUnionSDKInit(SdkManagerJni.activity);
    }

    public static void PlatformLogin() {
        Log.d("LTUnionSdkJni", "PlatformLogin");
        LTUnionSDK.getInstance().LTUnionSDKShowLoginView();
    }


    /**
     * Every argument must be non-null, since isEmpty is called on each one. An empty string leaves
     * the matching RoleInfo field unset instead of setting it to empty.
     */
    public static void PlatformRoleInfo(String type,String playerid,String rolename,String rolelevel,String viplevel,String serverid,String servername,String laborunion,String createtime,String levelmtime) {
        Log.d("LTUnionSdkJni", "PlatformRoleInfo");
        RoleInfo role= new RoleInfo();
        if (!type.isEmpty()) {
            role.setSendtype(type);
        }
        if (!playerid.isEmpty()) {
            role.setPlayerid(playerid);
        }
        if (!rolename.isEmpty()) {
            role.setRolename(rolename);
        }
        if (!rolelevel.isEmpty()) {
            role.setRolelevel(rolelevel);
        }
        if (!viplevel.isEmpty()) {
            role.setViplevel(viplevel);
        }
        if (!serverid.isEmpty()) {
            role.setServerid(serverid);
        }
        if (!servername.isEmpty()) {
            role.setServername(servername);
        }
        if (!laborunion.isEmpty()) {
            role.setLaborunion(laborunion);
        }
        if (!createtime.isEmpty()) {
            role.setRoleCreateTime(createtime);
        }
        if (!levelmtime.isEmpty()) {
            role.setRoleLevelMTime(levelmtime);
        }

        LTUnionSDK.getInstance().LTUnionSDKRoleInfo(role);
    }

    /**
     * The order id is always set. Only the keys present in the data JSON are copied, each read as
     * a string; for example, {"product_id":"p1"} sets only the product id.
     */
    public static void PlatformPay(String order, String data) {
        Log.d("LTUnionSdkJni", "PlatformPay, order: " + order + ", data: " + data);
        LTProduct mProduct = new LTProduct();

        mProduct.setOrderId(order);

        try {
            // If data is not valid JSON, the catch below logs it and the product is still sent
            // with only its order id. A failure partway through keeps the fields already copied.
            JSONObject dataJsonObj = new JSONObject(data);

            if (dataJsonObj.has("product_id")) {
                mProduct.setProductId(dataJsonObj.getString("product_id"));
            }

            if (dataJsonObj.has("product_name")) {
                mProduct.setProductName(dataJsonObj.getString("product_name"));
            }

            if (dataJsonObj.has("product_desc")) {
                mProduct.setProductDesc(dataJsonObj.getString("product_desc"));
            }

            if (dataJsonObj.has("product_price")) {
                mProduct.setPrice(dataJsonObj.getString("product_price"));
            }

            if (dataJsonObj.has("currency_name")) {
                mProduct.setCurrency(dataJsonObj.getString("currency_name"));
            }

            if (dataJsonObj.has("currency_num")) {
                mProduct.setCoinNum(dataJsonObj.getString("currency_num"));
            }

            if (dataJsonObj.has("currency_buy")) {
                mProduct.setBuyNum(dataJsonObj.getString("currency_buy"));
            }

            if (dataJsonObj.has("currency_rate")) {
                mProduct.setRate(dataJsonObj.getString("currency_rate"));
            }

            if (dataJsonObj.has("extension")) {
                mProduct.setExtension(dataJsonObj.getString("extension"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LTUnionSDK.getInstance().LTUnionSDKPay(mProduct);
    }

    public static boolean IsPlatformExitGame() {
        Log.d("LTUnionSdkJni", "IsPlatformExitGame");
        // The SDK's answer is returned unchanged.
        boolean flag = LTUnionSDK.getInstance().LTUnionSDKIsLTExitGame();
        return flag ;
    }

    public static void PlatformExitGame() {
        Log.d("LTUnionSdkJni", "PlatformExitGame");
        LTUnionSDK.getInstance().LTUnionSDKShowExitgame();
    }

    public static void PlatformAccountCenter() {
        Log.d("LTUnionSdkJni", "PlatformAccountCenter");
        LTUnionSDK.getInstance().LTUnionSDKShowUserCenter();
    }

    public static void PlatformShowWindowManager(boolean isShow) {
        Log.d("LTUnionSdkJni", "PlatformShowWindowManager");
        LTUnionSDK.getInstance().LTUnionSDKShowWindowManager(isShow);	//显示|隐藏浮点窗口
    }

    public static void PlatformLogout() {
        Log.d("LTUnionSdkJni", "PlatformLogout");
        LTUnionSDK.getInstance().LTUnionSDKLogout();
    }

    public static void PlatformBreakpoint(String point) {
        Log.d("LTUnionSdkJni", "PlatformBreakpoint: " + point);
        LTUnionSDK.getInstance().LTUnionSDKDataBreakpoint(point, "");
    }

    public static String PlatformGetMacAddress() {
        Log.d("LTUnionSdkJni", "PlatformGetMacAddress");
        String flag;
        // The SDK reads the address through the shared host activity, and its result is returned
        // unchanged.
        flag = LTUnionSDK.getInstance().LTUnionSDKDGetMacAddress(SdkManagerJni.activity);
        return flag;
    }
}
