package com.talsaren.android.outofline;

/**
 * 打包开关: 0 为线下(比赛)包, 不注册也不检查版本
 */
public class TalsaRenOutOfLine {

	public static int LemonOutOfLine = 1;

}
