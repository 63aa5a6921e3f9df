package com.meltavex.mobile.android.lib.chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.utils.TimeUtils;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder;
import com.meltavex.mobile.android.databinding.ItemChatMessageBinding;
import com.meltavex.mobile.android.lib.chat.bean.MessageInfo;
import com.meltavex.mobile.android.lib.chat.utils.AudioPlayer;
import com.meltavex.mobile.android.lib.chat.utils.ChatMessageListViewTypeUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

import java.util.Date;
import java.util.List;

/**
 * 私信消息列表: 对方的消息在左, 自己的在右; 相隔 5 分钟以上的消息上方显示时间(直播间里不显示)。
 * 自定义消息 type -1 为本地提示, 居中显示。发送中显示进度, 发送失败显示失败图标, 点它回调类型 5;
 * 长按消息回调类型 7(删除); 点语音消息播放。
 */
public class ChatMessageListAdapter extends BaseViewBindRecycleViewAdapter<ItemChatMessageBinding, MessageInfo, ChatMessageListAdapter.MyHolder> {

    public static final int TYPE_RESEND = 5;
    public static final int TYPE_DELETE = 7;
    private static final long TIME_GAP = 5 * 60;

    private boolean isLive;

    public ChatMessageListAdapter(@NonNull Context context) {
        super(context);
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        notifyDataSetChanged();
    }

    /** 在 index 处插入(更早的历史消息插在 0) */
    public void addData(List<MessageInfo> more, int index) {
        if (more == null || more.isEmpty()) {
            return;
        }
        int at = Math.max(0, Math.min(index, data.size()));
        data.addAll(at, more);
        notifyDataSetChanged();
    }

    public void addData(MessageInfo info) {
        if (info == null) {
            return;
        }
        data.add(info);
        notifyItemInserted(data.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return ChatMessageListViewTypeUtils.getInstance().getViewType(getItem(position));
    }

    @Override
    public boolean isSetBaseItemViewClickListener() {
        return false;
    }

    @Override
    public ItemChatMessageBinding inflateViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemChatMessageBinding.inflate(inflater, parent, false);
    }

    @Override
    public MyHolder onCreateDefaultViewHolder(ItemChatMessageBinding binding, int viewType) {
        return new MyHolder(binding);
    }

    private static String customContent(V2TIMMessage message, int[] type) {
        try {
            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), "UTF-8"));
            type[0] = json.optInt("type", 0);
            return json.optString("content", "[消息]");
        } catch (Exception e) {
            return "[消息]";
        }
    }

    class MyHolder extends BaseViewHolder<ItemChatMessageBinding> {

        MyHolder(ItemChatMessageBinding binding) {
            super(binding);
        }

        @Override
        public void setData2View(final int pos) {
            super.setData2View(pos);
            final MessageInfo info = getItem(pos);
            final ItemChatMessageBinding b = getViewBiding();
            V2TIMMessage message = info.getTimMessage();
            b.tvItemChatMessageLeft.setVisibility(View.GONE);
            b.tvItemChatMessageRight.setVisibility(View.GONE);
            b.ivItemChatMessageFail.setVisibility(View.GONE);
            b.pbItemChatMessageSending.setVisibility(View.GONE);
            b.tvItemChatMessageTime.setVisibility(View.GONE);
            if (message == null) {
                return;
            }
            // 时间
            long time = message.getTimestamp();
            boolean showTime = !isLive && (pos == 0 || getItem(pos - 1).getTimMessage() == null
                    || time - getItem(pos - 1).getTimMessage().getTimestamp() > TIME_GAP);
            if (showTime) {
                b.tvItemChatMessageTime.setVisibility(View.VISIBLE);
                b.tvItemChatMessageTime.setText(TimeUtils.getInstance().getTimeFormatText(new Date(time * 1000)));
            }
            // 内容
            String content;
            int[] customType = new int[1];
            switch (message.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    content = message.getTextElem() == null ? "" : message.getTextElem().getText();
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                    content = "[语音] " + (message.getSoundElem() == null ? 0 : message.getSoundElem().getDuration()) + "\"";
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    content = "[图片]";
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    content = customContent(message, customType);
                    break;
                default:
                    content = "[消息]";
                    break;
            }
            if (customType[0] == -1) {
                // 本地提示
                b.tvItemChatMessageTime.setVisibility(View.VISIBLE);
                b.tvItemChatMessageTime.setText(content);
                return;
            }
            TextView bubble = info.isSelf() ? b.tvItemChatMessageRight : b.tvItemChatMessageLeft;
            bubble.setVisibility(View.VISIBLE);
            bubble.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            bubble.setText(content);
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(info, pos, TYPE_DELETE);
                    }
                    return true;
                }
            });
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND && message.getSoundElem() != null) {
                final String path = message.getSoundElem().getPath();
                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AudioPlayer.getInstance().isPlaying()) {
                            AudioPlayer.getInstance().stopPlay();
                        } else {
                            AudioPlayer.getInstance().startPlay(path, null);
                        }
                    }
                });
            } else {
                bubble.setOnClickListener(null);
            }
            // 发送状态
            if (info.isSelf()) {
                boolean failed = info.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL
                        || "error".equals(message.getLocalCustomData());
                if (failed) {
                    b.ivItemChatMessageFail.setVisibility(View.VISIBLE);
                    b.ivItemChatMessageFail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(info, pos, TYPE_RESEND);
                            }
                        }
                    });
                } else if (info.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                    b.pbItemChatMessageSending.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
