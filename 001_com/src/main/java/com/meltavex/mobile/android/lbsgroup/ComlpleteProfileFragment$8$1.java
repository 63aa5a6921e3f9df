/*
 * Checks the avatar upload reply on the UI thread. On success it records the upload, fetches the
 * profile again so the new head image appears, and confirms with a toast.
 */
package com.meltavex.mobile.android.lbsgroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ComlpleteProfileFragment$8$1 implements Runnable{
    private ComlpleteProfileFragment$8 owner;
    private JsonValue value;
    private INetRequest request;
    ComlpleteProfileFragment$8$1(ComlpleteProfileFragment$8 outer, JsonValue value, INetRequest request){
        this.owner = outer;
        this.value = value;
        this.request = request;
    }
    @Override
    public void run() {
        if (value instanceof JsonObject) {
            JsonObject response = (JsonObject) value;
            // On any failure the flag and the screen stay unchanged.
            if (Methods.noError(request, response) && response.getNum("result") == 1) {
                //成功修改头像
                owner.fragment.headPhotoUploaded = true;
                owner.fragment.refreshProfile();
                Methods.showToastWithResStr(R.string.changeAvatar_success);
            }
        }
    }
}
