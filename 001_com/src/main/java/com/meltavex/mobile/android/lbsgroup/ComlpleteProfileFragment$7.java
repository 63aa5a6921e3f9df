/*
 * Receives the reply to updateProfile. Only when the reply is a JSON object with no error and
 * result equal to 1 does it show a success toast and post the closing step to the application
 * handler.
 */
package com.meltavex.mobile.android.lbsgroup;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ComlpleteProfileFragment$7 implements INetResponse { final ComlpleteProfileFragment fragment;ComlpleteProfileFragment$7(ComlpleteProfileFragment fragment){
    this.fragment = fragment;
}
        @Override
        public void response(INetRequest request, JsonValue response, Throwable throwable) {
            // Any other reply, including an error or a result other than 1, stops here with no
            // message, and the page stays open.
            if (response instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) response;
                if (Methods.noError(request, jsonObject)) {
                    int result = (int) jsonObject.getNum("result");
                    if (result == 1) {
                        //成功修改资料
                        Methods.showToast("修改资料成功", false);
                        RenrenApplication.getApplicationHandler().post(new ComlpleteProfileFragment$7$1(this));
                    }
                }
            }
        }

}
