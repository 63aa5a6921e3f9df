/*
 * Builds the bottom "more" popup of a live room. initView binds the entry views, and initListener
 * routes all their taps to this popup's onClick. onClick dismisses the popup and reports a numeric
 * index to the registered OnButtonClickListener. initData asks a remote key-value config for
 * entrance switches and, once the answer is parsed, posts a task that turns on the game entries
 * the config enables. setPkState lets the host swap the anchor-line entry for a placeholder
 * according to the link PK state; initListener reads fields set by initView, so initView has to
 * run first.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.bean.LivePlayIsShowBean;
import com.meltavex.mobile.android.live.recorder.LivePlayerLinkManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 直播屏幕底部 更多 弹出框布局
 */

public class RecordLiveBottomPlayPopuwindow extends BaseBottomPopupWindow {

    //主播连线对应view
    private TextView tvRecordLiveBottomMorePopuAnchorLine;
    //占位View
    private View vRecordLiveBottomPlayPopuTemp;
    //占位TextView
    private TextView tvRecordLiveBottomMorePopuTempMore;
    //星光PK对用View
    private TextView tvRecordLiveBottomMorePopuStarlightPk;
    //赠送金币view
    private TextView tvRecordLiveBottomMorePopuSendMoney;
    //竞猜歌词view
    private TextView tvRecordLiveBottomMorePopuGuessLyrics;
    //刮刮卡view
    private ImageView ivRecordLiveBottomMorePopuScratch;
    //宝藏箱view
    private ImageView ivRecordLiveBottomMorePopuTreasureChest;
    //宝藏猎人view
    private ImageView ivRecordLiveBottomMorePopuTreasureHunt;
    //纸牌屋view
    private ImageView ivRecordLiveBottomMorePopuHouseOfCards;
    //纸牌屋左上角心的icon
    private ImageView ivRecordLiveBottomMorePopuScratchNew;
    //福利屋beg转盘
    private ImageView ivRecordLiveBottomMorePopuTurntable;
    //福利屋盲盒
    private ImageView ivRecordLiveBottomMorePopuGashapon;
    //接口回调
    private OnButtonClickListener onButtonClickListener;

    /**
     * Adds nothing to the base constructor; every view field stays null until initView runs.
     */
    public RecordLiveBottomPlayPopuwindow(Context context) {
        super(context);
    }

    @Override
    protected int getContentViews() {
        // Layout that initView searches by id; any id used there that is absent from it leaves the
        // matching field null.
        return R.layout.popu_record_live_bottom_play;
    }

