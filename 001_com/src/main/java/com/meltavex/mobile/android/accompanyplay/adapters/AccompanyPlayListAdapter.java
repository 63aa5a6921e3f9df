/*
 * Feeds a ListView where each row shows two skill entries side by side, taking entries 2p and 2p+1
 * of one flat list for row p. setData stores the list and addData appends to it. getView inflates
 * or reuses a row, then hands it to initData2View, which fills both cells and wires their clicks.
 * Playback state lives in each entry's isPlay flag: a voice-button tap flips it, clearing every
 * other flag before starting one, and reports the change to the listener with the entry's flat
 * index. setPlayStatus and setPlayStatusAll let outside code clear those flags.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.AccompanyPlayListBeans;
import com.obvadex.renren.android.lib.base.utils.DimensionUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.accompanyplay.utils.PlayVoiceUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

/**
 * @Description ：  陪玩-列表适配
 */
public class AccompanyPlayListAdapter extends BaseAdapter {

    /**
     * Used to build the inflater, load images with Glide and convert the 2dp corner radius to
     * pixels.
     */
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Flat list of entries that rows are derived from in pairs; it stays null until setData, which
     * getItem and initData2View assume has already run.
     */
    private List<AccompanyPlayListBeans.SkillListBean> skillList;

    public AccompanyPlayListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    //region ##################Fun######################


    /**
     * 设置完成触发界面更新
     */
    public void setData(List<AccompanyPlayListBeans.SkillListBean> skillList) {
        // Keeps the caller's list object itself, so later addData calls and isPlay changes write
        // into that same list.
        this.skillList = skillList;
        notifyDataSetChanged();
    }

    public void addData(List<AccompanyPlayListBeans.SkillListBean> skillList) {
        // Appending needs a list from setData first; with no list yet, or nothing to add, the call
        // is ignored and no refresh happens.
        if (ListUtils.isEmpty(skillList) || this.skillList == null) {
            return;
        }
        this.skillList.addAll(skillList);
        notifyDataSetChanged();
    }

    public List<AccompanyPlayListBeans.SkillListBean> getData() {
        return this.skillList;
    }

    /**
     * 关闭播放
     */
    public void setPlayStatus(int position) {

        // position here is an index into the flat list, as reported by onItemClick, not a row
        // number; an index at or past the list size is ignored.
        if (ListUtils.isEmpty(skillList)
                || position >= skillList.size()) {
            return;
        }
        skillList.get(position).isPlay = false;
        notifyDataSetChanged();
    }

    /**
     * Clears every entry's isPlay flag and redraws; the voice click handlers call it before
     * marking a new entry as playing.
     */
    public void setPlayStatusAll() {
        if (ListUtils.isEmpty(skillList)) {
            return;
        }
        Iterator<AccompanyPlayListBeans.SkillListBean> iterator = skillList.iterator();
        while (iterator.hasNext()) {
            AccompanyPlayListBeans.SkillListBean bean = iterator.next();
            bean.isPlay = false;
        }
        notifyDataSetChanged();
    }
    //endregion

    //region ########################listener################################

    /**
     * 列表点击实例对象
     */
    OnItemClickListener onItemClickListener;

    /**
     * 设置列表点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only one listener is kept and a later call replaces it; passing null turns off all
        // callbacks, since every call site checks for null.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 列表点击监听
     */
    public interface OnItemClickListener {

        /**
         * @param playType 0点击条目，1停止播放，2开始播放
         */
        void onItemClick(int playType, int position, AccompanyPlayListBeans.SkillListBean bean);
    }
    //endregion

