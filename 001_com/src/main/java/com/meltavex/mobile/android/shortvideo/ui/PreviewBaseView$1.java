/*
 * Passes the enclosing view's progressValue, turned into a decimal string, to its view model
 * through dispatch with code 16777224.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class PreviewBaseView$1 implements Runnable {
    private PreviewBaseView outerView;

    PreviewBaseView$1(PreviewBaseView view) {
        super();
        this.outerView = view;
    }

    @Override
    public void run() {
        this.outerView.viewModel.dispatch(16777224, null, String.valueOf(this.outerView.progressValue));
    }
}
