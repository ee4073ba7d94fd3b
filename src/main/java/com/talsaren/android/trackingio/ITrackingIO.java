package com.talsaren.android.trackingio;

import android.content.Context;

import com.talsaren.android.utils.DLog;
import com.reyun.sdk.TrackingIO;

/**
 * 推广统计 TrackingIO接入
 * 
 * 
 */
public class ITrackingIO {
    public static final String TAG = "ElteLioITrackingIO";
    private Context context;

    private static ITrackingIO instance;

    private ITrackingIO(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept, and later calls ignore theirs.
     */
    public static ITrackingIO getInstance(Context context) {
        if (instance == null) {
            instance = new ITrackingIO(context);
        }
        return instance;
    }
    
    /**
     * 初始化 SDK
     * 
     * @param appid
     *            在reyun后台申请的应用ID
     */
    public void initSDK(String appid) {
        // Passes the application context rather than the stored one. The channel id is always
        // "longtu", not the value from TalsaRenChannel.
        TrackingIO.initWithKeyAndChannelId(context.getApplicationContext(), appid,
                "longtu");
        DLog.i(TAG, "trackingio init success");
    }
    
    /**
     * 设置游戏的注册ID(或账号)
     * @param accountId
     */
    public void setRegisterWithAccountID(String accountId){
    	// These wrappers call TrackingIO directly and do not check that initSDK has run.
    	TrackingIO.setRegisterWithAccountID(accountId);
    	DLog.i(TAG, "trackingio starts setRegisterWithAccountID");
    }
    
    /**
     * 设置登录成功事件
     * @param accountId
     * 
     */
    public void setLoginSuccessBusiness(String accountId) {
    	TrackingIO.setLoginSuccessBusiness(accountId);
    	DLog.i(TAG, "trackingio starts setLoginSuccessBusiness");
    }
    
    /**
     * 设置订单提交
     * 
     * @param transactionId
     * 			订单ID(游戏内系统生成)
     * @param paymentType
     * 			支付方式（比如支付宝）
     * @param currencyType
     * 			选择的币种(RMB等)
     * @param currencyAmount
     * 			订单费用(直接是数字)
     */
    public void setPaymentStart(String transactionId, String paymentType,String currencyType,float currencyAmount) {
    	// Reports a submitted order. setPayment reports the same order's success with the same
    	// four arguments.
    	TrackingIO.setPaymentStart(transactionId, paymentType, currencyType, currencyAmount);
    	DLog.i(TAG, "trackingio starts setPaymentStart");
    }
    
    /**
     * 设置订单提交成功
     * 
     * @param transactionId
     * 			订单ID(游戏内系统生成)
     * @param paymentType
     * 			支付方式（比如支付宝）
     * @param currencyType
     * 			选择的币种(RMB等)
     * @param currencyAmount
     * 			订单费用(直接是数字)
     */
    public void setPayment(String transactionId, String paymentType,String currencyType,float currencyAmount) {
    	TrackingIO.setPayment(transactionId, paymentType, currencyType, currencyAmount);
    	DLog.i(TAG, "trackingio starts setPayment");
    }
    
     /**
     * 设置退出，结束时使用
     */
    public void exitSDK() {
        // The log line below is written whether or not exitSdk succeeds.
        TrackingIO.exitSdk();
        DLog.i(TAG, "trackingio exit success");
    }

}
