package com.talsaren.android.resource.string;

import android.content.Context;
import android.content.res.Resources;

/**
 * 资源文件无法完成自适应
 * 此类通过枚举变量的自适应达到同样的目的
 * 做到灵活多变的界面显示
 * 
 *
 */
public class TalsaRenGetStringFromResource {
	/**
	 * Volatile so the double-checked lock below never hands out a partly built instance.
	 */
	private volatile static TalsaRenGetStringFromResource sInstance;
	
	private TalsaRenGetStringFromResource() {
		
	}

	public static TalsaRenGetStringFromResource getInstance() {
		// 双重if锁定
		if (sInstance == null) {
			synchronized (TalsaRenGetStringFromResource.class) {
				if (sInstance == null) {
					sInstance = new TalsaRenGetStringFromResource();
				}
			}
		}
		return sInstance;
	}

	// 从String.XML文件中获取数组
	public int getArrayResIDByName(Context context, String string_array_name) {

		// Returns 0 when the package has no array resource with this name.
		return context.getResources().getIdentifier(string_array_name, "array",
				context.getPackageName());

	}

	// 根据不同国家获取数组的下标
	public void getItemFromStringArray() {

		// Must run before TalsaRenGetStringFromArray so the subscript follows the current
		// Country. A null Country throws NullPointerException at this switch.
		TalsaRenCountryEnum tag = TalsaRenGlobalVariable.getInstance().Country;
		switch (tag) {
		case ZH_CN:
			TalsaRenGlobalVariable.getInstance().StringArraySubscript = TalsaRenStringArraySubScript.ZH_CN;
			break;
		case ZH_TW:
			TalsaRenGlobalVariable.getInstance().StringArraySubscript = TalsaRenStringArraySubScript.ZH_TW;
			break;
		case VI:
			TalsaRenGlobalVariable.getInstance().StringArraySubscript = TalsaRenStringArraySubScript.VI;
			break;
		case TH:
			TalsaRenGlobalVariable.getInstance().StringArraySubscript = TalsaRenStringArraySubScript.TH;
			break;
		case EN:
			TalsaRenGlobalVariable.getInstance().StringArraySubscript = TalsaRenStringArraySubScript.EN;
			break;
		case KO_KR:
			TalsaRenGlobalVariable.getInstance().StringArraySubscript = TalsaRenStringArraySubScript.KO_KR;
			break;
		default:
			break;
		}
	}

	public String TalsaRenGetStringFromArray(Context context,String resName) {
		//获得当前数组
		Resources res = context.getResources();
		// Each named array must list its strings in TalsaRenStringArraySubScript order, from
		// zh-cn at 0 to ko-kr at 5. An unknown name throws Resources.NotFoundException. An array
		// shorter than the subscript throws ArrayIndexOutOfBoundsException.
		String[] array = res.getStringArray(getArrayResIDByName(context,resName));
		
		//获得目标String
		String strTarget = array[TalsaRenGlobalVariable.getInstance().StringArraySubscript];
		
		return strTarget;
	}

}
