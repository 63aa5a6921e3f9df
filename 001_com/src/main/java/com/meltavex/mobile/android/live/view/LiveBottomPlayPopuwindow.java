/*
 * Shows a bottom popup of live-room play entries, turns each entry on from a server switch
 * response, and reports which entry was tapped through an index-based listener. initView binds the
 * views and initListener wires them, so initView must run first. initData requests the
 * "entrance_show_switch" info and parses it with Gson. initIsShowPlayIcon then sets entry
 * visibility on the application handler and picks between the scrolling entry row and the
 * empty-text hint. Any tap dismisses the popup before the listener, if set, is told the entry
 * index. A tap on the house-of-cards entry also clears a stored flag that controls the extra
 * ivLiveBottomMorePopuScratchNew image.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.bean.LivePlayIsShowBean;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 直播玩法弹框
 */
public class LiveBottomPlayPopuwindow extends BaseBottomPopupWindow {

    private View vLiveBottomPlayPopuTemp;//占位view
    private ImageView ivLiveBottomPlayClose;//关闭按钮
    private TextView tvLiveBottomPlayEmptyText;//无内容时的提示
    private HorizontalScrollView hsLiveBottomPlay;//滚动的玩法布局
    private ImageView ivLiveBottomMorePopuScratch;//刮刮卡
    private ImageView ivLiveBottomMorePopuTreasureChest;//宝箱
    private ImageView ivLiveBottomMorePopuHouseOfCards;//纸牌屋
    //是否显示空view
    private boolean isShowEmptyView = true;
    private ImageView ivLiveBottomMorePopuTreasureHunt;
    private ImageView ivLiveBottomMorePopuTurntable;
    /**
     * Shown only when the house-of-cards switch is "1" and SettingManager.isShowScratchNew() is
     * true; it gets no click listener, so it is display only.
     */
    private ImageView ivLiveBottomMorePopuScratchNew;
    private ImageView ivLiveBottomMorePopuGashapon;

    public LiveBottomPlayPopuwindow(Context context) {
        super(context);
    }

    @Override
    protected int getContentViews() {
        return R.layout.popu_live_bottom_play;
    }

    @Override
    protected void initView(View contentView) {
        // These fields are null until this runs, so initListener and initIsShowPlayIcon depend on
        // initView having run first.
        vLiveBottomPlayPopuTemp = contentView.findViewById(R.id.v_live_bottom_play_popu_temp);
        ivLiveBottomPlayClose = contentView.findViewById(R.id.iv_live_bottom_play_close);
        tvLiveBottomPlayEmptyText = contentView.findViewById(R.id.tv_live_bottom_play_empty_text);
        hsLiveBottomPlay = contentView.findViewById(R.id.hs_live_bottom_play);
        //刮刮卡
        ivLiveBottomMorePopuScratch = contentView.findViewById(R.id.iv_live_bottom_more_popu_scratch);
        //宝箱
        ivLiveBottomMorePopuTreasureChest = contentView.findViewById(R.id.iv_live_bottom_more_popu_treasure_chest);
        //纸牌屋
        ivLiveBottomMorePopuHouseOfCards = contentView.findViewById(R.id.iv_live_bottom_more_popu_house_of_cards);
        //探宝
        ivLiveBottomMorePopuTreasureHunt = contentView.findViewById(R.id.iv_live_bottom_more_popu_treasure_hunt);
        //转盘
        ivLiveBottomMorePopuTurntable = contentView.findViewById(R.id.iv_live_bottom_more_popu_turntable);
        //刮刮乐new
        ivLiveBottomMorePopuScratchNew = contentView.findViewById(R.id.iv_live_bottom_more_popu_scratch_new);
        //扭蛋机
        ivLiveBottomMorePopuGashapon = contentView.findViewById(R.id.iv_live_bottom_more_popu_gashapon);
    }

