/*
 * Callback for the bind-state check. On success it clears the presenter's busy flag and posts a
 * BindAlipayPresenter$2$1 that gives the Boolean result to the view. On error it sends the JSON's
 * "error_msg" field through showError.
 */
package com.meltavex.mobile.android.setting.alipay;

import com.meltavex.mobile.android.comment.listener.OnGetDataCallBack;
import com.meltavex.mobile.utils.json.JsonObject;

    class BindAlipayPresenter$2 implements OnGetDataCallBack {
            final BindAlipayPresenter presenter;

            BindAlipayPresenter$2(BindAlipayPresenter presenter) {
                this.presenter = presenter;
            }

            @Override
            public final void onSuccess(Object responseObject) {
                Boolean isBind = (Boolean) responseObject;
                // When the view is already gone this returns before clearing busy, so the flag
                // stays true.
                if (this.presenter.viewRef.get() == null) {
                    return;
                }
                this.presenter.busy.set(false);
                // Posting, not calling, moves the view update onto the handler's thread.
                this.presenter.handler.post(new BindAlipayPresenter$2$1(this, isBind));
            }

            @Override
            public final void onError(JsonObject errorJson) {
                this.presenter.showError(errorJson.getString("error_msg"));
            }

            /**
             * Repeats the onSuccess logic for an already typed Boolean.
             */
            private void notifyResult(Boolean isBind) {
                if (this.presenter.viewRef.get() != null) {
                    this.presenter.busy.set(false);
                    this.presenter.handler.post(new BindAlipayPresenter$2$1(this, isBind));
                }
            }
        }