    @Override
    protected void initData() {
        // Requests the entrance_show_switch key of the all_switch_info group; the answer comes
        // back through the wrapper's onSuccess, and until then the game entries keep whatever
        // visibility initView found.
        ServiceProvider.getKvConfig(false, "all_switch_info", "entrance_show_switch", new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                // Only a response that Methods.noError accepts is parsed; any other response
                // leaves every entry as it is.
                if (Methods.noError(iNetRequest, jsonObject)) {
                    Log.d("返回的配置数据", jsonObject.toString());

                    LivePlayIsShowBean bean = null;
                    // The whole response JSON is mapped onto LivePlayIsShowBean; a parse exception
                    // is printed and swallowed, bean stays null and no entry is changed.
                    try {
                        bean = new Gson().fromJson(jsonObject.toString(), LivePlayIsShowBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        initIsShowPlayIcon(bean);
                    }
                }
            }
        });
    }

    private void initIsShowPlayIcon(LivePlayIsShowBean livePlayIsShowBean) {
        // The view changes are posted to the application handler instead of being made inside the
        // network callback, so they run on that handler's thread.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                LivePlayIsShowBean.ContentBean content = livePlayIsShowBean.content;
                // A missing content block means no entry changes at all.
                if (content != null) {
                    // Only the exact string "1" shows an entry; "true", "01" or a blank value
                    // leave it unchanged. The heart badge can appear only together with the house
                    // of cards, and only when SettingManager.getInstance().shouldShowHouseOfCardsNewBadge() is true.
                    if (!TextUtils.isEmpty(content.is_zhipaiwu_show)) {
                        if (livePlayIsShowBean.content.is_zhipaiwu_show.equals("1")) {
                            ivRecordLiveBottomMorePopuHouseOfCards.setVisibility(View.VISIBLE);
                            if (SettingManager.getInstance().shouldShowHouseOfCardsNewBadge()) {
                                ivRecordLiveBottomMorePopuScratchNew.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // This check and each one after it only ever set VISIBLE, never GONE, so a
                    // repeated config fetch can add entries but never removes one.
                    if (!TextUtils.isEmpty(livePlayIsShowBean.content.is_scratch_card_show)) {
                        if (livePlayIsShowBean.content.is_scratch_card_show.equals("1")) {
                            ivRecordLiveBottomMorePopuScratch.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(livePlayIsShowBean.content.is_treasure_chest_show)) {
                        if (livePlayIsShowBean.content.is_treasure_chest_show.equals("1")) {
                            ivRecordLiveBottomMorePopuTreasureChest.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(livePlayIsShowBean.content.is_treasure_hunt_show)) {
                        if (livePlayIsShowBean.content.is_treasure_hunt_show.equals("1")) {
                            ivRecordLiveBottomMorePopuTreasureHunt.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(livePlayIsShowBean.content.is_turntable_show)) {
                        if (livePlayIsShowBean.content.is_turntable_show.equals("1")) {
                            ivRecordLiveBottomMorePopuTurntable.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(livePlayIsShowBean.content.is_blind_box_show)) {
                        if (livePlayIsShowBean.content.is_blind_box_show.equals("1")) {
                            ivRecordLiveBottomMorePopuGashapon.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Each view listed here uses this popup as its click listener, so these taps all end in
        // onClick; the placeholder view has no case there and only dismisses the popup.
        vRecordLiveBottomPlayPopuTemp.setOnClickListener(this);
        tvRecordLiveBottomMorePopuAnchorLine.setOnClickListener(this);
        tvRecordLiveBottomMorePopuStarlightPk.setOnClickListener(this);
        tvRecordLiveBottomMorePopuSendMoney.setOnClickListener(this);
        tvRecordLiveBottomMorePopuGuessLyrics.setOnClickListener(this);
        ivRecordLiveBottomMorePopuScratch.setOnClickListener(this);
        ivRecordLiveBottomMorePopuTreasureChest.setOnClickListener(this);
        ivRecordLiveBottomMorePopuTreasureHunt.setOnClickListener(this);
        ivRecordLiveBottomMorePopuTurntable.setOnClickListener(this);
        ivRecordLiveBottomMorePopuGashapon.setOnClickListener(this);
        ivRecordLiveBottomMorePopuHouseOfCards.setOnClickListener(this);

    }

    @Override
    protected void initView(View view) {
        // Binds the fields that initListener, initIsShowPlayIcon and setPkState dereference; a
        // wrong id leaves its field null.
        vRecordLiveBottomPlayPopuTemp = view.findViewById(R.id.v_record_live_bottom_play_popu_temp);
        tvRecordLiveBottomMorePopuAnchorLine = view.findViewById(R.id.tv_record_live_bottom_more_popu_anchor_line);
        tvRecordLiveBottomMorePopuStarlightPk = view.findViewById(R.id.tv_record_live_bottom_more_popu_starlight_pk);
        tvRecordLiveBottomMorePopuSendMoney = view.findViewById(R.id.tv_record_live_bottom_more_popu_send_money);
        tvRecordLiveBottomMorePopuGuessLyrics = view.findViewById(R.id.tv_record_live_bottom_more_popu_guess_lyrics);
        ivRecordLiveBottomMorePopuScratch = view.findViewById(R.id.iv_record_live_bottom_more_popu_scratch);
        ivRecordLiveBottomMorePopuTreasureChest = view.findViewById(R.id.iv_record_live_bottom_more_popu_treasure_chest);
        ivRecordLiveBottomMorePopuTreasureHunt = view.findViewById(R.id.iv_record_live_bottom_more_popu_treasure_hunt);
        ivRecordLiveBottomMorePopuHouseOfCards = view.findViewById(R.id.iv_record_live_bottom_more_popu_house_of_cards);
        ivRecordLiveBottomMorePopuTurntable = view.findViewById(R.id.iv_record_live_bottom_more_popu_turntable);
        ivRecordLiveBottomMorePopuScratchNew = view.findViewById(R.id.iv_record_live_bottom_more_popu_scratch_new);
        tvRecordLiveBottomMorePopuTempMore = view.findViewById(R.id.tv_record_live_bottom_more_popu_temp_more);
        ivRecordLiveBottomMorePopuGashapon = view.findViewById(R.id.iv_record_live_bottom_more_popu_gashapon);
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes before the switch, so every tap closes the popup, including the
        // placeholder, any id without a case, and taps made while no listener is set.
        dismiss();
        // Each case maps a view id to the index documented on OnButtonClickListener; the listener
        // is null-checked in each case because it is optional and set through a separate setter.
        switch (v.getId()) {
            //主播连线
            case R.id.tv_record_live_bottom_more_popu_anchor_line://主播连线
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(1);
                }

                break;
            case R.id.tv_record_live_bottom_more_popu_starlight_pk://星光PK
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(2);
                }
                break;
            case R.id.tv_record_live_bottom_more_popu_send_money://赠送金币
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(3);
                }
                break;
            case R.id.tv_record_live_bottom_more_popu_guess_lyrics://竞猜歌词
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(4);
                }
                break;
            case R.id.iv_record_live_bottom_more_popu_scratch://刮刮乐
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(5);
                }
                break;
            case R.id.iv_record_live_bottom_more_popu_treasure_chest://宝藏箱
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(6);
                }
                break;
            case R.id.iv_record_live_bottom_more_popu_treasure_hunt://宝藏猎人
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(7);
                }
                break;
            case R.id.iv_record_live_bottom_more_popu_turntable://转盘
                if (onButtonClickListener != null) {
                    onButtonClickListener.onItemClick(8);
                }
                break;
            case R.id.iv_record_live_bottom_more_popu_gashapon://盲盒
                if (onButtonClickListener != null) {
                    // The blind box reports 10, not 9; the receiver gets exactly the numbers
                    // written in this switch, so any change here must be matched on its side.
                    onButtonClickListener.onItemClick(10);
                }
                break;
            case R.id.iv_record_live_bottom_more_popu_house_of_cards://纸牌屋
                if (onButtonClickListener != null) {
                    // setShowHouseOfCardsNewBadge(false) is called and the heart badge hidden only when a listener exists.
                    // Without a listener the tap dismisses the popup and the badge stays.
                    onButtonClickListener.onItemClick(0);
                    // Clearing the stored flag keeps shouldShowHouseOfCardsNewBadge false on later
                    // config loads, so the heart does not come back when initIsShowPlayIcon runs
                    // again.
                    SettingManager.getInstance().setShowHouseOfCardsNewBadge(false);
                    ivRecordLiveBottomMorePopuScratchNew.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        // Replaces any earlier listener; passing null turns every tap into a plain dismiss.
        this.onButtonClickListener = onButtonClickListener;
    }

    public void setPkState(int lineLivePkState) {
        // Does nothing while any of the three views is still null, as before initView, so such a
        // call has no lasting effect.
        if (tvRecordLiveBottomMorePopuAnchorLine != null && tvRecordLiveBottomMorePopuStarlightPk != null &&
                tvRecordLiveBottomMorePopuTempMore != null) {
            // Only STATE_ACTIVE hides the anchor-line entry and shows the placeholder text in its
            // place; every other state value restores the anchor-line entry. The starlight PK view
            // is null-checked but its visibility is not changed here.
            if (lineLivePkState == LivePlayerLinkManager.STATE_ACTIVE) {
                tvRecordLiveBottomMorePopuAnchorLine.setVisibility(View.GONE);
                tvRecordLiveBottomMorePopuTempMore.setVisibility(View.VISIBLE);
            } else {
                tvRecordLiveBottomMorePopuAnchorLine.setVisibility(View.VISIBLE);
                tvRecordLiveBottomMorePopuTempMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by whoever hosts the popup; it receives one call per handled tap, made after the
     * popup has already been dismissed.
     */
    public interface OnButtonClickListener {
        /**
         * @param index 当前按钮的位置  1-主播连线 2-星光PK 3-赠送金币 4-竞猜歌词
         *              5-刮刮乐 6-宝藏箱 7-宝藏猎人 8-转盘 10-盲盒 0-纸牌屋
         */
        void onItemClick(int index);
    }
}
