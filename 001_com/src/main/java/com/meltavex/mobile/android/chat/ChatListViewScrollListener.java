/*
 * Reacts to touches and scrolling on the chat message list. A touch hides the keyboard and the
 * emotion and publisher panels, clears the GIF pool and resets the two bottom buttons, unless the
 * static ChatContentFragment.atInputMode flag is set. Scrolling records in adapter.scrollToBottom
 * whether the view is near the end of the list. The start of a touch scroll turns auto-refresh on
 * and clears pendingScroll. Every touch path returns false, so the list still runs its own touch
 * handling.
 */
package com.meltavex.mobile.android.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;

public class ChatListViewScrollListener implements View.OnTouchListener,AbsListView.OnScrollListener {

    private ChatListAdapter adapter;
    private ChatContentFragment fragment;

    public ChatListViewScrollListener(ChatListAdapter adapter, ChatContentFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the flag is set, touches are ignored until the next ACTION_UP clears it
        if (ChatContentFragment.atInputMode && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ChatContentFragment.atInputMode = false;
            // Returning false leaves the event to the list, even though this listener did nothing
            // with it.
            return false;
        } else {
            // Any other action while the flag is set is ignored, and the flag stays set.
            if (ChatContentFragment.atInputMode) {
                return false;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("chat");
            sb.append("list");
            sb.append("view");
            sb.append("--");
            sb.append("motion");
            sb.append("event");
            sb.append("--");
            sb.append(motionEvent.getAction());
            Methods.hideSoftInput(this.fragment.mEditText);
            // Both panels may be null, so each is checked before being hidden.
            if (this.fragment.emotionLayout != null) {
                this.fragment.emotionLayout.setVisibility(View.GONE);
            }
            if (this.fragment.publisherView != null) {
                this.fragment.publisherView.setVisibility(View.GONE);
            }
            GifEmotionPool.getInstance().clear();
            this.fragment.emotionButton.setImageResource(R.drawable.chat_face_normal);
            this.fragment.cancelButton.setImageResource(R.drawable.chat_bottom_push);
            return false;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a ScrollOverListView is tracked; other list types are left alone.
        if (absListView instanceof ScrollOverListView) {
            ((ScrollOverListView) absListView).setFirstItemIndex(firstVisibleItem);
            StringBuilder sb = new StringBuilder();
            sb.append("first--");
            sb.append(firstVisibleItem);
            sb.append("---visibleItemCount--");
            sb.append(visibleItemCount);
            sb.append("---total--");
            sb.append(totalItemCount);
            // Near the end means within four rows of the last item. Example: first 10, 8 visible,
            // 30 total gives 18, which is below 26, so scrollToBottom becomes false. With first 20
            // the sum is 28, which is not below 26, so it becomes true.
            if (firstVisibleItem + visibleItemCount < totalItemCount - 4) {
                this.adapter.scrollToBottom = false;
            } else {
                this.adapter.scrollToBottom = true;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // 1 is AbsListView's SCROLL_STATE_TOUCH_SCROLL; idle (0) and fling (2) are ignored.
        if (i != 1){
            return;
        }
        if (absListView instanceof ScrollOverListView) {
            ScrollOverListView scrollOverListView = (ScrollOverListView) absListView;

            if (!scrollOverListView.isAutoRefresh()) {
                scrollOverListView.setAutoRefresh(true);
            }
            if (scrollOverListView.pendingScroll){
                scrollOverListView.pendingScroll = false;
            }
        }
    }
}
