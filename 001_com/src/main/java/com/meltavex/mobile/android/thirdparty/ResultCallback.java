package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;
import android.os.RemoteException;

/**
 * 第三方请求的结果回调: 结果放在请求的 Intent 里 ("result", "error_msg", "data")
 */
public interface ResultCallback {
	void onResult(Intent result) throws RemoteException;
}
