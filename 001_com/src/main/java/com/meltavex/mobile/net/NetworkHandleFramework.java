/*
 * Sends a parsed JSON reply to a handler's callbacks and offers ways to show errors to the user.
 * handleResponse always calls onStart first. It then calls exactly one of onSuccess or onError,
 * and calls onFinish last from a finally block. The shorter entry points only forward to it.
 * showError shows a dialog that pops the activity's current fragment when it is confirmed or
 * cancelled.
 */
package com.meltavex.mobile.net;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 请求之后的一些框架性的逻辑
 * 
 */
public class NetworkHandleFramework {
    private static final String TAG = "sample.dev:" + NetworkHandleFramework.class.getSimpleName();


    /**
     * Same as the four-argument form, with alertErrorDialog set to true.
     */
    public static void handleResponse(INetRequest request, JsonValue result, NetworkHandleFramework$INetworkHandler handler) {
    	handleResponse(request, result, handler, true);
    }
    
    /**
     * Another name for the four-argument handleResponse that takes the same flag.
     */
    public static void processResponse(INetRequest request, JsonValue result, NetworkHandleFramework$INetworkHandler handler, boolean alertErrorDialog) {
        handleResponse(request, result, handler, alertErrorDialog);
    }

    /**
     * 所有接收到请求后的通用处理
     */
    public static void handleResponse(INetRequest request, JsonValue result, NetworkHandleFramework$INetworkHandler handler, boolean alertErrorDialog) {
        new StringBuilder("开始处理请求结果:").append(result);
        try {
	        handler.onStart();
	        // A null reply, or a reply that is not an object such as an array, is reported as
	        // onError(-1, "unexpected error").
	        if (result != null && result instanceof JsonObject) {
	            final JsonObject jsonObject = (JsonObject) result;
	            if (Methods.noError(request, jsonObject, alertErrorDialog)) {
	                handler.onSuccess(jsonObject);
	            } else {
	                // error_code is read as a number and cast to int, which drops any fraction.
	                // For example, 40.7 becomes 40.
	                int errorCode = (int) ((JsonObject)result).getNum("error_code");
	                String errorMsg = "";
	                errorMsg = ((JsonObject)result).getString("error_msg");
	                new StringBuilder("处理网络错误：").append(errorMsg).append(",error_code=").append(errorCode);
	                handler.onError(errorCode, errorMsg);
	            }
	        } else {
	            handler.onError(-1,"unexpected error");
	        }
        } finally {
        	// onFinish still runs if onStart, onSuccess or onError throws, and the exception then
        	// keeps propagating to the caller.
        	handler.onFinish();
        }
    }
    
    /** 弹出错误对话框，确定或取消后关闭当前界面 */
    public static void showError(BaseActivity activity, String msg) {
        showErrorDialog(activity, msg);
    }

    /** 以Toast提示错误 */
    public static void showErrorToast(BaseActivity activity, String msg) {
        // With a null activity no toast is shown, even though the toast call itself does not use
        // the activity.
        if (activity != null) {
            Methods.showToast(msg, false);
        }
    }

    private static void showErrorDialog(final BaseActivity activity, final String msg) {
        if (activity == null) {
            return;
        }
        
        final OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.popFragment();
            }
            
        };
        
        final OnCancelListener cancelListener = new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                activity.popFragment();
            }
        };
        
        // The dialog is built on the UI thread, so this method can be called from a network
        // callback thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setMessage(msg)
                    .setPositiveButton(activity.getApplicationContext().getResources().getString(2131756362), listener)
                    .setOnCancelListener(cancelListener).create().show();
            }
        });
    }
   
}
