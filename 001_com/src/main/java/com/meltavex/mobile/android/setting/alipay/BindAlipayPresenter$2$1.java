/*
 * Runnable that the bind-state callback posts to the presenter's handler, so the view's
 * onBindResult runs on that handler's thread.
 */
package com.meltavex.mobile.android.setting.alipay;

class BindAlipayPresenter$2$1 implements Runnable {
    private BindAlipayPresenter$2 callback;
    private Boolean result;

                BindAlipayPresenter$2$1(BindAlipayPresenter$2 callback, Boolean result) {
                    this.callback = callback;
                    this.result = result;
        }

        @Override
        public void run() {
            IBindAlipayView view = this.callback.presenter.viewRef.get();
            // The view is weakly held and may be collected between posting and running, so it is
            // checked again here.
            if (view != null) {
                // The Boolean is unboxed here, so a null result would throw NullPointerException.
                view.onBindResult(this.result);
            }
        }
    }
