// Stand-in for the QQ SDK's answer interface (com.tencent.tauth), which is not in the project.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
