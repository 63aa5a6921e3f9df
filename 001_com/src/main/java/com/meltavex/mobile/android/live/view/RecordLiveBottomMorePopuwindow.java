/*
 * Builds the bottom "more" menu popup for the live broadcast page. It inflates
 * popu_record_live_bottom_more and binds each option view in initView. Every click goes through
 * the single onClick handler. Each option except network detection closes the popup and reports a
 * fixed integer type to the OnButtonClickListener set by the host, and the host decides what the
 * action does. Network detection is handled inside the popup with a dialog created on first use.
 * The host can also toggle the chat unread marker through setUnReadCount and get the line marker
 * view.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.NetwokDetectionDialog;

/**
 * 开播页面底部 更多选项的popwindow
 */
public class RecordLiveBottomMorePopuwindow extends BaseBottomPopupWindow {

    /** 翻转摄像头 */
    private static final int TYPE_BUTTON_CAMERA = 1;

    /** 字体大小 */
    private static final int TYPE_BUTTON_TEXT_SIZE = 2;

    /** 功能 美颜 */
    private static final int TYPE_BUTTON_FUNCTION_BEAUTY = 3;

    /** 录屏 */
    private static final int TYPE_BUTTON_FUNCTION_SCREEN_RECORD = 4;

    /** 前置公告 */
    private static final int TYPE_BUTTON_FUNCTION_NOTICE = 5;

    /** 私信 */
    private static final int TYPE_BUTTON_FUNCTION_CHAT = 6;

    /** 线路 */
    private static final int TYPE_BUTTON_FUNCTION_LINE = 7;

    /** 粉丝团 */
    private static final int TYPE_BUTTON_TEXT_FANS_GROUP = 8;

    /** 宝箱 */
    private static final int TYPE_BUTTON_TEXT_TREASURE = 9;

    /**
     * Receives the option type codes from onClick. It may stay null, in which case each option
     * only closes the popup.
     */
    private OnButtonClickListener onButtonClickListener;
    /**
     * This view is wired like the options, but its id matches no case in onClick, so tapping it
     * only dismisses the popup and reports nothing.
     */
    private View vLiveBottomMorePopuTemp;
    private TextView tvRecordLiveBottomMorePopuCamera;
    private TextView tvRecordLiveBottomMorePopuTextSize;
    private TextView tvRecordLiveBottomMorePopuBeauty;
    private TextView tvRecordLiveBottomMorePopuScreenRecord;
    private TextView tvRecordLiveBottomMorePopuNotice;
    private TextView tvRecordLiveBottomMorePopuChat;
    /**
     * Unread marker next to the chat option; its visibility is changed only through
     * setUnReadCount.
     */
    private View vRecordLiveBottomMorePopuChatTip;
    private TextView tvRecordLiveBottomMorePopuLine;
    /**
     * Marker next to the line option. This class never changes its visibility and only hands it
     * out through getCircleImageView.
     */
    private View vRecordLiveBottomMorePopuLineTip;
    private TextView tvRecordLiveBottomMorePopuFansGroup;
    private TextView tvRecordLiveBottomMorePopupTreasure;

    /** 网络侦测 */
    private NetwokDetectionDialog netwokDetectionDialog;

    public RecordLiveBottomMorePopuwindow(Context context) {
        super(context);
    }

    @Override
    protected int getContentViews() {
        // The base popup inflates this layout. Every id looked up in initView must exist in it,
        // because findViewById returns null for a missing id and initListener would then throw on
        // setOnClickListener.
        return R.layout.popu_record_live_bottom_more;
    }

