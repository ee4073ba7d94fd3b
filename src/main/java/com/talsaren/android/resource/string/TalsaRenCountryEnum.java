/*
 * Lists the six supported languages; each constant returns its lowercase tag, such as "zh-cn" or
 * "ko-kr", from its own method() body, and the declaration order matches subscripts 0 to 5 in
 * TalsaRenStringArraySubScript.
 */
package com.talsaren.android.resource.string;

/**
 * 语言枚举
 * 
 *
 */
public enum TalsaRenCountryEnum {
	/**
	 * 简体中文
	 */
	ZH_CN {
		public String method() {
			return "zh-cn";
		}
	},
	/**
	 * 繁体中文
	 */
	ZH_TW {
		public String method() {
			return "zh-tw";
		}
	},
	/**
	 * 越南语
	 */
	VI {
		public String method() {
			return "vi";
		}
	},
	/**
	 * 泰文
	 */
	TH {
		public String method() {
			return "th";
		}
	},
	/**
	 * 英文
	 */
	EN {
		public String method() {
			return "en";
		}
	},
	/**
	 * 韩语
	 */
	KO_KR{
		public String method() {
			return "ko-kr";
		}
	}

}
