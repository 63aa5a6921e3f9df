/*
 * Switches the input bar between text and voice input. Without the RECORD_AUDIO permission, it
 * only requests it with request code 1, so the user has to tap again after granting. When
 * callContras is true or the text box is hidden, it restores text input, puts the cursor at
 * inputLength and picks the send or emotion button from the current text. Otherwise it closes
 * panels if in text mode, hides the keyboard and shows voice input.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.PermissionUtil;

class ChatContentFragment$ChatEvent$2 implements View.OnClickListener {
    private ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$2(ChatContentFragment$ChatEvent chatContentFragment$ChatEvent) {
        this.chatEvent = chatContentFragment$ChatEvent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!PermissionUtil.hasPermission(this.chatEvent.fragment.activity, "android.permission.RECORD_AUDIO")) {
            PermissionUtil.requestPermissions(this.chatEvent.fragment.activity, new String[]{"android.permission.RECORD_AUDIO"}, 1);
            return;
        }
        // The switch icon is reset in both branches; the voice branch sets it again further down.
        this.chatEvent.fragment.voiceSwitchIcon.setImageResource(2131231091);
        // Returns to text input when callContras is true or the text box is hidden. Otherwise it
        // switches to voice.
        if (ChatContentFragment.callContras(this.chatEvent.fragment) || this.chatEvent.fragment.mEditText.getVisibility() != View.VISIBLE) {
            // Live dialogs return to the 300 dp height used for plain text input.
            if (this.chatEvent.fragment.isLiveDialog && this.chatEvent.fragment.dialogCallback != null) {
                this.chatEvent.fragment.dialogCallback.onHeightChanged(DisplayUtil.dpToPx(300.0f));
            }
            Methods.showInputMethod();
            this.chatEvent.fragment.showTextInput();
            this.chatEvent.fragment.mEditText.requestFocus();
            // inputLength comes from the text watcher and matches the text length it last saw; a
            // value past the current text would make setSelection throw.
            this.chatEvent.fragment.mEditText.setSelection(this.chatEvent.fragment.inputLength);
            // Unlike the text watcher, any character counts here, including a space, so a draft of
            // only spaces shows the send button.
            if (this.chatEvent.fragment.mEditText.getText().length() > 0) {
                this.chatEvent.fragment.emotionButton.setVisibility(View.GONE);
                this.chatEvent.fragment.sendButton.setVisibility(View.VISIBLE);
            } else {
                if (this.chatEvent.fragment.isLiveDialog) {
                    this.chatEvent.fragment.emotionButton.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.chatEvent.fragment.mEditText.getLayoutParams();
                    layoutParams.setMargins(Methods.dipToPixels(10), 0, 0, 0);
                    this.chatEvent.fragment.mEditText.setLayoutParams(layoutParams);
                } else {
                    this.chatEvent.fragment.emotionButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.chatEvent.fragment.mEditText.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    this.chatEvent.fragment.mEditText.setLayoutParams(layoutParams);
                }
                this.chatEvent.fragment.sendButton.setVisibility(View.GONE);
            }
            // The toggle passes no show flags and HIDE_NOT_ALWAYS for hiding.
            this.chatEvent.fragment.inputMethodManager.toggleSoftInput(0, 2);
            return;
        }
        // Panels are closed only in text mode, before the keyboard is hidden and voice input
        // shown.
        if (this.chatEvent.fragment.isTextInputMode()) {
            this.chatEvent.fragment.hideAllPanels();
        }
        ChatUtil.hideKeyboard(this.chatEvent.fragment.mEditText, this.chatEvent.fragment.inputMethodManager);
        ChatContentFragment.callShowVoiceInput(this.chatEvent.fragment);
        this.chatEvent.fragment.voiceSwitchIcon.setImageResource(2131231134);
        this.chatEvent.fragment.keyboardButton.setImageResource(2131234371);
        // Same margin rule as the text watcher's blank case: a live dialog hides the emotion
        // button and indents the box by 10 dp.
        if (this.chatEvent.fragment.isLiveDialog) {
            this.chatEvent.fragment.emotionButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.chatEvent.fragment.mEditText.getLayoutParams();
            layoutParams.setMargins(Methods.dipToPixels(10), 0, 0, 0);
            this.chatEvent.fragment.mEditText.setLayoutParams(layoutParams);
        } else {
            this.chatEvent.fragment.emotionButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.chatEvent.fragment.mEditText.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            this.chatEvent.fragment.mEditText.setLayoutParams(layoutParams);
        }
        // In voice mode the send button is hidden whatever text is pending.
        this.chatEvent.fragment.sendButton.setVisibility(View.GONE);
    }
}
