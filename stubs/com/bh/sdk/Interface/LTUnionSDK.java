// Stand-in for the union SDK (com.bh.sdk.Interface.LTUnionSDK), which is not in the project: it hands each of
// the game's calls on to the TalsaRen SDK and answers the game's UnionSDKListener with the union SDK's codes
// (init 1/2, login 4/5/6, logout 9/10, pay 11/12/13, exit 14/15). The game's settings are the manifest's
// meta-data LT_LANG, LT_GAME_ID, LT_GAME_CODE, LT_UNION_SUB_ID, LT_DEBUG; the channel is TalsaRenChannel's.
package com.bh.sdk.Interface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKListener;
import com.talsaren.android.TalsaRen;
import com.talsaren.android.resource.unionId.TalsaRenChannel;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenManifestUtil;

public class LTUnionSDK {

    private static LTUnionSDK instance;
    private UnionSDKListener listener;
    private Activity activity;
    private RoleInfo role = new RoleInfo();

    public static LTUnionSDK getInstance() {
        if (instance == null) {
            instance = new LTUnionSDK();
        }
        return instance;
    }

    public void LTUnionSDKListener(UnionSDKListener l) {
        listener = l;
    }

    public void LTUnionSDKInit(final Activity act) {
        activity = act;
        act.runOnUiThread(() -> {
            TalsaRenManifestUtil manifest = TalsaRenManifestUtil.getInstance(act);
            String clientVersion;
            try {
                clientVersion = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                clientVersion = "";
            }
            TalsaRen.lemonSDKonstart(act);
            TalsaRen.lemonSDKonResume(act);
            TalsaRen.init(act, manifest.GetParamFromManifest("LT_LANG"), manifest.GetParamFromManifest("LT_GAME_ID"),
                    clientVersion, TalsaRenChannel.getChannel(act), manifest.GetParamFromManifest("LT_UNION_SUB_ID"),
                    manifest.GetParamFromManifest("LT_GAME_CODE"), "true".equals(manifest.GetParamFromManifest("LT_DEBUG")),
                    (code, message) -> listener.LTUnionSDKInitCallBack(code == 0 ? 1 : 2, message));
        });
    }

    public void LTUnionSDKShowLoginView() {
        TalsaRen.lemonLoginCenter(activity, (type, code, message, data) -> {
            if (code == 0) {
                listener.LTUnionSDKLoginCallBack(4, message, new LTEntity(TalsaRen.LOGIN_AUTH_USERID,
                        TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.UNION_ID, TalsaRen.GAME_ID, data));
            } else {
                listener.LTUnionSDKLoginCallBack("cmd_OnBackPressed".equals(message) ? 6 : 5, message, null);
            }
        });
    }

    public void LTUnionSDKRoleInfo(RoleInfo r) {
        role = r;
    }

    public void LTUnionSDKPay(LTProduct p) {
        if (TextUtils.isEmpty(p.getPrice())) {
            listener.LTUnionSDKPayCallBack(12, "no price");
            return;
        }
        TalsaRen.webPurchase(activity, p.getOrderId() + "@" + p.getPrice(), p.getProductId(), role.getServerid(),
                (code, message) -> listener.LTUnionSDKPayCallBack(
                        "cmd_finish".equals(message) ? 11 : "onReceivedError".equals(message) ? 12 : 13, message));
    }

    public boolean LTUnionSDKIsLTExitGame() {
        return true;
    }

    public void LTUnionSDKShowExitgame() {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setMessage("退出游戏？").setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.LTUnionSDKExitgameCallBack(14, "exit"))
                .setNegativeButton("取消", (dialog, which) -> listener.LTUnionSDKExitgameCallBack(15, "cancel"))
                .show());
    }

    public void LTUnionSDKShowUserCenter() {
        TalsaRen.webPersonCenter(activity, role.getServerid(), role.getPlayerid(), this::userCenterAnswer);
    }

    /** The user center's and the float page's answer: a logout there is the game's logout 9. */
    private void userCenterAnswer(int code, String message) {
        if ("cmd_logout_success".equals(message)) {
            listener.LTUnionSDKLogoutCallBack(9, message);
        }
    }

    public void LTUnionSDKShowWindowManager(boolean isShow) {
        if (isShow) {
            TalsaRen.createFlowView(activity, role.getServerid(), role.getPlayerid(), TalsaRen.UNION_ID, this::userCenterAnswer);
        } else {
            TalsaRen.removeFlowView(activity);
        }
    }

    public void LTUnionSDKLogout() {
        TalsaRen.lemonLoginCenterLogout(activity,
                (code, message) -> listener.LTUnionSDKLogoutCallBack(code == 0 ? 9 : 10, message));
    }

    public void LTUnionSDKDataBreakpoint(String point, String ext) {
        TalsaRenBreakPoint.getInstance(activity).startBreakPoint(point);
    }

    public String LTUnionSDKDGetMacAddress(Context context) {
        return TalsaRenDeviceMessageUtil.getLocalMacAddress(context);
    }
}
