/*
 * Runnable that toggles the fragment's error view. With showEmpty set, it shows the view with a
 * fixed pair of resource ids; otherwise it hides the view.
 */
package com.meltavex.mobile.android.chat;

class ChatContactContentFragment$22 implements Runnable {
    private ChatContactContentFragment fragment;
    private boolean showEmpty;

    ChatContactContentFragment$22(ChatContactContentFragment chatContactContentFragment, boolean showEmpty) {
        this.fragment = chatContactContentFragment;
        this.showEmpty = showEmpty;
    }

    @Override
    public void run() {
        if (this.showEmpty) {
            this.fragment.errorView.show(2131231320, 2131756480);
        } else {
            this.fragment.errorView.hide();
        }
    }
}
