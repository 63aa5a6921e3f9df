/*
 * RecyclerView for chat messages that owns its ChatMessageListAdapter and routes item clicks. A
 * type 7 click deletes the message from the IM SDK's local storage and removes it from the adapter
 * on success; any other click goes to the outer OnItemClickListener. Touch interception reports
 * taps that land outside any item, or outside every direct child of an item, as onItemClick(null,
 * -1, -1), and still leaves the touch to normal RecyclerView handling.
 */
package com.meltavex.mobile.android.lib.chat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter;
import com.meltavex.mobile.android.lib.chat.adapter.ChatMessageListAdapter;
import com.meltavex.mobile.android.lib.chat.bean.MessageInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class MessageListLayout extends RecyclerView implements BaseRecycleViewAdapter.OnItemClickListener<MessageInfo> {
    private ChatMessageListAdapter mChatMessageListAdapter;
    /**
     * Receives item clicks with their position and type, and (null, -1, -1) for taps outside the
     * message content.
     */
    public interface OnItemClickListener{
        void onItemClick(MessageInfo messageInfo,int position, int type);
    }
    public MessageListLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MessageListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // An item view cache size of 0 sends scrolled-off items straight to the recycled pool.
        // Fixed size means adapter changes do not resize the list itself.
        setLayoutFrozen(false);
        setItemViewCacheSize(0);
        setHasFixedSize(true);
        setFocusableInTouchMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);
        mChatMessageListAdapter = new ChatMessageListAdapter(context);
        // Registers this view as the adapter's listener, so onItemClick below sees every item
        // click first.
        mChatMessageListAdapter.setOnItemClickListener(this);
        setAdapter(mChatMessageListAdapter);
    }

    public ChatMessageListAdapter getChatMessageListAdapter() {
        return mChatMessageListAdapter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only ACTION_UP is checked, so a drag that ends outside an item also counts as a blank
        // tap.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            View child = findChildViewUnder(e.getX(), e.getY());
            if (child == null) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, -1, -1);
                }
            } else {
                if (child instanceof ViewGroup) {
                    View target = null;
                    ViewGroup viewGroup = (ViewGroup) child;
                    int count = viewGroup.getChildCount();
                    float rawX = e.getRawX();
                    float rawY = e.getRawY();
                    // Children are scanned from last to first using screen coordinates and
                    // measured sizes, so where children overlap, the one drawn on top wins. An
                    // item that is not a ViewGroup never produces a blank report.
                    for (int i = count - 1; i >= 0; i--) {
                        View view = viewGroup.getChildAt(i);
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        if (rawX >= location[0] && rawX <= location[0] + view.getMeasuredWidth()
                                && rawY >= location[1] && rawY <= location[1] + view.getMeasuredHeight()
                        ) {
                            target = view;
                            break;
                        }
                    }
                    if (target == null) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(null, -1, -1);
                        }
                    }
                }
            }
        }
        // The check never consumes the event, so scrolling and child clicks proceed as usual.
        return super.onInterceptTouchEvent(e);
    }

    public void scrollToEnd() {
        // Scrolls only when there are more than 5 items. Example: 6 items scroll to position 5,
        // and with 5 or fewer the list stays where it is.
        if (getAdapter() != null && getAdapter().getItemCount() > 5) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onItemClick(MessageInfo info, int position, int type) {
        // Type 7 is handled here and not forwarded. The item is removed from the list only after
        // the SDK reports success, and on error the list is unchanged.
        if (type == 7) {
            V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(info.getTimMessage(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    //删除消息以后刷新
                    if (mChatMessageListAdapter != null) {
                        mChatMessageListAdapter.removeData(info);
                        // The whole list is refreshed after the removal.
                        mChatMessageListAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        } else {
            // Every other type is forwarded unchanged.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(info, position, type);
            }
        }

    }
}
