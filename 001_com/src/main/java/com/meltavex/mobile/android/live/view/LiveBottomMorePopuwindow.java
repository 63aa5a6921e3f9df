/*
 * Bottom popup that offers video, mic-link, private chat and share actions on the live screen.
 * initView binds the views, and initListener routes clicks on the backdrop and the four entries
 * back to this object. onClick passes a type code to the single registered OnButtonClickListener
 * and then dismisses the popup. The popup also shows an unread-chat dot and can hide entries
 * during playback.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import com.meltavex.mobile.android.R;

public class LiveBottomMorePopuwindow extends BaseBottomPopupWindow {
    public LiveBottomMorePopuwindow(Context activity) {
        super(activity);
    }
    /**
     * 临时视图 --- 点击关闭
     */
    private View vLiveBottomMorePopuTemp;
    /**
     * 视频 -- 文本
     */
    private TextView tvLiveBottomMorePopuVideo;
    /**
     * 连麦 -- 文本
     */
    private TextView tvLiveBottomMorePopuLine;
    /**
     * 连麦 -- 提示
     */
    private View vLiveBottomMorePopuLineTip;
    /**
     * 私聊 -- 文本
     */
    private TextView tvLiveBottomMorePopuChat;
    /**
     * 分享
     */
    private TextView tvLiveBottomMorePopuShare;
    /**
     * 私聊 -- 消息提示
     */
    private View vLiveBottomMorePopuChatTip;
    /**
     * 连麦的布局
     */
    private RelativeLayout rlLiveBottomMorePopuLine;
    /**
     * 私聊的布局
     */
    private RelativeLayout rlLiveBottomMorePopuChat;

    @Override
    protected void initListener() {
        // Every field used here is assigned in initView, so initView must run first or these calls
        // throw NullPointerException. The tip views and the two row layouts get no click listener.
        vLiveBottomMorePopuTemp.setOnClickListener(this);
        tvLiveBottomMorePopuVideo.setOnClickListener(this);
        tvLiveBottomMorePopuLine.setOnClickListener(this);
        tvLiveBottomMorePopuChat.setOnClickListener(this);
        tvLiveBottomMorePopuShare.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        vLiveBottomMorePopuTemp = view.findViewById(R.id.v_live_bottom_more_popu_temp);
        tvLiveBottomMorePopuVideo = view.findViewById(R.id.tv_live_bottom_more_popu_video);
        tvLiveBottomMorePopuLine = view.findViewById(R.id.tv_live_bottom_more_popu_line);
        vLiveBottomMorePopuLineTip = view.findViewById(R.id.v_live_bottom_more_popu_line_tip);
        tvLiveBottomMorePopuChat = view.findViewById(R.id.tv_live_bottom_more_popu_chat);
        vLiveBottomMorePopuChatTip = view.findViewById(R.id.v_live_bottom_more_popu_chat_tip);
        tvLiveBottomMorePopuShare = view.findViewById(R.id.tv_live_bottom_more_popu_share);
        rlLiveBottomMorePopuLine = view.findViewById(R.id.rl_live_bottom_more_popu_line);
        rlLiveBottomMorePopuChat = view.findViewById(R.id.rl_live_bottom_more_popu_chat);
    }

    @Override
    protected int getContentViews() {
        return R.layout.popu_live_bottom_more;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each entry sends its type code if a listener is set, then dismisses the popup whether or
        // not one is set; unknown ids are ignored.
        switch (id) {
            //点击取消
            case R.id.v_live_bottom_more_popu_temp:
                dismiss();
                break;
            //视频
            case R.id.tv_live_bottom_more_popu_video:
                if (null != onButtonClickListener) {
                    onButtonClickListener.onItemClick(1);
                }
                dismiss();
                break;
            //连麦
            case R.id.tv_live_bottom_more_popu_line:
                if (null != onButtonClickListener) {
                    onButtonClickListener.onItemClick(2);
                }
                dismiss();
                break;
            //私聊
            case R.id.tv_live_bottom_more_popu_chat:
                if (null != onButtonClickListener) {
                    onButtonClickListener.onItemClick(3);
                }
                dismiss();
                break;
            //分享
            case R.id.tv_live_bottom_more_popu_share:
                if (null != onButtonClickListener) {
                    onButtonClickListener.onItemClick(4);
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Nothing is loaded here; all state comes in through the setters below.
     */
    @Override
    protected void initData() {

    }


    /**
     * Holds a single listener: setting a new one replaces the old one, and null is allowed because
     * onClick checks before calling it.
     */
    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void setUnReadCount(int count) {
        // Guards against calls made before initView has bound the dot. Any positive count shows
        // the dot, and zero or a negative count hides it.
        if (vLiveBottomMorePopuChatTip == null) {
            return;
        }
        if (count > 0) {
            vLiveBottomMorePopuChatTip.setVisibility(View.VISIBLE);
        } else {
            vLiveBottomMorePopuChatTip.setVisibility(View.GONE);
        }

    }

    /**
     * 是否为回放 隐藏连麦和私聊
     *
     * @param playBack
     */
    public void showIsPlayBack(boolean playBack) {
        //隐藏连麦私聊
        if (playBack) {
            // Unlike setUnReadCount, this has no null check, so initView must have run. The
            // mic-link and chat rows are hidden during playback and shown while live.
            rlLiveBottomMorePopuLine.setVisibility(View.GONE);
            rlLiveBottomMorePopuChat.setVisibility(View.GONE);
            tvLiveBottomMorePopuVideo.setVisibility(View.GONE);
        } else {
            rlLiveBottomMorePopuLine.setVisibility(View.VISIBLE);
            rlLiveBottomMorePopuChat.setVisibility(View.VISIBLE);
            tvLiveBottomMorePopuVideo.setVisibility(View.GONE);
        }
    }

    public interface OnButtonClickListener {

        /**
         * 点击对应按钮
         *
         * @param type 1 视频 2 连麦 3私聊  4 分享
         */
        void onItemClick(int type);
    }

}
