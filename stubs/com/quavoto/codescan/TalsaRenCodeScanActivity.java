package com.quavoto.codescan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenRhelperUtil;

/**
 * Stand-in for the camera QR-code scanner (a device this build does not have): the scanned text is
 * given in a text field, or by the intent that opens it (extra "result"). It posts the text to the
 * SDK handler by the "type" extra (fastlogin 32, regist 33, promotion 35, pc 38) and finishes.
 */
public class TalsaRenCodeScanActivity extends Activity {
	private static final String TAG = "ElteLioCodeScan";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = getIntent().getStringExtra("result");
		if (result != null) {
			scanned(result);
			return;
		}
		setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(this, "com_talsaren_skinlayout_codescan"));
		final EditText edtResult = (EditText) findViewById(TalsaRenRhelperUtil.getIdResIDByName(this, "com_talsaren_codescan_result"));
		Button btnOk = (Button) findViewById(TalsaRenRhelperUtil.getIdResIDByName(this, "com_talsaren_codescan_ok"));
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanned(edtResult.getText().toString().trim());
			}
		});
	}

	private void scanned(String result) {
		String type = getIntent().getStringExtra("type");
		DLog.i(TAG, "扫码结果：" + type + " " + result);
		Message msg = new Message();
		msg.obj = result;
		if ("fastlogin".equals(type)) {
			msg.what = TalsaRenHandlerMessageNum.CodeScan_fastlogin;
		} else if ("regist".equals(type)) {
			msg.what = TalsaRenHandlerMessageNum.CodeScan_regist;
		} else if ("promotion".equals(type)) {
			msg.what = TalsaRenHandlerMessageNum.CodeScan_promotion;
		} else if ("pc".equals(type)) {
			msg.what = TalsaRenHandlerMessageNum.CodeScan_pc;
		}
		if (msg.what != 0) {
			TalsaRen.TalsaRenHandler.sendMessage(msg);
		}
		finish();
	}
}
