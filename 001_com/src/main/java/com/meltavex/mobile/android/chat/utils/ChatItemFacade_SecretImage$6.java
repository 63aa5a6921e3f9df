/*
 * A UI-thread runnable that shows the destroyed tip and hides the content. handleImageOpened uses
 * it when no screenshot record exists for the key, and pairs it with sendDestroyRequest.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

class ChatItemFacade_SecretImage$6 implements Runnable {
    private ChatItemFacade_SecretImage owner;
    private TextView statusText;
    private View hideView;

    ChatItemFacade_SecretImage$6(ChatItemFacade_SecretImage owner, TextView statusText, View hideView) {
        this.statusText = statusText;
        this.hideView = hideView;
    }

    @Override
    public void run() {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(RenrenApplication.getContext().getResources().getString(R.string.chat_attach_secret_tip_destroy));
        // GONE matches what renderMessage does for destroyed rows.
        hideView.setVisibility(View.GONE);
    }
}
