package com.quavoto.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Gives the logo of the Chinese skins its size (dp) before its picture is set.
 */
public class TalsaRenSetImageLogo {
	private static final int LOGO_WIDTH_DP = 160;
	private static final int LOGO_HEIGHT_DP = 50;

	public static void setCNViewHeightAndWidth(Context context, ImageView logo) {
		float density = context.getResources().getDisplayMetrics().density;
		ViewGroup.LayoutParams params = logo.getLayoutParams();
		params.width = (int) (LOGO_WIDTH_DP * density);
		params.height = (int) (LOGO_HEIGHT_DP * density);
		logo.setLayoutParams(params);
	}
}
