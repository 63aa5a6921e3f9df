/*
 * Receives the pad layout's judgement that the soft keyboard was shown or hidden.
 */
package com.meltavex.mobile.android.chat;

public interface AudioChatChangeByPadLayout$OnSizeChangeCallBack
{
    public void onSoftKeyboardShown();
    public void onSoftKeyboardHidden();
}
