/*
 * Handles the confirm tap on the real-name dialog. It reads the name and ID number from
 * TalsaRenLemonRealName's static edit fields and checks them locally. It then stores a birth-year
 * string, shows a progress dialog and sends an asynchronous POST chosen by type. Every request
 * callback stops the progress dialog, and a network exception is reported to the login-center
 * listener as -2, -3 or -4. On a server code of 0 the callbacks post dismiss messages to the
 * shared handler, some branches write account rows to TalsaRen.db, and the activation check then
 * reports 0 with the data plus a cardYear key, or -1 with the data unchanged; a non-zero server
 * code only shows the server's message as a toast.
 */
package com.quavoto.authorization;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenStringUtil;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.activatecode.TalsaRenCheckActivated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Each instance carries one login type and the account credentials given when it was built, and
 * the same credentials are reused on every click.
 */
class RealNameClickListener implements View.OnClickListener{
    private final Context context;
    private final String type;
    /**
     * Sent as username and password only by the "regist" branch; the login, regist, mobile and
     * wechat branches also write them to the local account stores.
     */
    private final String RegistAccount;
    private final String Registpwd;
    /**
     * Receives the final result of the flow; when the server returns a non-zero code it is not
     * called at all and only a toast is shown.
     */
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    RealNameClickListener(Context context, String type, String RegistAccount, String Registpwd, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
        this.context = context;
        this.type = type;
        this.RegistAccount = RegistAccount;
        this.Registpwd = Registpwd;
        this.lemonloginCenterListener = lemonloginCenterListener;

    }

