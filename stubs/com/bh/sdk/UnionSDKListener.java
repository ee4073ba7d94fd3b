// Stand-in for the union SDK's callback interface (com.bh.sdk), which is not in the project: how LTUnionSDK hands
// its results to the game (codes in LTUnionSdkJni).
package com.bh.sdk;

public interface UnionSDKListener {

	void LTUnionSDKInitCallBack(int respondCode, String message);

	void LTUnionSDKLoginCallBack(int respondCode, String message, LTEntity entity);

	void LTUnionSDKLogoutCallBack(int respondCode, String message);

	void LTUnionSDKPayCallBack(int respondCode, String message);

	void LTUnionSDKExitgameCallBack(int respondCode, String message);
}
