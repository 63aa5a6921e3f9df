/*
 * Runs on the UI thread with the reply that ProfileContentFragment$8 received, and drives the
 * fragment from that JSON. It hides the loading view and the loading dialog first. It then takes
 * one of three branches. An error response shows the error view. A failed request marks the
 * fragment as failed and may show a network error. A good reply binds the user JSON and, while
 * content is not yet loaded, requests it.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$8$1 implements Runnable {
    private INetRequest request;
    private ProfileContentFragment$8 response;
    private JsonValue value;
    
    ProfileContentFragment$8$1(final ProfileContentFragment$8 response, final JsonValue value, final INetRequest request) {
        super();
        this.response = response;
        this.value = value;
        this.request = request;
    }
    
    @Override
    public void run() {
        // The assert is checked only when assertions are enabled. Otherwise a value that is not a
        // JsonObject fails at the cast with a ClassCastException, while null passes the cast.
        assert this.value instanceof JsonObject;
        final JsonObject jsonObject = (JsonObject)this.value;
        // Both loading indicators are hidden before the branch, so they disappear whatever the
        // outcome.
        this.response.fragment.loadingView.setVisibility(View.GONE);
        this.response.fragment.hideLoadingDialog();
        if (Methods.isErrorResponse(jsonObject)) {
            final BaseActivity activity = this.response.fragment.activity;
            final LinearLayout linearLayout = this.response.fragment.contentLayoutA;
            ErrorMessageUtils.showErrorView(true);
        }
        else if (!Methods.noError(this.request, jsonObject)) {
            // loadFailed is set to true here and back to false on success. The error-response
            // branch above leaves it unchanged.
            this.response.fragment.loadFailed = true;
            if (ServiceProvider.isSpecialError(jsonObject)) {
                this.response.fragment.activity.handleErrorResponse(jsonObject);
            }
            this.response.fragment.dismissProgressBar();
            // The network message appears only for a network error. Other failures end with just
            // the progress bar dismissed.
            if (Methods.isNetworkError(jsonObject)) {
                ErrorMessageUtils.showNetworkError(true);
                return;
            }
        }
        else {
            this.response.fragment.loadFailed = false;
            this.response.fragment.bindUserJson(jsonObject);
            this.response.fragment.dismissProgressBar();
            // The content is requested only while loadedFlag is false.
            if (!this.response.fragment.loadedFlag) {
                this.response.fragment.requestContent();
            }
        }
    }
}
