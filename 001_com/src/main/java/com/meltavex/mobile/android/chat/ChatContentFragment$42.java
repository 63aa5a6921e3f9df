/*
 * Runnable that switches the chat input to the emotion panel. It hides the publisher view when one
 * exists and builds the emotion layout on first use. It then shows the layout, loads the
 * component's adapters, opens the list anchored to the emotion button and finally notifies the
 * fragment through onEmotionReady.
 */
package com.meltavex.mobile.android.chat;

import android.widget.ImageView;
import android.view.View;

import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;

class ChatContentFragment$42 implements Runnable
{
    private ChatContentFragment fragment;
    
    ChatContentFragment$42(final ChatContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (this.fragment.publisherView != null) {
            this.fragment.publisherView.setVisibility(View.GONE);
        }
        // The layout is created lazily; callInitEmotionView has to run here, because the
        // visibility call below dereferences emotionLayout without a null check.
        if (this.fragment.emotionLayout == null) {
            ChatContentFragment.callInitEmotionView(this.fragment);
        }
        this.fragment.emotionLayout.setVisibility(View.VISIBLE);
        final EmotionComponent emotionComponent = this.fragment.emotionComponent;
        final ImageView emotionButton = this.fragment.emotionButton;
        // Adapters are loaded before showEmotionList, so the list is opened on a component whose
        // adapters are already in place.
        emotionComponent.loadAdapters();
        this.fragment.emotionComponent.showEmotionList(emotionButton);
        this.fragment.onEmotionReady();
    }
}
