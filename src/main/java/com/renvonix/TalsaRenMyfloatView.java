package com.renvonix;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;

/**
 * 游戏上的浮动按钮：靠在左上角，点击打开个人中心（浮窗页面）
 */
public class TalsaRenMyfloatView {
	private static final String TAG = "ElteLioMyfloatView";
	private Activity mActivity;
	private String mServerId;
	private String mRoleid;
	private String mChannelid;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mParams;
	private ImageView mFloatView;

	public TalsaRenMyfloatView(Activity activity, String serverId, String roleid, String channelid) {
		mActivity = activity;
		mServerId = serverId;
		mRoleid = roleid;
		mChannelid = channelid;
		TalsaRenRescourceManage.addRescourceByLanguage(activity);
		mWindowManager = activity.getWindowManager();
		mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		mParams.gravity = Gravity.LEFT | Gravity.TOP;
		mFloatView = new ImageView(activity);
		mFloatView.setImageResource(TalsaRenRescourceManage.defaultResource);
		mFloatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DLog.i(TAG, "点击浮动按钮，打开个人中心");
				TalsaRen.webPersonCenter_(mActivity, mServerId, mRoleid, mChannelid, TalsaRen.iLemonFloatViewListener);
			}
		});
	}

	public void show() {
		DLog.i(TAG, "show floatview serverId:" + mServerId + " roleid:" + mRoleid + " channelid:" + mChannelid);
		mWindowManager.addView(mFloatView, mParams);
	}

	public void removeView() {
		DLog.i(TAG, "remove floatview");
		mWindowManager.removeView(mFloatView);
	}
}
