package com.quavoto;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Listener for the account ("lemon") login request. Every callback stops the progress dialog
 * first. Transport failures report -2, -3 or -4 to the listener with empty data.
 */
class TalsaRenLemonLoginCenterTwiceAccountLoginRequestListener implements TalsaRen.IRequestListener {
				final TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer;
				private final Context context;
				private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

				TalsaRenLemonLoginCenterTwiceAccountLoginRequestListener(TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer,
						Context context,
						TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {

					this.outer = outer;
					this.context = context;
					this.lemonloginCenterListener = lemonloginCenterListener;
				}

				/**
				 * 账号二次登录请求回调
				 */
				@Override
				public void onComplete(int code, String message, String data) {
					TalsaRenProgressDialogUtil.getInstance()
							.stopProgressDialog();
					// On a non-zero code only the toast is shown, and the listener is not called.
					if (code != 0) {
						TalsaRenMyToast.showMessage(context, message);
					}

					if (code == 0) {
						try {
							// This is sent before parsing, so message 37 still goes out 18 s later
							// (1000 * 18 = 18000 ms) even if the JSON below fails.
							Message msgTime = new Message();
							msgTime.what = TalsaRenHandlerMessageNum.purchaseTimer;
							TalsaRen.TalsaRenHandler.sendMessageDelayed(
									msgTime, 1000 * 18);
							DLog.i(
									"ElteLioLemonLoginCenterTwice",
									"data length: "
											+ data.length());
							DLog.i(
									"ElteLioLemonLoginCenterTwice",
									"开始发送18秒延迟消息。。。");
							// A missing user_id, sign or real_name makes getString/getInt throw.
							// The catch below only logs, so bad data never reaches the listener.
							JSONObject jsonObject = TalsaRenJsonUtil
									.parseJson(data);// 解析Json
							String userid = jsonObject.getString("user_id");
							String token = jsonObject.getString("sign");
							TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
							int real_name = jsonObject.getInt("real_name");
							String is_regster = jsonObject
									.optString("is_regster");

							DLog.i(
									"ElteLioLemonLoginCenterTwice",
									"real_name="
											+ real_name);

							// These globals must be set before the runnables and handler messages
							// below, because those read them.
							TalsaRen.LOGIN_AUTH_USERID = userid;
							TalsaRen.LOGIN_AUTH_TOKEN = token;

							TalsaRen.LOGIN_AUTH_DATA = data;
							TalsaRen.LOGIN_AUTH_REALNAME = real_name;
							TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;

							TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";

							// 判断二次登录，判断手机验证，判断实名制。。。
							int twoConfirm = jsonObject.optInt("twoConfirm");
							TalsaRen.LOGIN_AUTH_MOBILE = jsonObject
									.optString("mobile");
							
							DLog.i(
									"ElteLioLemonLoginCenterTwice",
									"twoConfirm: "
											+ twoConfirm + " mobile: "
											+ TalsaRen.LOGIN_AUTH_MOBILE);

							// This is not exclusive with the twoConfirm branch below, so the
							// promotion screen and a check screen or login completion can both
							// follow. The cast requires context to be an Activity.
							if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
									&& TalsaRen.LOGIN_AUTH_ISCANPROMOTION
											.equals("1")) {
								DLog.i(
										"ElteLioLemonLoginCenterTwice",
										"弹出推广员界面.....");
								((Activity) context).runOnUiThread(
										new TalsaRenLemonLoginCenterTwiceAccountPromotionRunnable(
												this, context, code, message,
												data,
												lemonloginCenterListener));
							}

							// optInt gives 0 when twoConfirm is absent, which takes the else
							// branch. When twoConfirm is 1 and the mobile is empty, nothing
							// further happens.
							if (twoConfirm == 1) {
								if (!TextUtils
										.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
									((Activity) context)
											.runOnUiThread(new TalsaRenLemonLoginCenterTwiceAccountLoginCheckRunnable(
													this,
													context,
													code,
													message,
													data,
													lemonloginCenterListener));
								}
							} else {
								// This shows the real-name prompt instead of finishing the login,
								// and the listener is not called on this path.
								if (TalsaRen.LOGIN_AUTH_REALNAME != 1
										&& QuavoToMode.SDK_REALNAME_MODE) {
									DLog.i(
											"ElteLioLemonLoginCenterTwice",
											"TalsaRenLemonrealname");
									Message msg = new Message();
									msg.what = TalsaRenHandlerMessageNum.RealName; // 提示实名制
									msg.obj = "login" + "@"
											+ TalsaRenAdstrack.show_name;
									TalsaRen.TalsaRenHandler
											.sendMessage(msg);
								} else {

									// Login tracking and breakpoints run only when no real-name
									// prompt is shown.
									TalsaRenBreakPoint.getInstance(
											context).startBreakPoint(
											"SDK_LOGINVIEW_LOGIN");
									if (!TextUtils
											.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
										ITrackingIO.getInstance(context).setLoginSuccessBusiness(
												TalsaRen.LOGIN_AUTH_USERID);
									}

									// Registration tracking is added only when is_regster is
									// exactly "1".
									if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
											&& TalsaRen.LOGIN_AUTH_ISREGISTER
													.equals("1")) {
										if (!TextUtils
												.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
											ITrackingIO.getInstance(context).setRegisterWithAccountID(
													TalsaRen.LOGIN_AUTH_USERID);
										}

										TalsaRenBreakPoint.getInstance(
												context)
												.startBreakPoint(
														"SDK_LOGINVIEW_REGIST");
									}

									Message msg = new Message();
									msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
									msg.obj = TalsaRenLemonLoginCenterTwice.dialog;
									TalsaRen.TalsaRenHandler
											.sendMessage(msg);

									// 登录成功后提示
									Message msgToast = new Message();
									msgToast.what = TalsaRenHandlerMessageNum.NoticeShow;
									msgToast.obj = context;
									TalsaRen.TalsaRenHandler
											.sendMessage(msgToast);

									// If a row exists for the user id, it is updated when no
									// account of this name exists and inserted otherwise. If no
									// row exists, it is updated.
									if (TalsaRen.db
											.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {// 若存在记录
										if (!TalsaRen.db
												.lacksLemonName(TalsaRenLemonLoginCenterTwice.person_name)) {// 判断是否存在同名的账号
											TalsaRen.db.updateLemonData(
													"lemon",
													TalsaRenLemonLoginCenterTwice.person_name,
													TalsaRenLemonLoginCenterTwice.person_name,
													TalsaRenLemonLoginCenterTwice.person_pwd,
													TalsaRen.LOGIN_AUTH_USERID);
		
										} else {
											TalsaRen.db.insert_lemonaccount_pwd(
													"lemon",
													TalsaRenLemonLoginCenterTwice.person_name,
													TalsaRenLemonLoginCenterTwice.person_name,
													TalsaRenLemonLoginCenterTwice.person_pwd,
													TalsaRen.LOGIN_AUTH_USERID);
										}
									} else if (!TalsaRen.db
											.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
										// 若账号密码不存在则更新
										TalsaRen.db.updateLemonData(
												"lemon",
												TalsaRenLemonLoginCenterTwice.person_name,
												TalsaRenLemonLoginCenterTwice.person_name,
												TalsaRenLemonLoginCenterTwice.person_pwd,
												TalsaRen.LOGIN_AUTH_USERID);
									}

									// 更新或者插入最近登录的所有账号
									int lemonCount = TalsaRen.db.count_lemonaccountTwice();
									if (lemonCount == 0) {// 表中无任何数据，直接插入
										TalsaRen.db.insert_lemonaccount_pwdTwice(
												"lemon", TalsaRenLemonLoginCenterTwice.person_name,
												TalsaRenLemonLoginCenterTwice.person_name,
												TalsaRenLemonLoginCenterTwice.person_pwd,
												TalsaRen.LOGIN_AUTH_USERID);
									} else { // 更新或者插入
										TalsaRen.db.updateLemonDataTwice(
												"lemon", TalsaRenLemonLoginCenterTwice.person_name,
												TalsaRenLemonLoginCenterTwice.person_name,
												TalsaRenLemonLoginCenterTwice.person_pwd,
												TalsaRen.LOGIN_AUTH_USERID);
									}

									// The listener is called last, after the account tables are
									// written.
									lemonloginCenterListener
											.onComplete("login", code, message,
													data);
								}
							}
						} catch (Exception ex) {
							TalsaRenProgressDialogUtil.getInstance()
									.stopProgressDialog();
							DLog.i("ElteLioLemonLoginCenterTwice",
									":Parse Json error:" + ex.getMessage());
						}
					}
				}

				@Override
				public void onIOException(IOException ex) {
					TalsaRenProgressDialogUtil.getInstance()
							.stopProgressDialog();
					lemonloginCenterListener.onComplete("login", -2,
							ex.getMessage(), "");
				}

				@Override
				public void onFileNotFoundException(FileNotFoundException ex) {
					TalsaRenProgressDialogUtil.getInstance()
							.stopProgressDialog();
					lemonloginCenterListener.onComplete("login", -3,
							ex.getMessage(), "");
				}

				@Override
				public void onMalformedURLException(MalformedURLException ex) {
					TalsaRenProgressDialogUtil.getInstance()
							.stopProgressDialog();
					lemonloginCenterListener.onComplete("login", -4,
							ex.getMessage(), "");
				}
			}
