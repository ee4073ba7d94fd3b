package com.quavoto;

/**
 * SDK 功能开关(非 final: 运行时可切换以选择界面)
 */
public class QuavoToMode {

	/** 支付是否可用(登录后由 handler 打开) */
	public static boolean SDK_PURCHASE_MODE = false;
	/** Android 与 iOS 账号互通(由 meta-data LT_LOGIN_FLAG 设置) */
	public static boolean SDK_CROSS_MODE = false;
	/** 手机号登录 */
	public static boolean SDK_PHONE_LOGIN_MODE = true;
	/** 禁止注册 */
	public static boolean SDK_REGIST_FORBIDDEN_MODE = false;
	/** 邀请码界面 */
	public static boolean SDK_CODE_MODE = false;
	/** 账号登录实名制 */
	public static boolean SDK_REALNAME_MODE = false;
	/** 游客与第三方登录实名制 */
	public static boolean SDK_REALNAME_MODE_FASTLOGIN = false;
	/** 手机号登录实名制 */
	public static boolean SDK_REALNAME_MODE_PHONELOGIN = false;
	/** 注册时实名 */
	public static boolean SDK_REALNAME_MODE_REGISTER = false;
	/** 实名界面可跳过 */
	public static boolean SDK_REALNAME_CAN_LOGIN_MODE = true;
	/** 保存极速登录信息 */
	public static boolean SDK_FASTLOGIN_MODE = false;
	/** 手机注册图片验证码 */
	public static boolean SDK_SHOW_IMG_MODE = true;
	/** 悬浮窗 */
	public static boolean SDK_FLOATVIEW_MODE = true;
	/** 游客可支付 */
	public static boolean SDK_GUEST_PUECHASE_MODE = true;
	/** HttpDns */
	public static boolean SDK_HTTP_DNS_MODE = false;

}
