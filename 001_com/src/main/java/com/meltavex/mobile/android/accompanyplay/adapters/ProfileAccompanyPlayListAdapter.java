/*
 * RecyclerView adapter that shows a profile's skill cards: name, platforms, price, weekly
 * schedule, order count, a voice clip button, a cover image, a description and tags. Each bean's
 * isPlay flag drives how the voice button looks; the adapter only changes these flags and rebinds,
 * while the listener does the actual playback. Clicks go to OnItemClickListener with clickType 1
 * for the card, 2 to start the voice clip and 3 to stop it. On the start path every flag is
 * cleared before one is set, so that path leaves a single row playing. clearOtherStatus and
 * setPlayStatus let the caller reset flags, for example when playback ends.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.meltavex.mobile.android.accompanyplay.utils.PlayVoiceUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.accompanyplay.views.tags.FlowLayout;
import com.meltavex.mobile.android.accompanyplay.views.tags.TagAdapter;
import com.meltavex.mobile.android.accompanyplay.views.tags.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ProfileAccompanyPlayListAdapter extends RecyclerView.Adapter<ProfileAccompanyPlayListAdapter.ViewHolder>{

    Context context;
    LayoutInflater mInflater;
    /** 陪玩技能数据 */
    List<AllPartnerSkillBean.SkillListBean> skillList;
    /**
     * 列表的监听器
     */
    OnItemClickListener onItemClickListener;

    public ProfileAccompanyPlayListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 清除其他播放状态
     */
    public void clearOtherStatus(){
        // Does nothing, not even a refresh, when the list is null or empty.
        if(!ListUtils.isEmpty(skillList)){
            for(AllPartnerSkillBean.SkillListBean skillListBean:skillList){
                skillListBean.isPlay =false;
            }
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(skillList) ? 0 :skillList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int pos) {
        final int position = pos;
        // The position is passed along so the click handlers can index skillList and report it
        // back to the listener.
        viewHolder.initData2View(skillList.get(position),position);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_profile_accompany_play_list,
                viewGroup, false
        );
        return new ViewHolder(this,view);
    }

    /**
     * 绑定数据
     * @param skillList
     */
    public void setData(List<AllPartnerSkillBean.SkillListBean> skillList) {
        this.skillList = skillList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 根据位置停止播放状态
     * @param position
     */
    public void setPlayStatus(int position){
        // Only an empty list is guarded: position must be a valid index into the current list.
        if(!ListUtils.isEmpty(skillList)){
            skillList.get(position).isPlay=false;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
       /**
        * Static holder, so it keeps the adapter to reach its context, inflater, list and listener.
        */
       final ProfileAccompanyPlayListAdapter adapter;
        /**
        item展示的布局
         */
        private ConstraintLayout clItemProfileAccompanyPlayList;
        /**
         * 游戏图片
         */
        private ImageView ivItemProfileAccompanyPlayListGamePicture;
        /**
         * 游戏的名称
         */

        private TextView tvItemProfileAccompanyPlayListGameName;
        /** 游戏的渠道 */
        private TextView tvItemProfileAccompanyPlayListGameChannel;
        /** 价钱的计量单位 */
        private TextView tvItemProfileAccompanyPlayListGamePriceCompany;
        /** 课程钱 */
        private TextView tvItemProfileAccompanyPlayListGamePrice;
        /** 课程周几能接单文案 */
        private TextView tvItemProfileAccompanyPlayListGameDateWeek;
        /** 可接单时间段文案 */
        private TextView tvItemProfileAccompanyPlayListGameDateTime;
        /** 已接单的次数 */
        private TextView tvItemProfileAccompanyPlayListGameTotalOrder;
        /** 技能介绍语音  */
        private RelativeLayout llItemProfileAccompanyPlayListGameVoice;
        /** 语音的图标  */
        private ImageView tvItemProfileAccompanyPlayListVoiceIcon;
        /** 语音的长度 */
        private TextView tvItemProfileAccompanyPlayListVoiceLength;
        /** 技能的介绍 */
        private TextView tvItemProfileAccompanyPlayListGameSign;
        /** 游戏的标签 */
        TagFlowLayout tflItemProfileAccompanyPlayListGameTags;

        public ViewHolder(ProfileAccompanyPlayListAdapter myAdapter,View view){
            super(view);
            adapter = myAdapter;
            clItemProfileAccompanyPlayList = view.findViewById(R.id.cl_item_profile_accompany_play_list);
            ivItemProfileAccompanyPlayListGamePicture = view.findViewById(R.id.iv_item_profile_accompany_play_list_game_picture);
            tvItemProfileAccompanyPlayListGameName= view.findViewById(R.id.tv_item_profile_accompany_play_list_game_name);
            tvItemProfileAccompanyPlayListGameChannel = view.findViewById(R.id.tv_item_profile_accompany_play_list_game_channel);
            tvItemProfileAccompanyPlayListGamePriceCompany = view.findViewById(R.id.tv_item_profile_accompany_play_list_game_price_company);
            tvItemProfileAccompanyPlayListGamePrice = view.findViewById(R.id.tv_item_profile_accompany_play_list_game_price);
            tvItemProfileAccompanyPlayListGameDateWeek = view.findViewById(R.id.tv_item_profile_accompany_play_list_game_date_week);
            tvItemProfileAccompanyPlayListGameDateTime = view.findViewById(R.id.tv_item_profile_accompany_play_list_game_date_time);
            tvItemProfileAccompanyPlayListGameTotalOrder = view.findViewById(R.id.tv_item_profile_accompany_play_list_game_total_order);
            llItemProfileAccompanyPlayListGameVoice= view.findViewById(R.id.ll_item_profile_accompany_play_list_game_voice);
            tvItemProfileAccompanyPlayListVoiceIcon = view.findViewById(R.id.tv_item_profile_accompany_play_list_voice_icon);
            tvItemProfileAccompanyPlayListVoiceLength = view.findViewById(R.id.tv_item_profile_accompany_play_list_voice_length);
            tvItemProfileAccompanyPlayListGameSign = view.findViewById(R.id.tv_item_profile_accompany_play_list_game_sign);
            tflItemProfileAccompanyPlayListGameTags = view.findViewById(R.id.tfl_item_profile_accompany_play_list_game_tags);

        }

        /**
         * 根据数据源，初始化控件的展示
         *
         * @param bean
         * @param position
         */

        public void initData2View(final AllPartnerSkillBean.SkillListBean bean,final int position) {
            tvItemProfileAccompanyPlayListGameName.setText(StringUtils.getInstance().formatEmptyText(bean.skillName));
            // Fills the channel text from bean.areaList; see initGamePlatForm for how the names
            // are joined.
            initGamePlatForm(bean);
            tvItemProfileAccompanyPlayListGamePrice.setText(String.valueOf(bean.price));
            // The unit text is the fixed prefix "果/" followed by priceType.
            tvItemProfileAccompanyPlayListGamePriceCompany.setText(StringUtils.getInstance().addText("果/",StringUtils.getInstance().formatEmptyText(bean.priceType)));
            // Both schedule texts go through two AccompanyPlayDateUtils steps, first parsing the
            // raw value and then turning it into display text; the time line also gets the "可接单"
            // suffix.
            tvItemProfileAccompanyPlayListGameDateWeek.setText(AccompanyPlayDateUtils.getInstance().formartEditSkillDate2String(AccompanyPlayDateUtils.getInstance().formartEditSkillDate(bean.scheduleWeek)));
            tvItemProfileAccompanyPlayListGameDateTime.setText(AccompanyPlayDateUtils.getInstance().formartEditSkillTime2String(AccompanyPlayDateUtils.getInstance().formartEditSkillTime(bean.scheduleTime))+"可接单");
            tvItemProfileAccompanyPlayListGameTotalOrder.setText(StringUtils.getInstance().addText("已接单",String.valueOf(bean.acceptOrderNo),"次"));
            //播放音频
            PlayVoiceUtils.getInstance().setPlayVoiceStatus(adapter.context,llItemProfileAccompanyPlayListGameVoice,tvItemProfileAccompanyPlayListVoiceIcon,bean.isPlay);
            // The length is shown with a trailing double quote, so a voiceLength of 15 displays as
            // 15".
            tvItemProfileAccompanyPlayListVoiceLength.setText(StringUtils.getInstance().addText(String.valueOf(bean.voiceLength),"\""));
            //设置游戏的图片
            RoundedCorners roundedCorners = new RoundedCorners(DimensionUtils.instance().dip2px(adapter.context, 5));
            RequestOptions options = new RequestOptions()
                    .override(DimensionUtils.instance().dip2px(adapter.context, 195), DimensionUtils.instance().dip2px(adapter.context, 155))
                    .transform(new CenterCrop(),roundedCorners);
            Glide.with(adapter.context).load(bean.backPictureUrl).apply(options).into(ivItemProfileAccompanyPlayListGamePicture);
            //技能的介绍
            tvItemProfileAccompanyPlayListGameSign.setText(StringUtils.getInstance().formatEmptyText(bean.description));
            //游戏的标签信息
            List<String> tags = new ArrayList<String>();
            if(!ListUtils.isEmpty(bean.tagList)){
                for(AllPartnerSkillBean.SkillListBean.TagListBean tag :bean.tagList){
                    if(tag !=null){
                        tags.add(StringUtils.getInstance().formatEmptyText(tag.tagName));
                    }
                }
            }

            // A new TagAdapter is built on each bind. getView inflates each tag view with the flow
            // layout as parent for layout params, without attaching it.
            tflItemProfileAccompanyPlayListGameTags.setAdapter(new TagAdapter<String>(tags) {

                @Override
                public View getView(FlowLayout parent, int position,  String tag) {
                    TextView tv = (TextView) adapter.mInflater.inflate(R.layout.item_profile_accompany_play_list_game_tag_tv,
                            tflItemProfileAccompanyPlayListGameTags, false);
                    tv.setText(tag);
                    return tv;
                }
            });
            //播放音频的监听事件
            llItemProfileAccompanyPlayListGameVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener registered, a tap changes no flags at all.
                    if (adapter.onItemClickListener == null) {
                        return;
                    }
                    // For a playing row, the flag is cleared and type 3 is reported. Otherwise
                    // clearOtherStatus resets every row, this row is set to playing, and type 2 is
                    // reported. In both cases all rows are then rebound.
                    if(bean.isPlay){
                        adapter.skillList.get(position).isPlay = false;
                        adapter.onItemClickListener.onItemClick(position, 3,bean);
                    }else {
                        // clearOtherStatus also resets this row's flag, which is why the flag is
                        // set to true only after it.
                        adapter.clearOtherStatus();
                        adapter.skillList.get(position).isPlay = true;
                        adapter.onItemClickListener.onItemClick(position, 2,bean);
                    }
                    adapter.notifyDataSetChanged();

                }
            });
            clItemProfileAccompanyPlayList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter.onItemClickListener == null) {
                        return;
                    }
                    // A tap on the card body reports type 1 and never touches the play flags.
                    adapter.onItemClickListener.onItemClick(position, 1,bean);
                }
            });
        }
        /**
         * 初始化陪玩的游戏平台
         * @param bean
         */
        private void initGamePlatForm(AllPartnerSkillBean.SkillListBean bean){
            // Joins area names with commas and stops after two names, adding "等" when there are
            // more. For example, [A] gives "A", [A,B] gives "A,B", and [A,B,C,D] gives "A,B等". A
            // null or empty name leaves the first slot open for the next one.
            String plat="";
            if(bean !=null && !ListUtils.isEmpty(bean.areaList)){
                for(AllPartnerSkillBean.SkillListBean.AreaListBean areaItem :bean.areaList){
                    if(TextUtils.isEmpty(plat)){
                        plat = areaItem.areaName;
                    }else{
                        plat = plat + ","+areaItem.areaName;
                        if(bean.areaList.size()>2){
                            plat = plat+"等";
                            break;
                        }
                    }
                }
            }
            // formatEmptyText is applied to the result, including when it is still empty because
            // there is no bean or no areas.
            tvItemProfileAccompanyPlayListGameChannel.setText(StringUtils.getInstance().formatEmptyText(plat));
        }
    }
    /**
     * clickType is 1 for a card tap, 2 to start the voice clip and 3 to stop it; bean is the row's
     * item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int clickType, AllPartnerSkillBean.SkillListBean bean);
    }

}
