/*
 * Receives WeChat SDK callbacks for login and sharing. onCreate and onNewIntent both pass the
 * incoming intent to the static api in TalsaRenLemonWechatHttpAuthorizationObject, which calls
 * back onReq or onResp. A login success hands the returned code on for authorization. A share
 * result is only logged. Both callbacks close the activity.
 */
package com.eltelio.bxfdmx.longtu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.authorization.TalsaRenLemonWechatHttpAuthorizationObject;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;

/**
 * 功能简述:  微信登录与分享回调 Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Both values are read from TalsaRenAdstrack when this class loads.
     */
    public final static String APP_ID= TalsaRenAdstrack.wechat_key;
    public final static String APP_SECRET= TalsaRenAdstrack.wechat_secret;
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createWxapi is given this activity before the static api handles the launch intent;
        // onNewIntent reuses the same static api.
        TalsaRenLemonWechatHttpAuthorizationObject.createWxapi(this);
        TalsaRenLemonWechatHttpAuthorizationObject.api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the launch
        // intent.
        setIntent(intent);
        TalsaRenLemonWechatHttpAuthorizationObject.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not processed; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        // The dialog is dismissed before branching, so every response clears it, whatever its
        // type.
        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();

        int tag = resp.errCode;
        // type 1: login (auth) response
        if(resp.getType() == 1){
            Log.i(TAG, "login callback with code = " + tag + "  result = 0  str:0");
            switch (tag) {
                case -4:  //拒绝授权
                    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                    break;
                case -2:  //取消
                    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                    break;
                case 0:  //授权成功
                    // The auth result is read from the response's token field and passed on only
                    // when non-null; -4, -2 and other codes send nothing.
                    String code = ((SendAuth.Resp)resp).token;
                    DLog.i(TAG, "code received: " + (code != null));
                    if (code != null) {
                        TalsaRenLemonWechatHttpAuthorizationObject.getCode(code);
                    }
                    break;
            }
        // type 2: share response
        }else if(resp.getType() == 2){
            switch (tag) {
                case -4:  //拒绝
                    result = "denied";
                    break;
                case -2:  //取消
                    result = "cancel";
                    break;
                case 0:  //成功
                    result = "success";
                    break;
                default:
                    result = "error";
            }
            // For example, errCode -2 logs "cancel", and any code other than -4, -2 or 0 logs
            // "error".
            Log.i(TAG, "share callback with code = " + tag + "  result = 0  str:" + result);
        }
        // finish runs for every response, including types other than 1 and 2.
        finish();
    }
}
