package com.talsaren.android.view.vedio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.talsaren.android.utils.DLog;

/**
 * 播放logo视频的界面：按传入的方向设置横竖屏，播放结束即关闭。项目里没有logo视频，所以直接关闭
 */
public class TalsaRenVideoViewActivity extends Activity {
	private static final String TAG = "ElteLioVideoView";
	public static final String KEY_SCREEN_ORIENTATION = "screen_orientation_vertical";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean vertical = getIntent().getBooleanExtra(KEY_SCREEN_ORIENTATION, false);
		setRequestedOrientation(vertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		DLog.i(TAG, "没有logo视频，播放结束");
		finish();
	}
}