    /**
     * Both inputs come from TalsaRenLemonRealName's static EditText fields, so that dialog must
     * have been built before a click; trimming keeps leading or trailing spaces from failing
     * validation.
     */
    @Override
    public void onClick(View v) {

        String user_realname = TalsaRenLemonRealName.edtRealname.getText().toString().trim();
        String user_num = TalsaRenLemonRealName.edtNum.getText().toString().trim();

        // When isDefRealname accepts the number, the click does nothing: no toast, no progress
        // dialog and no request.
        if (!TalsaRenUtil.isDefRealname(context, user_num)) {
            // The ID number is checked before the name, and both failures show the same toast, so
            // the user is not told which field was rejected.
            if(!TalsaRenUtil.personIdValidation(user_num)){
                TalsaRenMyToast.showMessage(context, "请填写正确的身份信息");
            }else if(!TalsaRenStringUtil.isChaseric(user_realname)){
                TalsaRenMyToast.showMessage(context, "请填写正确的身份信息");
            }else{
                // Stores characters 6 to 9 of the ID number in a static field that is later added
                // to the result as cardYear; e.g. a number whose characters 6 to 9 are 1990 stores
                // "1990". It relies on the validation above, since a string shorter than 10
                // characters would throw here.
                TalsaRenAdstrack.realname_year =  user_num.substring(6,10);
                // The dialog started here is stopped first in every callback of the request sent
                // below, on success and on each exception.
                TalsaRenProgressDialogUtil.getInstance().startProgressDialog(context);

            // type must not be null, as a switch on a null String throws NullPointerException; the
            // branches differ in request URL, in which local stores they write and in the type
            // string they report.
            switch (type) {
                case "guest": //游客
                    // The guest branch sends name, card number and the logged-in user id, writes
                    // nothing to the local database and hands off to showLoginCenter under
                    // "guest".
                    final String guest_username = RegistAccount;
                    final String guest_userpwd = Registpwd;

                    Bundle parameters_guest = new Bundle();
                    parameters_guest.putString("realName", user_realname);
                    parameters_guest.putString("cardId", user_num);
                    parameters_guest.putString("userId",TalsaRen.LOGIN_AUTH_USERID);
                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL,parameters_guest,"POST",1, new TalsaRen.IRequestListener() {

                        @Override
                        public void onComplete(int code, String message, String data) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            // A non-zero code ends at the toast: the listener is not called and
                            // the real-name dialog is not dismissed, so the user can correct the
                            // input and tap again.
                            if (code != 0) {
                                TalsaRenMyToast.showMessage(context, message);
                            }
                            if (code == 0) {
                                // Dismissal is posted as a Message to the shared handler, so it
                                // runs on that handler's looper thread whichever thread delivers
                                // this callback.
                                Message msg = new Message();
                                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                msg.obj = TalsaRenLemonRealName.dialogRealname;
                                TalsaRen.TalsaRenHandler.sendMessage(msg);

                                showLoginCenter(context, lemonloginCenterListener, "guest", guest_username, guest_userpwd, data, message);
                            }
                        }

                        // Exception callbacks map IOException to -2, FileNotFoundException to -3
                        // and MalformedURLException to -4, each with the exception message and
                        // empty data; the same codes are used in every branch.
                        @Override
                        public void onIOException(IOException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("guest", -2, e.getMessage(), "");
                        }

                        @Override
                        public void onFileNotFoundException(FileNotFoundException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("guest", -3, e.getMessage(), "");
                        }

                        @Override
                        public void onMalformedURLException(MalformedURLException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("guest", -4, e.getMessage(), "");
                        }

                    });

                    break;
                // Sends the same real-name request as the guest branch; on success it also updates
                // both account stores before the activation check.
                case "login": //账号登录
                    final String username = RegistAccount;
                    final String userpwd = Registpwd;
                    Bundle parameters_login = new Bundle();
                    parameters_login.putString("realName", user_realname);
                    parameters_login.putString("cardId", user_num);
                    parameters_login.putString("userId",TalsaRen.LOGIN_AUTH_USERID);
                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL,parameters_login,"POST",1, new TalsaRen.IRequestListener() {

                        @Override
                        public void onComplete(int code, String message, String data) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            if (code != 0) {
                                TalsaRenMyToast.showMessage(context, message);
                            }
                            if (code == 0) {

                                Message msg = new Message();
                                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                msg.obj = TalsaRenLemonRealName.dialogRealname;
                                TalsaRen.TalsaRenHandler.sendMessage(msg);

                                // Only the update methods are called here, never the insert
                                // methods that the mobile and wechat branches use when no row
                                // exists.
                                TalsaRen.db.updateLemonData("login",TalsaRenAdstrack.show_name,username,userpwd,TalsaRen.LOGIN_AUTH_USERID);
                                TalsaRen.db.updateLemonDataTwice("login",TalsaRenAdstrack.show_name,username,userpwd,TalsaRen.LOGIN_AUTH_USERID);
                                showLoginCenter(context, lemonloginCenterListener, "login", username, userpwd, data, message);
                            }
                        }

                        @Override
                        public void onIOException(IOException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("login", -2, e.getMessage(), "");
                        }

                        @Override
                        public void onFileNotFoundException(FileNotFoundException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("login", -3, e.getMessage(), "");
                        }

                        @Override
                        public void onMalformedURLException(MalformedURLException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("login", -4, e.getMessage(), "");
                        }

                    });

                    break;
                // Registration posts to the registration URL with the credentials themselves
                // instead of a user id, plus device, channel and game identifiers read from
                // TalsaRen statics at click time.
                case "regist": //注册
                    Bundle parameters = new Bundle();
                    parameters.putString("realName", user_realname);
                    parameters.putString("cardId", user_num);
                    parameters.putString("username", RegistAccount);
                    parameters.putString("password", Registpwd);

                    // Uses the local device id when it is not null, otherwise the MAC address from
                    // TalsaRenDeviceMessageUtil; getLocalDeviceId is called once to test and again
                    // to store.
                    if(TalsaRenUtil.getLocalDeviceId(context)!=null){
                        parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
                    }else{
                        parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
                    }

