/*
 * Dispatches event 16777224 with the view's progressValue as text, read when the handler runs it,
 * not when posted.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class PreviewBaseView$7$1 implements Runnable {
    private PreviewBaseView$7 owner;

    PreviewBaseView$7$1(PreviewBaseView$7 owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.view.viewModel.dispatch(16777224, null, String.valueOf(this.owner.view.progressValue));
    }
}
