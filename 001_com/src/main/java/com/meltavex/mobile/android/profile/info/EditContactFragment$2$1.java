/*
 * Runs on the application handler to apply a contact-update response to the fragment's state. When
 * Methods.noError passes and the JSON "result" is 1, it copies the fragment's typed values into
 * contactInfo and re-serializes them into profileModel. It then saves the model and pops the
 * fragment with code -1 and a "contactInfo" extra. Any other result shows a failure toast, and an
 * error response only dismisses progress.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

class EditContactFragment$2$1 implements Runnable {
    private EditContactFragment$2 responseHandler;
    private INetRequest request;
    private JsonObject responseJson;

    EditContactFragment$2$1(EditContactFragment$2 responseHandler, INetRequest request, JsonObject responseJson) {
        this.responseHandler = responseHandler;
        this.request = request;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        if (Methods.noError(this.request, this.responseJson)) {
            // The number is cast to int and compared with 1, so a result of 0, or any other value,
            // falls through to the failure toast below.
            if (((int) this.responseJson.getNum("result")) == 1) {
                this.responseHandler.fragment.contactInfo.
                qq = this.responseHandler.fragment.qq;
                this.responseHandler.fragment.contactInfo.msn = this.responseHandler.fragment.msn;
                this.responseHandler.fragment.contactInfo.mobile = this.responseHandler.fragment.mobile;
                this.responseHandler.fragment.contactInfo.homepage = this.responseHandler.fragment.website;
                this.responseHandler.fragment.profileModel.contactInfo = this.responseHandler.fragment.contactInfo.toString();
                this.responseHandler.fragment.getActivity();
                this.responseHandler.fragment.profileDataHelper.saveModel(this.responseHandler.fragment.profileModel);
                // Marks that the saved data changed; the check below reads this flag to choose the
                // pop that returns a result.
                this.responseHandler.fragment.isChange = true;
                Methods.showToast("修改完成", false);
                this.responseHandler.fragment.hideSoftInput();
                this.responseHandler.fragment.dismissProgress();
                if (this.responseHandler.fragment.isChange) {
                    Intent intent = new Intent();
                    // The caller receives the newly serialized contact string under the
                    // "contactInfo" key, along with result code -1.
                    intent.putExtra("contactInfo", this.responseHandler.fragment.profileModel.contactInfo);
                    this.responseHandler.fragment.getActivity().popFragment(-1, intent);
                    return;
                }
                this.responseHandler.fragment.getActivity().popFragment();
                return;
            }
            Methods.showToast("修改失败", false);
            this.responseHandler.fragment.hideSoftInput();
            this.responseHandler.fragment.dismissProgress();
            return;
        }
        this.responseHandler.fragment.dismissProgress();
    }
}