    @Override
    public int getCount() {
        int count = 0;
        if (ListUtils.isEmpty(skillList)) {
            return count;
        }
        // Two entries per row, rounded up: 5 entries give 5/2 + 5%2 = 2 + 1 = 3 rows, the last
        // holding only entry 4.
        count = skillList.size() / 2 + skillList.size() % 2;
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the left entry of the row, at flat index 2*position; the right entry is
        // reached through getData.
        return skillList.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        View view;
        // With no recycled view, a new row is inflated and all its child views are cached in a
        // holder stored as the tag; otherwise the holder comes back from the recycled row, so
        // findViewById runs once per inflated row.
        if (convertView == null) {
            myHolder = new MyHolder();
            view = mInflater.inflate(R.layout.item_fragment_accompany_play, parent, false);

            view.setTag(myHolder);
            myHolder.clItemFragmentAccompanyPlay = view.findViewById(R.id.cl_item_fragment_accompany_play);
            myHolder.ivItemFragmentAccompanyPlayAvatar = view.findViewById(R.id.iv_item_fragment_accompany_play_avatar);
            myHolder.tvItemFragmentAccompanyPlayName = view.findViewById(R.id.tv_item_fragment_accompany_play_name);
            myHolder.tvItemFragmentAccompanyPlayLineStatus = view.findViewById(R.id.tv_item_fragment_accompany_play_line_status);
            myHolder.rlItemFragmentAccompanyPlayVoice = view.findViewById(R.id.rl_item_fragment_accompany_play_voice);
            myHolder.ivItemFragmentAccompanyPlayVoice = view.findViewById(R.id.iv_item_fragment_accompany_play_voice);
            myHolder.tvItemFragmentAccompanyPlayVoiceTime = view.findViewById(R.id.tv_item_fragment_accompany_play_voice_time);
            myHolder.tvItemFragmentAccompanyPlayGameName = view.findViewById(R.id.tv_item_fragment_accompany_play_game_name);
            myHolder.tvItemFragmentAccompanyPlayPrice = view.findViewById(R.id.tv_item_fragment_accompany_play_price);
            myHolder.tvItemFragmentAccompanyPlayPriceCompany = view.findViewById(R.id.tv_item_fragment_accompany_play_price_company);
            myHolder.tvItemFragmentAccompanyPlayPriceCompany2 = view.findViewById(R.id.tv_item_fragment_accompany_play_price_company_2);

            myHolder.clItemFragmentAccompanyPlay2 = view.findViewById(R.id.cl_item_fragment_accompany_play_2);
            myHolder.ivItemFragmentAccompanyPlayAvatar2 = view.findViewById(R.id.iv_item_fragment_accompany_play_avatar_2);
            myHolder.tvItemFragmentAccompanyPlayName2 = view.findViewById(R.id.tv_item_fragment_accompany_play_name_2);
            myHolder.tvItemFragmentAccompanyPlayLineStatus2 = view.findViewById(R.id.tv_item_fragment_accompany_play_line_status_2);
            myHolder.rlItemFragmentAccompanyPlayVoice2 = view.findViewById(R.id.rl_item_fragment_accompany_play_voice_2);
            myHolder.ivItemFragmentAccompanyPlayVoice2 = view.findViewById(R.id.iv_item_fragment_accompany_play_voice_2);
            myHolder.tvItemFragmentAccompanyPlayVoiceTime2 = view.findViewById(R.id.tv_item_fragment_accompany_play_voice_time_2);
            myHolder.tvItemFragmentAccompanyPlayGameName2 = view.findViewById(R.id.tv_item_fragment_accompany_play_game_name_2);
            myHolder.tvItemFragmentAccompanyPlayPrice2 = view.findViewById(R.id.tv_item_fragment_accompany_play_price_2);
        } else {
            myHolder = (MyHolder) convertView.getTag();
            view = convertView;
        }

        // Binding runs on both paths, so a recycled row is fully refilled with this row's two
        // entries.
        initData2View(position, myHolder);
        return view;
    }

