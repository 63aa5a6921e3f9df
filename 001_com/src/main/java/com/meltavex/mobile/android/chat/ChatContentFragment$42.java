package com.meltavex.mobile.android.chat;

import android.widget.ImageView;

import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;

/**
 * Hides the bottom panel and shows the emotion panel, creating the emotion panel first if it does
 * not exist yet.
 */
class ChatContentFragment$42 implements Runnable
{
    private ChatContentFragment fragment;
    
    ChatContentFragment$42(final ChatContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (this.fragment.bottomPanel != null) {
            this.fragment.bottomPanel.setVisibility(8);
        }
        if (this.fragment.emotionPanel == null) {
            ChatContentFragment.access$7300(this.fragment);
        }
        this.fragment.emotionPanel.setVisibility(0);
        final EmotionComponent emotionComponent = this.fragment.emotionComponent;
        final ImageView emotionButton = this.fragment.emotionButton;
        emotionComponent.loadEmotions();
        this.fragment.emotionComponent.showEmotions();
        this.fragment.onBottomPanelShown();
    }
}
