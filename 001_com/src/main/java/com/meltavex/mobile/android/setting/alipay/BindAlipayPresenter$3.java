/*
 * Runnable that showError posts to the handler. It passes the error message to the view's
 * onBindError, but only while the weakly held view can still be reached.
 */
package com.meltavex.mobile.android.setting.alipay;

class BindAlipayPresenter$3 implements Runnable {
     private BindAlipayPresenter presenter;
             private String message;
        BindAlipayPresenter$3(BindAlipayPresenter presenter, String message) {
            this.presenter = presenter;
            this.message = message;
        }
             @Override
            public void run() {
                 if (presenter.viewRef.get() != null) {
                     presenter.viewRef.get().onBindError(message);
                 }
            }
        }