    @Override
    protected void initView(View viewContentView) {
        // Binds every option view from the inflated layout. initListener and setUnReadCount depend
        // on these fields being set here first.
        vLiveBottomMorePopuTemp = viewContentView.findViewById(R.id.v_live_bottom_more_popu_temp);
        tvRecordLiveBottomMorePopuCamera = (TextView) viewContentView.findViewById(R.id.tv_record_live_bottom_more_popu_camera);
        tvRecordLiveBottomMorePopuTextSize = (TextView) viewContentView.findViewById(R.id.tv_record_live_bottom_more_popu_text_size);
        tvRecordLiveBottomMorePopuBeauty = (TextView) viewContentView.findViewById(R.id.tv_record_live_bottom_more_popu_beauty);
        tvRecordLiveBottomMorePopuScreenRecord = (TextView) viewContentView.findViewById(R.id.tv_record_live_bottom_more_popu_screen_record);
        tvRecordLiveBottomMorePopuNotice = (TextView) viewContentView.findViewById(R.id.tv_record_live_bottom_more_popu_notice);
        tvRecordLiveBottomMorePopuChat = (TextView) viewContentView.findViewById(R.id.tv_record_live_bottom_more_popu_chat);
        vRecordLiveBottomMorePopuChatTip = viewContentView.findViewById(R.id.v_record_live_bottom_more_popu_chat_tip);
        tvRecordLiveBottomMorePopuLine = (TextView) viewContentView.findViewById(R.id.tv_record_live_bottom_more_popu_line);
        vRecordLiveBottomMorePopuLineTip = viewContentView.findViewById(R.id.v_record_live_bottom_more_popu_line_tip);

        tvRecordLiveBottomMorePopuFansGroup = (TextView) viewContentView.findViewById(R.id.tv_record_live_bottom_more_popu_fans_group);

        tvRecordLiveBottomMorePopupTreasure = (TextView) viewContentView.findViewById(R.id.tv_record_live_bottom_more_popup_treasure);
        // The treasure option is hidden by default and shown only if the global flag is set when
        // the views are bound. A later change of Variables.isShowTreasureBox is not reflected
        // while this view exists.
        tvRecordLiveBottomMorePopupTreasure.setVisibility(View.GONE);
        if (Variables.isShowTreasureBox) {
            tvRecordLiveBottomMorePopupTreasure.setVisibility(View.VISIBLE);
        }

        // Network detection gets its listener here rather than in initListener. It is not kept in
        // a field, since onClick only needs its id.
        viewContentView.findViewById(R.id.tv_network_detection).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Assumes initView has already run, otherwise these fields are null. All options share
        // this popup as their single click handler.
        vLiveBottomMorePopuTemp.setOnClickListener(this);
        tvRecordLiveBottomMorePopuCamera.setOnClickListener(this);
        tvRecordLiveBottomMorePopuTextSize.setOnClickListener(this);
        tvRecordLiveBottomMorePopuBeauty.setOnClickListener(this);
        tvRecordLiveBottomMorePopuScreenRecord.setOnClickListener(this);
        tvRecordLiveBottomMorePopuNotice.setOnClickListener(this);
        tvRecordLiveBottomMorePopuChat.setOnClickListener(this);
        tvRecordLiveBottomMorePopuLine.setOnClickListener(this);
        tvRecordLiveBottomMorePopuFansGroup.setOnClickListener(this);
        tvRecordLiveBottomMorePopupTreasure.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every tap closes the menu before any action runs, including the
        // background view and network detection.
        dismiss();
        // Maps the tapped view id to a type code: tapping the camera option reports 1, and the
        // treasure option reports 9. Ids not listed fall to default and only close the popup.
        switch (v.getId()) {
            case R.id.tv_record_live_bottom_more_popu_beauty://美颜
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(TYPE_BUTTON_FUNCTION_BEAUTY);
                }
                break;
            case R.id.tv_network_detection://网络侦测
                // The dialog is created once with the popup's context and reused on later taps.
                if (netwokDetectionDialog == null) {
                    netwokDetectionDialog = new NetwokDetectionDialog(context);
                }
                netwokDetectionDialog.show();
                break;
            case R.id.tv_record_live_bottom_more_popu_camera://摄像头翻转
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(TYPE_BUTTON_CAMERA);
                }
                break;
            case R.id.tv_record_live_bottom_more_popu_text_size://字体大小
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(TYPE_BUTTON_TEXT_SIZE);
                }
                break;
            case R.id.tv_record_live_bottom_more_popu_screen_record://录屏
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(TYPE_BUTTON_FUNCTION_SCREEN_RECORD);
                }
                break;
            case R.id.tv_record_live_bottom_more_popu_notice://前置公告
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(TYPE_BUTTON_FUNCTION_NOTICE);
                }
                break;
            case R.id.tv_record_live_bottom_more_popu_chat://私信
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(TYPE_BUTTON_FUNCTION_CHAT);
                }
                break;
            case R.id.tv_record_live_bottom_more_popu_line://线路
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(TYPE_BUTTON_FUNCTION_LINE);
                }
                break;
            case R.id.tv_record_live_bottom_more_popu_fans_group://粉丝团
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(TYPE_BUTTON_TEXT_FANS_GROUP);
                }
                break;
            case R.id.tv_record_live_bottom_more_popup_treasure://礼物宝箱
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(TYPE_BUTTON_TEXT_TREASURE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 对外用的监听器
     */
    public interface OnButtonClickListener {
        /**
         * type is one of the type codes 1 to 9 that onClick sends.
         */
        void onItemClick(int type);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Returns the marker next to the line option so the host can control it directly. It is null
     * before initView runs.
     */
    public View getCircleImageView() {
        return vRecordLiveBottomMorePopuLineTip;
    }

    public void setUnReadCount(int count) {
        // Guards against calls made before initView has bound the chat marker, which would
        // otherwise throw.
        if (null == vRecordLiveBottomMorePopuChatTip) {
            return;
        }
        // Any positive count shows the marker (a count of 3 shows it). A count of 0 or below hides
        // it.
        if (count > 0) {
            vRecordLiveBottomMorePopuChatTip.setVisibility(View.VISIBLE);
        } else {
            vRecordLiveBottomMorePopuChatTip.setVisibility(View.GONE);
        }
    }

}
