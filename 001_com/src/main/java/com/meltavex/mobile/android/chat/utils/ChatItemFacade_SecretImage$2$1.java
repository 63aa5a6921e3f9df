/*
 * Applies one countdown tick on the UI thread. It writes the remaining seconds into the row's
 * counter and, if this message is the one open in the popup, into the popup counter with an "s"
 * suffix. At zero or below it ends the viewing, fading the popup out if it is showing and
 * otherwise finishing directly. Above zero it keeps the cover hidden and the placeholder shown.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;

class ChatItemFacade_SecretImage$2$1 implements Runnable {
    private ChatItemFacade_SecretImage$2 owner;
    private int remaining;
    private String key;

    ChatItemFacade_SecretImage$2$1(ChatItemFacade_SecretImage$2 owner, int remaining, String key) {
        this.owner = owner;
        this.remaining = remaining;
        this.key = key;
    }

    @Override
    public void run() {
        new StringBuilder("onTimeUpadate ").append(remaining);
        owner.countText.setText(remaining + "");
        // currentMessageKey is set by the long press, so ticks from other running countdowns leave
        // the shared popup text unchanged.
        if (key.equals(ChatItemFacade_SecretImage.currentMessageKey)) {
            owner.owner.countdownText.setText(remaining + "s");
        }
        if (remaining <= 0) {
            //倒计时结束，处理不同的场景
            if (owner.owner.popupWindow != null && owner.owner.popupWindow.isShowing()) {
                owner.owner.animateDismiss(owner.adapter, owner.model, owner.statusText, owner.hideView, key, null);
            } else {
                owner.owner.handleImageOpened(owner.adapter, owner.model, owner.statusText, owner.hideView, key);
            }
        } else {
            // These views are set again on each tick because a rebind resets the cover to visible
            // and the placeholder to gone.
            if (owner.coverImage.getVisibility() == View.VISIBLE) {
                owner.coverImage.setVisibility(View.GONE);
            }
            if (owner.placeholderView.getVisibility() == View.GONE) {
                owner.placeholderView.setVisibility(View.VISIBLE);
            }
        }
    }
}
