package com.talsaren.android.adstrack;

/**
 * 本地默认联运配置(unionconfig 表)的查询键
 */
public class TalsaRenUnionConfig {

	public static String segment = "default";

	public static String trackingio_channel = "trackingio";

}
