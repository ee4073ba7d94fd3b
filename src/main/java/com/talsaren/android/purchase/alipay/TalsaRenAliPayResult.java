package com.talsaren.android.purchase.alipay;

/**
 * 支付宝结果串 resultStatus={..};memo={..};result={..} 中的结果状态
 */
public class TalsaRenAliPayResult {
	public String resultStatus;

	public TalsaRenAliPayResult(String rawResult) {
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = resultParam.substring("resultStatus={".length(), resultParam.lastIndexOf("}"));
			}
		}
	}
}
