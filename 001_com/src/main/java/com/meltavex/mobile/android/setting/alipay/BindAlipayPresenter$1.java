/*
 * Callback for the sign request: on success it casts the response to a String and hands it to the
 * presenter's processAuthResult, and on error it passes the JSON's "error_msg" field to showError,
 * which clears the busy flag and notifies the view.
 */
package com.meltavex.mobile.android.setting.alipay;

import com.meltavex.mobile.android.comment.listener.OnGetDataCallBack;
import com.meltavex.mobile.utils.json.JsonObject;

class BindAlipayPresenter$1 implements OnGetDataCallBack {
            private BindAlipayPresenter presenter;

            BindAlipayPresenter$1(BindAlipayPresenter presenter) {
                this.presenter = presenter;
            }

            @Override
            public final void onSuccess(Object responseObject) {
                // The cast throws ClassCastException if the model delivers anything other than a
                // String.
                String result = (String) responseObject;
                presenter.processAuthResult(result);
            }

            @Override
            public final void onError(JsonObject errorJson) {
                presenter.showError(errorJson.getString("error_msg"));
            }

            private void onSuccess(String result) {
                presenter.processAuthResult(result);
            }
        }
