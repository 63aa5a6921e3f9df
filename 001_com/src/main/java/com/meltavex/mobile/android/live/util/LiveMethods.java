package com.meltavex.mobile.android.live.util;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 直播间用的接口结果判断: 在 Methods 的基础上补上可选提示的写法。
 */
public class LiveMethods extends Methods {

    public static boolean isResponseOk(INetRequest request, JsonObject obj, boolean showError) {
        return noError(request, obj, showError);
    }

    public static boolean isResponseOkOrToast(INetRequest request, JsonObject obj, boolean showError) {
        return noError(request, obj, showError);
    }

    public static boolean isSuccess(INetRequest request, JsonObject obj, boolean showError) {
        return noError(request, obj, showError);
    }

    public static boolean checkResponse(INetRequest request, JsonObject obj, boolean showError) {
        return noError(request, obj, showError);
    }

    public static boolean checkNoError(INetRequest request, JsonObject obj, boolean showError) {
        return noError(request, obj, showError);
    }

    public static boolean verifyResponse(INetRequest request, JsonObject obj, boolean showError) {
        return noError(request, obj, showError);
    }

    public static boolean isResponseSuccess(INetRequest request, JsonObject obj, boolean showError) {
        return noError(request, obj, showError);
    }

    public static boolean isResponseValid(INetRequest request, JsonObject obj, boolean showError) {
        return noError(request, obj, showError);
    }

    public static boolean isValidResponse(INetRequest request, JsonObject obj) {
        return noError(request, obj, true);
    }
}