    /**
     * 从skillList获取数据控件（每个控件组左右各一个数据）
     */
    private void initData2View(final int position, final MyHolder myHolder) {


        // Flat index of the left entry; row 2 starts at entry 4.
        final int index = 2 * position;


        final AccompanyPlayListBeans.SkillListBean skillListLeft = skillList.get(index);
        // Glide center-crops the cover and rounds its corners by 2dp converted to pixels for this
        // screen.
        RoundedCorners roundedCorners = new RoundedCorners(DimensionUtils.instance().dip2px(context, 2.0F));
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), roundedCorners);
        Glide.with(context).load(skillListLeft.coverUrl)
                .apply(options)
                .into(myHolder.ivItemFragmentAccompanyPlayAvatar);

        myHolder.tvItemFragmentAccompanyPlayName.setText(StringUtils.getInstance().formatEmptyText(skillListLeft.partnerName));

        if (skillListLeft.onlineStatus != null) {
            myHolder.tvItemFragmentAccompanyPlayLineStatus.setText(StringUtils.getInstance().formatEmptyText(skillListLeft.onlineStatus.onlineStatus));
        }
        myHolder.tvItemFragmentAccompanyPlayVoiceTime.setText(StringUtils.getInstance().addText(String.valueOf(skillListLeft.voiceLength), "\""));

        // Visibility is reset to VISIBLE first because the row may be a recycled one whose game
        // name was hidden for an earlier entry.
        myHolder.tvItemFragmentAccompanyPlayGameName.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(String.valueOf(skillListLeft.skillName))) {
            myHolder.tvItemFragmentAccompanyPlayGameName.setVisibility(View.GONE);
        }
        myHolder.tvItemFragmentAccompanyPlayGameName.setText(String.valueOf(skillListLeft.skillName));
        myHolder.tvItemFragmentAccompanyPlayPrice.setText(String.valueOf(skillListLeft.price));
        myHolder.tvItemFragmentAccompanyPlayPriceCompany.setText(StringUtils.getInstance().addText("果/", StringUtils.getInstance().formatEmptyText(skillListLeft.priceType)));

        // Listeners are set again on every bind, so a recycled row's clicks report this entry and
        // its flat index rather than the one it showed before; playType 0 means the cell itself
        // was tapped.
        myHolder.clItemFragmentAccompanyPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(0, index, skillListLeft);
                }
            }
        });

        // Draws the voice button to match isPlay, which is how the refresh after a click shows the
        // new state.
        PlayVoiceUtils.getInstance().setPlayVoiceStatus(context, myHolder.rlItemFragmentAccompanyPlayVoice, myHolder.ivItemFragmentAccompanyPlayVoice, skillListLeft.isPlay);

        // A playing entry is stopped and reported with playType 1; otherwise all entries are
        // stopped first and this one is reported with playType 2.
        myHolder.rlItemFragmentAccompanyPlayVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skillListLeft.isPlay) {
                    skillListLeft.isPlay = false;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(1, index, skillListLeft);
                    }
                } else {
                    //关闭所有正在播放的，
                    setPlayStatusAll();

                    // Set only after setPlayStatusAll, since that call clears every flag, this one
                    // included.
                    skillListLeft.isPlay = true;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(2, index, skillListLeft);
                    }
                }
                // Redraw so every visible voice button reflects the new flags.
                notifyDataSetChanged();
            }
        });


        // Flat index of the right entry; it equals the list size only on the last row of an
        // odd-length list.
        final int index2 = index + 1;
        myHolder.clItemFragmentAccompanyPlay2.setVisibility(View.VISIBLE);
        // With 5 entries, row 2 has index2 5 == size, so the right cell is made INVISIBLE and
        // keeps its layout space, and binding stops; the VISIBLE call above restores it for rows
        // that do have a right entry.
        if (skillList.size() == index2) {
            myHolder.clItemFragmentAccompanyPlay2.setVisibility(View.INVISIBLE);
            return;
        }
        final AccompanyPlayListBeans.SkillListBean skillListRight = skillList.get(index2);
        RoundedCorners roundedCornersRight = new RoundedCorners(DimensionUtils.instance().dip2px(context, 2.0F));
        RequestOptions optionsRight = new RequestOptions().transform(new CenterCrop(), roundedCornersRight);
        Glide.with(context).load(skillListRight.coverUrl)
                .apply(optionsRight)
                .into(myHolder.ivItemFragmentAccompanyPlayAvatar2);

        myHolder.tvItemFragmentAccompanyPlayName2.setText(StringUtils.getInstance().formatEmptyText(skillListRight.partnerName));

        if (skillListRight.onlineStatus != null) {
            myHolder.tvItemFragmentAccompanyPlayLineStatus2.setText(StringUtils.getInstance().formatEmptyText(skillListRight.onlineStatus.onlineStatus));
        }
        myHolder.tvItemFragmentAccompanyPlayVoiceTime2.setText(StringUtils.getInstance().addText(String.valueOf(skillListRight.voiceLength), "\""));

        myHolder.tvItemFragmentAccompanyPlayGameName2.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(String.valueOf(skillListRight.skillName))) {
            myHolder.tvItemFragmentAccompanyPlayGameName2.setVisibility(View.GONE);
        }
        myHolder.tvItemFragmentAccompanyPlayGameName2.setText(String.valueOf(skillListRight.skillName));
        myHolder.tvItemFragmentAccompanyPlayPrice2.setText(String.valueOf(skillListRight.price));
        myHolder.tvItemFragmentAccompanyPlayPriceCompany2.setText(StringUtils.getInstance().addText("果/", StringUtils.getInstance().formatEmptyText(skillListRight.priceType)));

        myHolder.clItemFragmentAccompanyPlay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(0, index2, skillListRight);
                }
            }
        });


        PlayVoiceUtils.getInstance().setPlayVoiceStatus(context, myHolder.rlItemFragmentAccompanyPlayVoice2, myHolder.ivItemFragmentAccompanyPlayVoice2, skillListRight.isPlay);

        // Same toggle as the left cell but reporting index2, so the flat indexes sent to the
        // listener line up with what setPlayStatus expects.
        myHolder.rlItemFragmentAccompanyPlayVoice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skillListRight.isPlay) {
                    skillListRight.isPlay = false;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(1, index2, skillListRight);
                    }
                } else {
                    //关闭所有正在播放的，
                    setPlayStatusAll();

                    skillListRight.isPlay = true;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(2, index2, skillListRight);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches the child views of one row: the first group belongs to the left cell, the fields
     * ending in 2 to the right cell.
     */
    class MyHolder {
        ConstraintLayout clItemFragmentAccompanyPlay;
        ImageView ivItemFragmentAccompanyPlayAvatar;
        TextView tvItemFragmentAccompanyPlayName;
        TextView tvItemFragmentAccompanyPlayLineStatus;
        RelativeLayout rlItemFragmentAccompanyPlayVoice;
        ImageView ivItemFragmentAccompanyPlayVoice;
        TextView tvItemFragmentAccompanyPlayVoiceTime;
        TextView tvItemFragmentAccompanyPlayGameName;
        TextView tvItemFragmentAccompanyPlayPrice;
        TextView tvItemFragmentAccompanyPlayPriceCompany;

        ConstraintLayout clItemFragmentAccompanyPlay2;
        ImageView ivItemFragmentAccompanyPlayAvatar2;
        TextView tvItemFragmentAccompanyPlayName2;
        TextView tvItemFragmentAccompanyPlayLineStatus2;
        RelativeLayout rlItemFragmentAccompanyPlayVoice2;
        ImageView ivItemFragmentAccompanyPlayVoice2;
        TextView tvItemFragmentAccompanyPlayVoiceTime2;
        TextView tvItemFragmentAccompanyPlayGameName2;
        TextView tvItemFragmentAccompanyPlayPrice2;
        TextView tvItemFragmentAccompanyPlayPriceCompany2;
    }


}
