/*
 * UI-thread handler for the reply to the block request. For a JSON object reply with no error and
 * a result of 1, it sets RESULT_OK on the activity, shows a success toast and finishes the
 * activity. Otherwise it shows a failure toast or the server's error_msg.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ShiledFriendListFragement$11$1 implements Runnable{
    private  ShiledFriendListFragement$11 owner;
    private INetRequest request;
    private JsonValue value;

    ShiledFriendListFragement$11$1(ShiledFriendListFragement$11 o, final JsonValue response, final INetRequest request) {
        owner = o;
        this.value = response;
        this.request = request;
    }

    @Override
    public void run() {
        // A null reply or one that is not an object does nothing, and no toast is shown.
        if (this.value != null && this.value instanceof JsonObject) {
            JsonObject result = (JsonObject) this.value;
            if(Methods.noError(request,result)){
                // The number is cast to int, so 1.0 counts as success and any other value, such as
                // 0, falls to the failure toast.
                int resultState = (int) result.getNum("result");
                if (resultState == 1){
                    owner.fragment.getActivity().setResult(Activity.RESULT_OK);
                    Methods.showToast("添加屏蔽好友成功", true);
                    owner.fragment.getActivity().finish();
                    return;
                }else {
                    Methods.showToast("添加屏蔽好友失败", true);
                }
            }else {
                Methods.showToast(result.getString("error_msg"),true);
            }
        }
    }
}
