/*
 * Popup with a single delete entry for a chat list item. show remembers the item's position and
 * message and places the popup near the item's top right. A tap on the entry dismisses the popup
 * first, then reports that position and message to the registered listener.
 */
package com.meltavex.mobile.android.lib.chat.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.BasePopupWindow;
import com.meltavex.mobile.R;
import com.meltavex.mobile.android.lib.chat.bean.MessageInfo;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

public class ChatListClickPopupWindow extends BasePopupWindow {
    private TextView mTvPopupChatListClickDelete;
    private MessageInfo messageInfo;

    // 记录位置
    private int position = 0;

    public ChatListClickPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int getContentViews() {
        return R.layout.chat_popup_chat_list_click;
    }

    @Override
    protected void initData() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initListener() {
        // Uses the view found in initView, so it relies on initView having run first. The listener
        // receives the values from the latest show call.
        mTvPopupChatListClickDelete.setOnClickListener(v -> {
            dismiss();
            if (onLongClickPopupToolsItemClickListener != null) {
                onLongClickPopupToolsItemClickListener.onLongClickPopupToolsItemClick(position, messageInfo);
            }
        });
    }

    @Override
    protected void initView(View view) {
        mTvPopupChatListClickDelete = view.findViewById(R.id.tv_popup_chat_list_click_delete);
    }

    @Override
    public void onClick(View v) {
    }


    public interface OnLongClickPopupToolsItemClickListener {
        void onLongClickPopupToolsItemClick(int position, MessageInfo messageInfo);
    }

    private OnLongClickPopupToolsItemClickListener onLongClickPopupToolsItemClickListener;

    public void setOnLongClickPopupToolsItemClickListener(OnLongClickPopupToolsItemClickListener onLongClickPopupToolsItemClickListener) {
        this.onLongClickPopupToolsItemClickListener = onLongClickPopupToolsItemClickListener;
    }

    /**
     * Offsets come from the content's window position: x is its right edge minus 78 dp and y is
     * its top minus 60 dp. Example: content at (100, 500) with width 600, dpToPx(78) = 234 and
     * dpToPx(60) = 180 gives (466, 320).
     */
    public void show(int position, MessageInfo messageInfo, LinearLayout content) {
        this.position = position;
        this.messageInfo = messageInfo;
        int[] loc = new int[2];
        content.getLocationInWindow(loc);
        int xoff = loc[0] + content.getWidth();
        int yoff = loc[1];
        int xOffset = ObvaDexDimensionUtilsKt.dpToPx(78);
        int yOffset = ObvaDexDimensionUtilsKt.dpToPx(60);
        xoff = xoff - xOffset;
        yoff = yoff - yOffset;
        showAtLocation(content, android.view.Gravity.NO_GRAVITY, xoff, yoff);
    }
}
