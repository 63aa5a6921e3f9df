/*
 * Toggles the emotion panel from the emotion button. When the panel is hidden, it hides the
 * keyboard, turns off the ad icon, initialises the emotion component into the layout, marks
 * emotions as showing, updates the icons, grows a live dialog to 461 dp and schedules a delayed
 * scroll. When the panel is showing, it shrinks a live dialog to 300 dp, closes all panels and
 * brings the keyboard back.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.ui.emotion.common.EmotionAdvManager;
import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$ChatEvent$11 implements View.OnClickListener {
    private ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$11(ChatContentFragment$ChatEvent chatContentFragment$ChatEvent) {
        this.chatEvent = chatContentFragment$ChatEvent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The layout is created lazily, so the visibility check below depends on
        // callInitEmotionView having set it.
        if (this.chatEvent.fragment.emotionLayout == null) {
            ChatContentFragment.callInitEmotionView(this.chatEvent.fragment);
        }
        // Only GONE counts as hidden; an INVISIBLE layout takes the closing branch.
        if (this.chatEvent.fragment.emotionLayout.getVisibility() == View.GONE) {
            Methods.hideInputMethod(this.chatEvent.fragment.mEditText);
            this.chatEvent.fragment.mEditText.requestFocus();
            EmotionAdvManager.showEmotionAdIcon = false;
            EmotionAdvManager.updateEmotionAD(EmotionAdvManager.getCurrentAdEmotion(), false);
            // init runs on every opening, not only the first.
            this.chatEvent.fragment.emotionComponent.init(this.chatEvent.fragment.emotionLayout);
            EmotionComponent.setEmotionShowing(true);
            if (this.chatEvent.fragment.publisherView != null) {
                this.chatEvent.fragment.publisherView.setVisibility(View.GONE);
            }
            this.chatEvent.fragment.showTextInput();
            this.chatEvent.fragment.emotionButton.setImageResource(2131234369);
            this.chatEvent.fragment.voiceSwitchIcon.setImageResource(2131231092);
            if (this.chatEvent.fragment.isLiveDialog && this.chatEvent.fragment.dialogCallback != null) {
                this.chatEvent.fragment.dialogCallback.onHeightChanged(DisplayUtil.dpToPx(461.0f));
            }
            ChatContentFragment.callDelayScroll(this.chatEvent.fragment);
            // Returning here keeps the closing steps below from running after an opening.
            return;
        }
        if (this.chatEvent.fragment.isLiveDialog && this.chatEvent.fragment.dialogCallback != null) {
            this.chatEvent.fragment.dialogCallback.onHeightChanged(DisplayUtil.dpToPx(300.0f));
        }
        this.chatEvent.fragment.hideAllPanels();
        if (this.chatEvent.fragment.publisherView != null) {
            this.chatEvent.fragment.publisherView.setVisibility(View.GONE);
        }
        this.chatEvent.fragment.showTextInput();
        Methods.showInputMethod();
        this.chatEvent.fragment.mEditText.requestFocus();
    }
}
