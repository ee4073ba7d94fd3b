package com.talsaren.android.view.vedio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenRhelperUtil;

/**
 * 播放logo视频的界面：按传入的方向设置横竖屏，播放结束即关闭。项目里没有logo视频，
 * 全屏显示占位图片com_talsaren_logo_clip，LOGO_MILLIS后关闭
 */
public class TalsaRenVideoViewActivity extends Activity {
	private static final String TAG = "ElteLioVideoView";
	public static final String KEY_SCREEN_ORIENTATION = "screen_orientation_vertical";
	public static final long LOGO_MILLIS = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean vertical = getIntent().getBooleanExtra(KEY_SCREEN_ORIENTATION, false);
		setRequestedOrientation(vertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		DLog.i(TAG, "没有logo视频，显示占位图片");
		ImageView clip = new ImageView(this);
		clip.setScaleType(ImageView.ScaleType.FIT_XY);
		clip.setImageResource(TalsaRenRhelperUtil.getDrawableResIDByName(this, "com_talsaren_logo_clip"));
		setContentView(clip);
		new Handler(Looper.getMainLooper()).postDelayed(this::finish, LOGO_MILLIS);
	}
}
