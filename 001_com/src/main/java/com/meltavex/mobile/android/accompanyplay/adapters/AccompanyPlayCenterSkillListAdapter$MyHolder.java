/*
 * Binds one skill bean to a recycled row view. The adapter calls initData2View for each position.
 * It fills the name, regions, price, schedule, order count, voice state, cover, description and
 * tags. It then attaches four listeners that capture this bean and position and call back through
 * the adapter's onItemClickListener. The adapter's context and inflater are shared by every row.
 * Because views are reused, each bind first resets the voice and switch widgets to default before
 * applying the bean's state.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayDateUtils;
import com.obvadex.renren.android.lib.base.utils.DimensionUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.accompanyplay.views.tags.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

class AccompanyPlayCenterSkillListAdapter$MyHolder extends RecyclerView.ViewHolder {

    private ImageView ivItemAccompanyPlaySkillCenterGamePicture;
    private TextView tvItemAccompanyPlaySkillCenterGameName;
    private TextView tvItemAccompanyPlaySkillCenterGameChannel;
    private TextView tvItemAccompanyPlaySkillCenterGameDateWeek;
    private TextView tvItemAccompanyPlaySkillCenterGameDateTime;
    private TextView tvItemAccompanyPlaySkillCenterGameTotalOrder;
    private TextView tvItemAccompanyPlaySkillCenterGamePrice;
    private TextView tvItemAccompanyPlaySkillCenterGamePriceType;
    private RelativeLayout llItemAccompanyPlaySkillCenterGameVoice;
    private TextView tvItemAccompanyPlaySkillCenterGameSign;
    /**
     * Not private, because the tag adapter uses it as the parent when inflating tag views.
     */
    TagFlowLayout tflItemAccompanyPlaySkillCenterGameTags;
    private TextView tvItemAccompanyPlaySkillCenterEdit;
    private Switch stItemAccompanyPlaySkillCenterAcceptStatus;
    /**
     * Not private, because the switch listener updates its text and colour.
     */
    TextView tvItemAccompanyPlaySkillCenterAcceptStatus;
    private ImageView ivItemAccompanyPlaySkillCenterGameVoicePlayVoice;
    private TextView tvItemAccompanyPlaySkillCenterGameVoicePlayVoice;
    /**
     * The owning adapter. It provides context, the inflater, the item list and the click listener.
     */
    final AccompanyPlayCenterSkillListAdapter adapter;

    AccompanyPlayCenterSkillListAdapter$MyHolder(AccompanyPlayCenterSkillListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ivItemAccompanyPlaySkillCenterGamePicture = itemView.findViewById(R.id.iv_item_accompany_play_skill_center_game_picture);
        tvItemAccompanyPlaySkillCenterGameName = itemView.findViewById(R.id.tv_item_accompany_play_skill_center_game_name);
        tvItemAccompanyPlaySkillCenterGameChannel = itemView.findViewById(R.id.tv_item_accompany_play_skill_center_game_channel);
        tvItemAccompanyPlaySkillCenterGameDateWeek = itemView.findViewById(R.id.tv_item_accompany_play_skill_center_game_date_week);
        tvItemAccompanyPlaySkillCenterGameDateTime = itemView.findViewById(R.id.tv_item_accompany_play_skill_center_game_date_time);
        tvItemAccompanyPlaySkillCenterGameTotalOrder = itemView.findViewById(R.id.tv_item_accompany_play_skill_center_game_total_order);
        tvItemAccompanyPlaySkillCenterGamePrice = itemView.findViewById(R.id.tv_item_accompany_play_skill_center_game_price);
        tvItemAccompanyPlaySkillCenterGamePriceType = itemView.findViewById(R.id.tv_item_accompany_play_skill_center_game_price_type);
        llItemAccompanyPlaySkillCenterGameVoice = itemView.findViewById(R.id.ll_item_accompany_play_skill_center_game_voice);
        tvItemAccompanyPlaySkillCenterGameSign = itemView.findViewById(R.id.tv_item_accompany_play_skill_center_game_sign);
        tflItemAccompanyPlaySkillCenterGameTags = itemView.findViewById(R.id.tfl_item_accompany_play_skill_center_game_tags);
        tvItemAccompanyPlaySkillCenterEdit = itemView.findViewById(R.id.tv_item_accompany_play_skill_center_edit);
        stItemAccompanyPlaySkillCenterAcceptStatus = itemView.findViewById(R.id.st_item_accompany_play_skill_center_accept_status);
        tvItemAccompanyPlaySkillCenterAcceptStatus = itemView.findViewById(R.id.tv_item_accompany_play_skill_center_accept_status);
        ivItemAccompanyPlaySkillCenterGameVoicePlayVoice = itemView.findViewById(R.id.iv_item_accompany_play_skill_center_game_voice_play_voice);
        tvItemAccompanyPlaySkillCenterGameVoicePlayVoice = itemView.findViewById(R.id.tv_item_accompany_play_skill_center_game_voice_play_voice);

    }
    /**
     * Joins region names with commas and shows the result through formatEmptyText.
     */
    private void initGamePlatForm(AllPartnerSkillBean.SkillListBean skillListBean){
        String text = "";
        if(skillListBean!=null && !ListUtils.isEmpty(skillListBean.areaList)){
            for(AllPartnerSkillBean.SkillListBean.AreaListBean tagBean:skillListBean.areaList){
                // An empty or null name leaves text empty, so the next name starts the list
                // without a leading comma.
                if(TextUtils.isEmpty(text)){
                    text = tagBean.areaName;
                }else {
                    text+=","+tagBean.areaName;
                    // Example: with regions [A, B, C] the loop gives "A,B等" and stops. With [A, B]
                    // it gives "A,B"; with [A] it gives "A".
                    if(skillListBean.areaList.size()>2){
                        text+="等";
                        break;
                    }
                }
            }
        }
        tvItemAccompanyPlaySkillCenterGameChannel.setText(StringUtils.getInstance().formatEmptyText(text));
    }


    /**
     * Callers must pass a non-null bean. The method reads its fields directly, without a null
     * check.
     */
    public void initData2View(AllPartnerSkillBean.SkillListBean skillListBean, int position) {


        tvItemAccompanyPlaySkillCenterGameName.setText(StringUtils.getInstance().formatEmptyText(skillListBean.skillName));
        //初始化游戏平台
        initGamePlatForm(skillListBean);

        tvItemAccompanyPlaySkillCenterGamePrice.setText(String.valueOf(skillListBean.price));
        // The price unit is shown as "果/" joined to the bean's priceType.
        tvItemAccompanyPlaySkillCenterGamePriceType.setText(StringUtils.getInstance().addText("果/",StringUtils.getInstance().formatEmptyText(skillListBean.priceType)));

        //星期
        tvItemAccompanyPlaySkillCenterGameDateWeek.setText(AccompanyPlayDateUtils.getInstance()
                .formartEditSkillDate2String(AccompanyPlayDateUtils.getInstance()
                        .formartEditSkillDate(skillListBean.scheduleWeek)));
        //可接单时间
        tvItemAccompanyPlaySkillCenterGameDateTime.setText(AccompanyPlayDateUtils.getInstance().formartEditSkillTime2String(
                AccompanyPlayDateUtils.getInstance().formartEditSkillTime(skillListBean.scheduleTime))
                +"可接单");

        tvItemAccompanyPlaySkillCenterGameTotalOrder.setText(StringUtils.getInstance().addText("已接单",String.valueOf(skillListBean.acceptOrderNo),"次"));

        //初始化默认语音状态
        llItemAccompanyPlaySkillCenterGameVoice.setBackgroundResource(R.drawable.shape_accompany_play_bg_330a7bf7_559a48f6);
        // The idle background and closed icon are applied on every bind. Otherwise a recycled view
        // could keep another row's playing state.
        ivItemAccompanyPlaySkillCenterGameVoicePlayVoice.setImageResource(R.drawable.icon_accompany_play_game_voice_close);
        //判断当前语音是否在播放状态
        if(skillListBean.isPlay){
            // Only playing rows load the animated GIF and the highlighted background.
            Glide.with(adapter.context).asGif()
                    .load(R.drawable.icon_accompany_play_game_voice_play)
                    .into(ivItemAccompanyPlaySkillCenterGameVoicePlayVoice);
            llItemAccompanyPlaySkillCenterGameVoice.setBackgroundResource(R.drawable.shape_accompany_play_bg_440a7bf7_559a48f6);
        }
        // Shows the voice length followed by a double-quote mark, for example 15 becomes 15".
        tvItemAccompanyPlaySkillCenterGameVoicePlayVoice.setText(StringUtils.getInstance().addText(String.valueOf(skillListBean.voiceLength),"\""));


        //设置封面
        RoundedCorners roundedCorners= new RoundedCorners(DimensionUtils.instance().dip2px(adapter.context,5));
        // The cover is decoded at 195×155 dp, then centre-cropped and rounded with a 5 dp corner
        // radius, in that order.
        RequestOptions options= new RequestOptions()
                .override(DimensionUtils.instance().dip2px(adapter.context,195),
                        DimensionUtils.instance().dip2px(adapter.context,155))
                .transform(new CenterCrop(),roundedCorners);
        Glide.with(adapter.context)
                .load(skillListBean.backPictureUrl)
                .apply(options)
                .into(ivItemAccompanyPlaySkillCenterGamePicture);


        tvItemAccompanyPlaySkillCenterGameSign.setText(StringUtils.getInstance().formatEmptyText(skillListBean.description));
        //技能标签
        List<String> mValues = new ArrayList<>();
        // Null tag entries are skipped. A null or empty tagList gives an empty tag list.
        if(!ListUtils.isEmpty(skillListBean.tagList)){
            for(AllPartnerSkillBean.SkillListBean.TagListBean tagBean:skillListBean.tagList){
                if (tagBean != null) {
                    mValues.add(StringUtils.getInstance().formatEmptyText(tagBean.tagName));
                }
            }
        }
        // A new tag adapter is set on each bind, so tags from a recycled row never carry over.
        tflItemAccompanyPlaySkillCenterGameTags.setAdapter(new AccompanyPlayCenterSkillListAdapter$MyHolder$1(this, mValues));


        // Listeners are rebuilt on each bind so they capture the current bean and position.
        tvItemAccompanyPlaySkillCenterEdit.setOnClickListener(new AccompanyPlayCenterSkillListAdapter$MyHolder$2(this, position, skillListBean));

        //语音播放
        llItemAccompanyPlaySkillCenterGameVoice.setOnClickListener(new AccompanyPlayCenterSkillListAdapter$MyHolder$3(this, skillListBean, position));
        //接单开关
        stItemAccompanyPlaySkillCenterAcceptStatus.setOnCheckedChangeListener(null);
        // The old listener was removed above, so this reset cannot fire a stale callback for
        // another row. Only an acceptStatus of exactly 1 turns the switch on.
        stItemAccompanyPlaySkillCenterAcceptStatus.setChecked(false);
        tvItemAccompanyPlaySkillCenterAcceptStatus.setText("已关闭接单");
        tvItemAccompanyPlaySkillCenterAcceptStatus.setTextColor(adapter.context.getResources().getColor(R.color.color_B0B0B0));
        if(skillListBean.acceptStatus == 1){
            stItemAccompanyPlaySkillCenterAcceptStatus.setChecked(true);
            tvItemAccompanyPlaySkillCenterAcceptStatus.setText("开启接单");
            tvItemAccompanyPlaySkillCenterAcceptStatus.setTextColor(adapter.context.getResources().getColor(R.color.color_302F33));
        }
        stItemAccompanyPlaySkillCenterAcceptStatus.setOnCheckedChangeListener(null);
        // The listener is attached only after the switch state is set. Binding therefore never
        // reports a code 4 or 5 by itself.
        stItemAccompanyPlaySkillCenterAcceptStatus.setOnCheckedChangeListener(new AccompanyPlayCenterSkillListAdapter$MyHolder$4(this, skillListBean, position));
    }
}