                    parameters.putString("udid2", TalsaRen.LMGooggleID);
                    parameters.putString("mac", TalsaRen.MAC);
                    parameters.putString("product_id", TalsaRen.GAME_ID);
                    parameters.putString("union_id", TalsaRen.UNION_ID);
                    parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
                    parameters.putString("game_code", TalsaRen.GAMECODE);
                    parameters.putString("sdk_version", "3.17.26");
                    // Uses the runtime's http.agent system property, its HTTP user-agent string,
                    // as the device model.
                    parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
                    TalsaRen.asyncRequest(TalsaRen.API_REGIST_URL,parameters,"POST",1, new TalsaRen.IRequestListener() {

                        @Override
                        public void onComplete(int code, String message, String data) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            if (code != 0) {
                                TalsaRenMyToast.showMessage(context, message);
                            }
                            if (code == 0) {

                                Message msg = new Message();
                                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                msg.obj = TalsaRenLemonRealName.dialogRealname;
                                TalsaRen.TalsaRenHandler.sendMessage(msg);

                                // The same two update calls as the login branch, written under
                                // type "regist" with the registered credentials.
                                TalsaRen.db.updateLemonData("regist",TalsaRenAdstrack.show_name,RegistAccount,Registpwd,TalsaRen.LOGIN_AUTH_USERID);
                                TalsaRen.db.updateLemonDataTwice("regist",TalsaRenAdstrack.show_name,RegistAccount,Registpwd,TalsaRen.LOGIN_AUTH_USERID);
                                showLoginCenter(context, lemonloginCenterListener, "regist", RegistAccount, Registpwd, data, message);
                            }
                        }

                        @Override
                        public void onIOException(IOException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("regist", -2, e.getMessage(), "");
                        }

                        @Override
                        public void onFileNotFoundException(FileNotFoundException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("regist", -3, e.getMessage(), "");
                        }

                        @Override
                        public void onMalformedURLException(MalformedURLException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("regist", -4, e.getMessage(), "");
                        }

                    });
                break;
                // The mobile branch does its bookkeeping inline instead of calling
                // showLoginCenter: it closes the login dialogs, inserts or updates the account in
                // both stores, reports the user id for tracking, then runs the activation check.
                case "mobile": //手机登录

                    final String mobile_username = RegistAccount;
                    final String mobile_userpwd = Registpwd;
                    Bundle parameters_mobile = new Bundle();
                    parameters_mobile.putString("realName", user_realname);
                    parameters_mobile.putString("cardId", user_num);
                    parameters_mobile.putString("userId",TalsaRen.LOGIN_AUTH_USERID);
                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL,parameters_mobile,"POST",0, new TalsaRen.IRequestListener() {
                        @Override
                        public void onComplete(int code, String message, String data) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();

                            // Logs the raw response, data included, before the code is examined.
                            Log.i("ElteLioLemonRealName",data+"...."+code+"...."+message);

                            if (code != 0) {
                                TalsaRenMyToast.showMessage(context, message);
                            }
                            if (code == 0) {

                                Message msg = new Message();
                                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                msg.obj = TalsaRenLemonRealName.dialogRealname;
                                TalsaRen.TalsaRenHandler.sendMessage(msg);

                                // Which login-center dialog is closed depends on whether the
                                // primary account store is empty: empty selects
                                // TalsaRenLemonLoginCenter's dialog, anything else
                                // TalsaRenLemonLoginCenterTwice's dialog.
                                int lemonCount = TalsaRen.db.count_lemonaccount();
                                if (lemonCount == 0) {
                                    Message msg1 = new Message();
                                    msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                    msg1.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
                                    TalsaRen.TalsaRenHandler.sendMessage(msg1);
                                } else if (lemonCount != 0) {
                                    Message msg1 = new Message();
                                    msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                    msg1.obj = TalsaRenLemonLoginCenterTwice.dialog;
                                    TalsaRen.TalsaRenHandler.sendMessage(msg1);
                                }

                                // The phone-registration dialog is dismissed only when its static
                                // reference is set, so no null is posted for dismissal.
                                if (TalsaRenLemonPhoneRegist.dialogPhoneRegist != null) {
                                    Message msg1 = new Message();
                                    msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                    msg1.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
                                    TalsaRen.TalsaRenHandler.sendMessage(msg1);
                                }

                                // Inserts a row when none exists for this user id and updates it
                                // otherwise, so repeated logins of one user keep a single row;
                                // lacksLemonUserid is queried a second time in the else-if.
                                if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)){
                                    TalsaRen.db.insert_lemonaccount_pwd("mobile", TalsaRenAdstrack.show_name, mobile_username, mobile_userpwd, TalsaRen.LOGIN_AUTH_USERID);
                                } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)){
                                    TalsaRen.db.updateLemonData("mobile", TalsaRenAdstrack.show_name, mobile_username, mobile_userpwd, TalsaRen.LOGIN_AUTH_USERID);
                                }

                                // The choice for the second store depends on whether it holds any
                                // row at all, not on this user id: an empty store gets an insert,
                                // a non-empty one an update.
                                int twiceCount = TalsaRen.db.count_lemonaccountTwice();
                                if (twiceCount == 0) {
                                    TalsaRen.db.insert_lemonaccount_pwdTwice("mobile", TalsaRenAdstrack.show_name, mobile_username, mobile_userpwd, TalsaRen.LOGIN_AUTH_USERID);
                                } else {
                                    TalsaRen.db.updateLemonDataTwice("mobile", TalsaRenAdstrack.show_name, mobile_username, mobile_userpwd, TalsaRen.LOGIN_AUTH_USERID);
                                }
                                //绑定账号到 TrackingIO
                                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                                    // The user id is passed to the tracking singleton only when it
                                    // is non-empty.
                                    ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                                }
                                //新增用户关联
                                if (TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1") && !TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                                    // Registration is reported only when LOGIN_AUTH_ISREGISTER is
                                    // exactly "1" and the id is non-empty; the null test comes
                                    // first because equals on a null field would throw.
                                    ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                                }

                                // Same activation check as showLoginCenter, but its parameters are
                                // named activateCode and activateMsg, so the outer code, message
                                // and data stay visible: success reports the server's real-name
                                // message with data plus cardYear, failure reports the activation
                                // message with the original data.
                                TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA, new TalsaRen.ILemonRegCodeListener() {

                                    @Override
                                    public void oncomplete(int activateCode, String activateMsg) {

                                        DLog.i("ElteLioLemonRealName", "TalsaRenCheckActivated.code:" + code);
                                        // Built before the branch, though only the success path
                                        // passes it on.
                                        String newData = TalsaRenJsonUtil.addKey(data, "cardYear", TalsaRenAdstrack.realname_year);

                                        DLog.i("ElteLioLemonRealName", "TalsaRenCheckActivated.code:" + code);

                                        if (activateCode == 0) {
                                            lemonloginCenterListener.onComplete("mobile", 0, message, newData);
                                        } else {
                                            lemonloginCenterListener.onComplete("mobile", -1, activateMsg, data);
                                        }

                                    }

                                });
                            }
                            
                        }

                        @Override
                        public void onIOException(IOException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("mobile", -2, e.getMessage(), "");
                        }

                        @Override
                        public void onFileNotFoundException(FileNotFoundException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("mobile", -3, e.getMessage(), "");
                        }

                        @Override
                        public void onMalformedURLException(MalformedURLException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("mobile", -4, e.getMessage(), "");
                        }

                    });


                    break;
                // Mirrors the mobile branch step by step, except that it does not dismiss the
                // phone-registration dialog and it writes its rows with type "wechat".
                case "wechat": //微信登录

                    final String wechat_username = RegistAccount;
                    final String wechat_userpwd = Registpwd;
                    Bundle parameters_wechat = new Bundle();
                    parameters_wechat.putString("realName", user_realname);
                    parameters_wechat.putString("cardId", user_num);
                    parameters_wechat.putString("userId",TalsaRen.LOGIN_AUTH_USERID);
                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL,parameters_wechat,"POST",0, new TalsaRen.IRequestListener() {
                        @Override
                        public void onComplete(int code, String message, String data) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();

                            Log.i("ElteLioLemonRealName",data+"...."+code+"...."+message);

                            if (code != 0) {
                                TalsaRenMyToast.showMessage(context, message);
                            }
                            if (code == 0) {

                                Message msg = new Message();
                                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                msg.obj = TalsaRenLemonRealName.dialogRealname;
                                TalsaRen.TalsaRenHandler.sendMessage(msg);

                                int lemonCount = TalsaRen.db.count_lemonaccount();
                                if (lemonCount == 0) {
                                    Message msg1 = new Message();
                                    msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                    msg1.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
                                    TalsaRen.TalsaRenHandler.sendMessage(msg1);
                                } else if (lemonCount != 0) {
                                    Message msg1 = new Message();
                                    msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                    msg1.obj = TalsaRenLemonLoginCenterTwice.dialog;
                                    TalsaRen.TalsaRenHandler.sendMessage(msg1);
                                }

                                if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)){
                                    TalsaRen.db.insert_lemonaccount_pwd("wechat", TalsaRenAdstrack.show_name, wechat_username, wechat_userpwd, TalsaRen.LOGIN_AUTH_USERID);
                                } else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)){
                                    TalsaRen.db.updateLemonData("wechat", TalsaRenAdstrack.show_name, wechat_username, wechat_userpwd, TalsaRen.LOGIN_AUTH_USERID);
                                }

                                int twiceCount = TalsaRen.db.count_lemonaccountTwice();
                                if (twiceCount == 0) {
                                    TalsaRen.db.insert_lemonaccount_pwdTwice("wechat", TalsaRenAdstrack.show_name, wechat_username, wechat_userpwd, TalsaRen.LOGIN_AUTH_USERID);
                                } else {
                                    TalsaRen.db.updateLemonDataTwice("wechat", TalsaRenAdstrack.show_name, wechat_username, wechat_userpwd, TalsaRen.LOGIN_AUTH_USERID);
                                }
                                //绑定账号到 TrackingIO
                                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                                    ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                                }
                                //新增用户关联
                                if (TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1") && !TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                                    ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                                }

                                // Here the callback's own code and message hide the server's, so
                                // both outcomes carry the activation check's message; the outcome
                                // is reported with type "mobile", while the exception callbacks
                                // below report "wechat".
                                TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA, new TalsaRen.ILemonRegCodeListener() {

                                    @Override
                                    public void oncomplete(int code, String message) {

                                        Log.i("ElteLioLemonRealName", "TalsaRenCheckActivated.code:" + code);
                                        String newData = TalsaRenJsonUtil.addKey(data, "cardYear", TalsaRenAdstrack.realname_year);

                                        Log.i("ElteLioLemonRealName", "TalsaRenCheckActivated.code:" + code);

                                        if (code == 0) {
                                            lemonloginCenterListener.onComplete("mobile", 0, message, newData);
                                        } else {
                                            lemonloginCenterListener.onComplete("mobile", -1, message, data);
                                        }

                                    }

                                });


                            }

                        }

                        @Override
                        public void onIOException(IOException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("wechat", -2, e.getMessage(), "");
                        }

                        @Override
                        public void onFileNotFoundException(FileNotFoundException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("wechat", -3, e.getMessage(), "");
                        }

                        @Override
                        public void onMalformedURLException(MalformedURLException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("wechat", -4, e.getMessage(), "");
                        }

                    });


                    break;
                // Sends the same real-name request as the guest branch, writes nothing locally and
                // hands off to showLoginCenter; its results and exceptions are all reported with
                // type "mobile".
                case "sinaweibo": //新浪微博登录

                    String sinaweibo_username = RegistAccount;
                    String sinaweibo_userpwd = Registpwd;
                    Bundle parameters_sinaweibo = new Bundle();
                    parameters_sinaweibo.putString("realName", user_realname);
                    parameters_sinaweibo.putString("cardId", user_num);
                    parameters_sinaweibo.putString("userId",TalsaRen.LOGIN_AUTH_USERID);
                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL,parameters_sinaweibo,"POST",1, new TalsaRen.IRequestListener() {

                        @Override
                        public void onComplete(int code, String message, String data) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            if (code != 0) {
                                TalsaRenMyToast.showMessage(context, message);
                            }
                            if (code == 0) {

                                Message msg = new Message();
                                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                msg.obj = TalsaRenLemonRealName.dialogRealname;
                                TalsaRen.TalsaRenHandler.sendMessage(msg);

                                showLoginCenter(context, lemonloginCenterListener, "mobile", sinaweibo_username, sinaweibo_userpwd, data, message);
                            }
                        }

                        @Override
                        public void onIOException(IOException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("mobile", -2, e.getMessage(), "");
                        }

                        @Override
                        public void onFileNotFoundException(FileNotFoundException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("mobile", -3, e.getMessage(), "");
                        }

                        @Override
                        public void onMalformedURLException(MalformedURLException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("mobile", -4, e.getMessage(), "");
                        }

                    });


                    break;
                // Same flow as the sinaweibo branch: no local writes, hand-off to showLoginCenter,
                // and every outcome reported with type "mobile".
                case "qq": //QQ登录

                    String qq_username = RegistAccount;
                    String qq_userpwd = Registpwd;
                    Bundle parameters_qq = new Bundle();
                    parameters_qq.putString("realName", user_realname);
                    parameters_qq.putString("cardId", user_num);
                    parameters_qq.putString("userId",TalsaRen.LOGIN_AUTH_USERID);
                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL,parameters_qq,"POST",0, new TalsaRen.IRequestListener() {

                        @Override
                        public void onComplete(int code, String message, String data) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            if (code != 0) {
                                TalsaRenMyToast.showMessage(context, message);
                            }
                            if (code == 0) {

                                Message msg = new Message();
                                msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                msg.obj = TalsaRenLemonRealName.dialogRealname;
                                TalsaRen.TalsaRenHandler.sendMessage(msg);
                                showLoginCenter(context, lemonloginCenterListener, "mobile", qq_username, qq_userpwd, data, message);
                            }
                        }

                        @Override
                        public void onIOException(IOException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("mobile", -2, e.getMessage(), "");
                        }

                        @Override
                        public void onFileNotFoundException(FileNotFoundException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("mobile", -3, e.getMessage(), "");
                        }

                        @Override
                        public void onMalformedURLException(MalformedURLException e) {
                            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                            lemonloginCenterListener.onComplete("mobile", -4, e.getMessage(), "");
                        }

                    });


                    break;
                }
            }
        }
    }

        /**
         * Runs the activation check on TalsaRen.LOGIN_AUTH_DATA and reports its outcome: code 0
         * gives 0 with data plus a cardYear key holding the year stored at click time, and any
         * other code gives -1 with data unchanged. The callback's own message parameter hides this
         * method's message argument, so both outcomes carry the activation check's message.
         */
        private void showLoginCenter(final Context context, final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener, final String usertype, String username, String userpwd, final String data, final String message) {
        
            TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA, new TalsaRen.ILemonRegCodeListener() {

                @Override
                public void oncomplete(int code, String message) {

                    DLog.i("ElteLioLemonRealName", "TalsaRenCheckActivated.code:" + code);
                    String newData = TalsaRenJsonUtil.addKey(data,"cardYear",TalsaRenAdstrack.realname_year);

                    DLog.i("ElteLioLemonRealName", "TalsaRenCheckActivated.code:" + code);

                    // Only 0 counts as activated; every other code, negative or positive, is
                    // reported as -1.
                    if (code == 0) {
                        lemonloginCenterListener.onComplete(usertype, 0, message, newData);
                    } else {
                        lemonloginCenterListener.onComplete(usertype, -1, message, data);
                    }
                }

            });
        }
    }
