/*
 * Dispatches event 16777224 with progressValue as text, read from the owner's view when the
 * handler runs it.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class PreviewBaseView$9$1 implements Runnable {
    private PreviewBaseView$9 owner;

    PreviewBaseView$9$1(PreviewBaseView$9 owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.view.viewModel.dispatch(16777224, null, String.valueOf(this.owner.view.progressValue));
    }
}