    @Override
    protected void initListener() {
        // The placeholder view and the close button have no case in onClick, so tapping them only
        // dismisses the popup.
        vLiveBottomPlayPopuTemp.setOnClickListener(this);
        ivLiveBottomPlayClose.setOnClickListener(this);
        ivLiveBottomMorePopuScratch.setOnClickListener(this);
        ivLiveBottomMorePopuTreasureChest.setOnClickListener(this);
        ivLiveBottomMorePopuTreasureHunt.setOnClickListener(this);
        ivLiveBottomMorePopuTurntable.setOnClickListener(this);
        ivLiveBottomMorePopuGashapon.setOnClickListener(this);
        ivLiveBottomMorePopuHouseOfCards.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The result arrives in the callback; entries change only when Methods.noError accepts the
        // response, otherwise the popup keeps whatever visibility the layout gave it.
        ServiceProvider.getSwitchInfo(false, "all_switch_info", "entrance_show_switch", new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                if (Methods.noError(iNetRequest, jsonObject)) {
                    Log.logMessage("返回的配置数据",jsonObject.toString());
                    LivePlayIsShowBean livePlayIsShowBean = null;
                    // A parse failure is printed and leaves the bean null, so initIsShowPlayIcon
                    // is skipped and nothing is toggled.
                    try {
                        livePlayIsShowBean = new Gson().fromJson(jsonObject.toString(), LivePlayIsShowBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (livePlayIsShowBean != null) {
                        initIsShowPlayIcon(livePlayIsShowBean);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the switch, so every tap, including unmatched ids, closes the
        // popup before any listener call.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_live_bottom_more_popu_scratch://刮刮卡
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(1);
                }
                break;
            case R.id.iv_live_bottom_more_popu_treasure_chest://宝箱
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(2);
                }
                break;
            case R.id.iv_live_bottom_more_popu_treasure_hunt:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(3);
                }
                break;
            case R.id.iv_live_bottom_more_popu_turntable:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(4);
                }
                break;
            case R.id.iv_live_bottom_more_popu_gashapon:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(5);
                }
                break;
            case R.id.iv_live_bottom_more_popu_house_of_cards://纸牌屋
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(0);
                    // The extra image is hidden and the stored flag set to false, so later popups
                    // skip it at the isShowScratchNew() check; both steps run only when a listener
                    // is set.
                    ivLiveBottomMorePopuScratchNew.setVisibility(View.GONE);
                    SettingManager.getInstance().setShowScratchNew(false);
                }
                break;
        }
    }

    private void initIsShowPlayIcon(LivePlayIsShowBean livePlayIsShowBean) {
        // Posting to the application handler puts the view changes on that handler's thread
        // instead of running them directly inside the network callback.
        RenrenApplication.getApplicationHandler().post(() -> {
            if (livePlayIsShowBean.content != null) {
                // A field counts as on only when it equals "1" exactly; for example "1" shows the
                // scratch card, while null, "", "0" or "true" leave it as it was.
                if (!TextUtils.isEmpty(livePlayIsShowBean.content.is_scratch_card_show) && livePlayIsShowBean.content.is_scratch_card_show.equals("1")) {
                    ivLiveBottomMorePopuScratch.setVisibility(View.VISIBLE);
                    // isShowEmptyView only ever changes from true to false, so one enabled entry
                    // is enough to choose the scrolling row.
                    isShowEmptyView = false;
                }
                if (!TextUtils.isEmpty(livePlayIsShowBean.content.is_zhipaiwu_show) && livePlayIsShowBean.content.is_zhipaiwu_show.equals("1")) {
                    ivLiveBottomMorePopuHouseOfCards.setVisibility(View.VISIBLE);
                    isShowEmptyView = false;
             	    // The extra image needs both the house-of-cards switch and the stored setting;
             	    // with the switch off it stays hidden even if the setting is true.
             	    if (SettingManager.getInstance().isShowScratchNew()) {
						ivLiveBottomMorePopuScratchNew.setVisibility(View.VISIBLE);
					}
                }
                if (!TextUtils.isEmpty(livePlayIsShowBean.content.is_treasure_chest_show) && livePlayIsShowBean.content.is_treasure_chest_show.equals("1")) {
                    ivLiveBottomMorePopuTreasureChest.setVisibility(View.VISIBLE);
                    isShowEmptyView = false;
                }
                if (!TextUtils.isEmpty(livePlayIsShowBean.content.is_treasure_hunt_show) && livePlayIsShowBean.content.is_treasure_hunt_show.equals("1")) {
                    ivLiveBottomMorePopuTreasureHunt.setVisibility(View.VISIBLE);
                    isShowEmptyView = false;
                }
                if (!TextUtils.isEmpty(livePlayIsShowBean.content.is_turntable_show) && livePlayIsShowBean.content.is_turntable_show.equals("1")) {
                    ivLiveBottomMorePopuTurntable.setVisibility(View.VISIBLE);
                    isShowEmptyView = false;
                }
                if (!TextUtils.isEmpty(livePlayIsShowBean.content.is_blind_box_show) && livePlayIsShowBean.content.is_blind_box_show.equals("1")) {
                    ivLiveBottomMorePopuGashapon.setVisibility(View.VISIBLE);
                    isShowEmptyView = false;
                }
            }
            // When content is null or no field equals "1", the flag stays true: the empty hint is
            // shown and the scroll row hidden.
            if (isShowEmptyView) {
                tvLiveBottomPlayEmptyText.setVisibility(View.VISIBLE);
                hsLiveBottomPlay.setVisibility(View.GONE);
            } else {
                tvLiveBottomPlayEmptyText.setVisibility(View.GONE);
                hsLiveBottomPlay.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 设置点击底部操作按钮的监听
     */
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        /**
         * 点击按钮
         *
         * @param type 类型 0:纸牌屋，1:刮刮卡，2:宝箱，3:探宝，4:转盘，5:扭蛋机
         */
        void onItemClick(int type);
    }

    /**
     * Only one listener is kept, and a later call replaces it; with null, taps still dismiss but
     * report nothing.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
