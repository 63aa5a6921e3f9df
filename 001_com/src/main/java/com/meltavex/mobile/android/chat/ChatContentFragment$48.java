/*
 * Runnable that resets the bottom tip. It stops the text's animation and, on API 11 or later,
 * moves the text back to tipStartX. It shows the tip layout only when the text is visible, then
 * replaces the text with spaces and sets tipReset.
 */
package com.meltavex.mobile.android.chat;

import android.annotation.SuppressLint;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$48 implements Runnable
{
    private ChatContentFragment fragment;
    
    ChatContentFragment$48(final ChatContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @SuppressLint({ "NewApi" })
    @Override
    public void run() {
        // The animation is cleared first so it cannot move the view again after setX places it.
        this.fragment.bottomTipText.clearAnimation();
        // setX needs API level 11
        if (Methods.isSdkAtLeast(11)) {
            this.fragment.bottomTipText.setX(ChatContentFragment.tipStartX);
        }
        // tipView is only shown when the tip text is already visible.
        if (this.fragment.bottomTipText.getVisibility() == View.VISIBLE) {
            this.fragment.bottomTipLayout.setVisibility(View.VISIBLE);
        }
        this.fragment.bottomTipText.setText("           ");
        // Tells the fragment that the reset has run.
        this.fragment.tipReset = true;
    }
}
