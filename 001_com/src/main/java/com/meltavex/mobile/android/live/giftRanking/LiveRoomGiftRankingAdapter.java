/*
 * Shows a gift-ranking list in an AdapterView: getView inflates a row or reuses one, caches its
 * child views in a RankingPersonHolder, and bindHolder fills them from the GiftRankingPersonInfo
 * at that position. The constructor registers a relation listener with RelationSynchManager under
 * the entry key. When that listener reports a change for a user in personList,
 * updateRelationStatus rewrites that item's relationStatus and posts notifyDataSetChanged to the
 * activity's UI thread. setDataList swaps in a new copied list, while setData refills the existing
 * one.
 */
package com.meltavex.mobile.android.live.giftRanking;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomGiftRankingAdapter extends BaseAdapter {
    /**
     * Backing list for getCount, getItem and getView. updateRelationStatus changes its items in
     * place rather than replacing them.
     */
    public List<GiftRankingPersonInfo> personList = new ArrayList<>();
    /**
     * Holds the activity only weakly and is used only to post UI refreshes. The constructor casts
     * the passed Context to BaseActivity, so any other Context type fails with a
     * ClassCastException.
     */
    public  WeakReference<BaseActivity> activityRef;
    public LayoutInflater inflater;
    /**
     * Head image options shared by every row: a 100x100 load size, with the default head drawable
     * used both while loading and on failure.
     */
    public LoadOptions loadOptions;
    private OnHeaderClickListener headerClickListener;
    /**
     * Receives a LiveRoomAudienceModel built from the tapped row's item when that row's detail
     * layout is clicked.
     */
    public interface OnHeaderClickListener{
        void onHeaderClick(final LiveRoomAudienceModel audience);
    }
    /**
     * Head taps do nothing.
     */
    public LiveRoomGiftRankingAdapter(Context context, String entry) {
        this(context, entry, null);
    }

    public LiveRoomGiftRankingAdapter(Context context, String entry, final OnHeaderClickListener listener) {
        this.activityRef = new WeakReference<>((BaseActivity) context);
        inflater = LayoutInflater.from(context);
        loadOptions = new LoadOptions();
        loadOptions.setSize(100, 100);
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        headerClickListener = listener;

        // 按 entry 注册关系变化监听
        relationListener = (userId, oldStatus, newStatus) -> onRelationChanged(userId, oldStatus, newStatus);
        // The lambda is also kept in relationListener. The entry string passed in is the key it is
        // registered under.
        RelationSynchManager.getInstance().addListener(entry, relationListener);
    }

    /**
     * Caps text to a width of length times the paint's text size and cuts the end with an
     * ellipsis. For example, a text size of 40px and a length of 6 give a 240px budget. A null
     * text, a null paint or a length of zero or less returns the source text unchanged.
     */
    private String ellipsizeText(String sourceText, TextPaint paint, int length) {
        if (sourceText != null && paint != null && length > 0) {
            float textSize = paint.getTextSize();
            CharSequence charSequence = TextUtils.ellipsize(sourceText, paint, length * textSize, TextUtils.TruncateAt.END);
            return charSequence.toString();
        }
        return sourceText;
    }

    /**
     * Caches one row's child views so that a reused convertView skips repeated findViewById
     * lookups. Any field can be null if the layout lacks that id, and bindHolder checks most of
     * them.
     */
    public class RankingPersonHolder {
        public View itemView;

        public ImageView medalImage;//排名对应的图标

        public TextView rankText;//排名对应的文字

        public CommonHeadImageView roundHeadImage;//头像

        public LinearLayout detailLayout;//用户详细信息布局

        public ImageView starIcon;//星标图标

        public AutoAttachRecyclingImageView anchorIcon;//贵族或VIP标志

        public RelativeLayout infoLayout;//详细信息子布局

        public TextView nameText;//用户名文字

        public TextView desText;//个人说明文字

        public TextView tokenText;//礼物星数

        public TextView focusButton;//关注按钮

        public TextView starLightLevel;//明星点灯等级
    }

    //设置关注按钮和点击事件
    public void updateFocusButton(final RankingPersonHolder holder, final GiftRankingPersonInfo item) {
        View.OnClickListener listener = createClickListener(holder, item);
        GiftRankingPersonInfo.applyRelationButtonStyle(holder.focusButton,item.relationStatus);
        switch (item.relationStatus) {
            case NO_WATCH: // 未互相关注
                holder.focusButton.setOnClickListener(listener);
                break;
            case SINGLE_WATCHED: // 被关注
                holder.focusButton.setOnClickListener(listener);
                break;
            case SINGLE_WATCH: // 关注
                holder.focusButton.setOnClickListener(null);
                break;
            case APPLY_WATCH: // 申请关注
                holder.focusButton.setOnClickListener(null);
                break;
            case DOUBLE_WATCH: // 互相关注
                holder.focusButton.setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    private View.OnClickListener createClickListener(final RankingPersonHolder holder, final GiftRankingPersonInfo item) {
        // The tap follows item.userId through RelationUtils.watchSingle with true and no callback.
        // The holder argument is not read.
        return v -> RelationUtils.watchSingle(item.userId, true, null);
    }

    /**
     * Invoked through relationListener. The list refresh is posted to the UI thread inside
     * updateRelationStatus, not here.
     */
    private void onRelationChanged(long watchedId, RelationStatus oldStatus, RelationStatus newStatus) {
        updateRelationStatus(personList, watchedId, oldStatus, newStatus);
    }

    private void refreshUi() {
        notifyDataSetChanged();
    }

    public void bindHolder(final RankingPersonHolder holder, final GiftRankingPersonInfo item, int position, boolean showPersonDes) {
        if (holder == null || item == null) {
            return;
        }
        // The anchor badge is cleared and the star badge hidden before one is picked, so a
        // recycled row does not show the previous user's badge.
        holder.anchorIcon.setImageDrawable(null);
        holder.starIcon.setVisibility(View.GONE);
        // The first three positions get the gold, silver and bronze medal images and the number is
        // hidden. Later positions show a one-based number, so position 3 shows "4".
        if (holder.medalImage != null && holder.rankText != null) {
            if (position == 0) {
                holder.medalImage.setImageResource(R.drawable.gift_ranking_first_place_icon);
                holder.medalImage.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
            } else if (position == 1 ) {
                holder.medalImage.setImageResource(R.drawable.gift_ranking_second_place_icon);
                holder.medalImage.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
            } else if (position == 2) {
                holder.medalImage.setImageResource(R.drawable.gift_ranking_third_place_icon);
                holder.medalImage.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
            } else {
                holder.rankText.setText(String.valueOf(position + 1));
                holder.rankText.setVisibility(View.VISIBLE);
                holder.medalImage.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(item.headUrl) && holder.roundHeadImage != null) {
            holder.roundHeadImage.loadHeadWithFrame(item.headUrl,
                    item.headFrameUrl, loadOptions, null);
            // The model is created once per bind, but its fields are filled only when the row is
            // tapped, from the item captured in the closure.
            final LiveRoomAudienceModel audience = new LiveRoomAudienceModel();
            holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerClickListener != null) {
                            audience.headUrl = TextUtils.isEmpty(item.headUrl) ? item.mainUrl : item.headUrl;
                            audience.userId = item.userId;
                            audience.name = item.userName;
                            headerClickListener.onHeaderClick(audience);
                        }
                    }
                });
        }
        // Only one badge is shown, in priority order: planet nobility (planetType 1) shows
        // planetLogo, then live VIP (liveVipState 1) shows extraText as an image, then
        // starIconFlag shows the star icon. Otherwise both badges are hidden.
        if (item.planetType == 1 && holder.anchorIcon != null) {
            holder.anchorIcon.loadImage(item.planetLogo);
            holder.anchorIcon.setVisibility(View.VISIBLE);
        }else if (item.liveVipState == 1 && holder.anchorIcon != null) {
            holder.anchorIcon.loadImage(item.extraText);
            holder.anchorIcon.setVisibility(View.VISIBLE);
            holder.starIcon.setVisibility(View.GONE);
        } else if (item.starIconFlag && holder.starIcon != null) {
            holder.anchorIcon.setVisibility(View.GONE);
            holder.starIcon.setVisibility(View.VISIBLE);
        } else {
            holder.anchorIcon.setVisibility(View.GONE);
            holder.starIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.userName) && holder.nameText != null) {
            // Names longer than five characters are ellipsized to six text-size widths. A
            // three-character name is set as is.
            if (item.userName.length() > 5) {
                TextPaint paint = holder.nameText.getPaint();
                String ellipsizeTest = ellipsizeText(item.userName, paint, 6);
                holder.nameText.setText(ellipsizeTest);
            } else {
                holder.nameText.setText(item.userName);
            }
        }
        // getView always passes false, so rows built by this adapter never show a description.
        // Only other callers of bindHolder can turn it on.
        if (showPersonDes) {
            if (holder.desText != null) {
                // The verified description takes precedence over the personal description. If both
                // are empty, the text view is hidden.
                if (!TextUtils.isEmpty(item.authDescription)) {
                    holder.desText.setText(item.authDescription);
                    holder.desText.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(item.descInfo)) {
                    holder.desText.setText(item.descInfo);
                    holder.desText.setVisibility(View.VISIBLE);
                } else {
                    holder.desText.setVisibility(View.GONE);
                }
            }
        } else {
            holder.desText.setVisibility(View.GONE);
        }
        if (holder.starLightLevel != null) {
            // The consume level shows only when both imageLevel and level are nonzero. A zero in
            // either hides the view.
            if (item.consumeLevel.imageLevel != 0 && item.consumeLevel.level != 0) {
                ProfileIconUtils.getInstance().setConsumeLevel(item.consumeLevel, holder.starLightLevel);
                holder.starLightLevel.setVisibility(View.VISIBLE);
            } else {
                holder.starLightLevel.setVisibility(View.GONE);
            }
        }
        if (holder.tokenText != null) {
            // A giftStars value of zero hides the count instead of showing "0". Other values are
            // formatted by DataService.formatCountYi.
            if (item.giftStars != 0) {
                holder.tokenText.setText(DataService.formatCountYi(item.giftStars));
                holder.tokenText.setVisibility(View.VISIBLE);
            } else {
                holder.tokenText.setVisibility(View.GONE);
            }
        }
        if (holder.focusButton != null) {
            // With relationship 0, the listener is cleared directly rather than chosen by status
            // in updateFocusButton.
            if (item.relationship == 0) {
                holder.focusButton.setVisibility(View.GONE);
                holder.focusButton.setOnClickListener(null);
            } else {
                holder.focusButton.setVisibility(View.GONE);
                updateFocusButton(holder, item);
            }
        }
    }

    /** 换成新的榜单并刷新 */
    public void setDataList(List<GiftRankingPersonInfo> list) {
        // Copies into a fresh list, so later changes to the caller's list do not reach the
        // adapter. A null list yields an empty ranking.
        personList = new ArrayList<GiftRankingPersonInfo>();
        if (list != null) {
            personList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return personList.size();
    }

    @Override
    public Object getItem(int position) {
        return personList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GiftRankingPersonInfo item = (GiftRankingPersonInfo)getItem(position);
        RankingPersonHolder holder = null;
        if (convertView == null) {
            holder = new RankingPersonHolder();
            // Inflated with a null parent, so the row's root layout params from the XML are not
            // applied by inflate.
            convertView = inflater.inflate(R.layout.gift_ranking_person_item,null);
            holder.itemView = convertView;
            holder.detailLayout = (LinearLayout)convertView.findViewById(R.id.person_detail_layout);
            holder.medalImage = (ImageView)convertView.findViewById(R.id.person_medal_img);
            holder.rankText = (TextView)convertView.findViewById(R.id.person_rank_tv);
            holder.roundHeadImage = (CommonHeadImageView) convertView.findViewById(R.id.person_round_head);
            holder.starIcon = (ImageView)convertView.findViewById(R.id.person_star_icon);
            holder.anchorIcon = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.person_anchor_icon);
            holder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.person_info);
            holder.nameText = (TextView)convertView.findViewById(R.id.person_name);
            holder.desText = (TextView)convertView.findViewById(R.id.person_des);
            holder.tokenText = (TextView)convertView.findViewById(R.id.person_token_amount);
            holder.focusButton = (TextView)convertView.findViewById(R.id.focus_button);
            holder.starLightLevel = (TextView) convertView.findViewById(R.id.star_light_level);
            // The holder is stored as the view's tag. The else branch reads it back when the
            // AdapterView hands in a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (RankingPersonHolder) convertView.getTag();
        }
        bindHolder(holder, item, position,false);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return personList.get(position).relationship;
    }

    private String formatCount(int count) {
        if (count > 9999) {
            String main = String.valueOf(count/10000);
            String des = String.valueOf(count%10000).substring(0, 1);
            return main + "." + des + "万";
        }
        else {
            return String.valueOf(count);
        }
    }

    /**
     * Clears and refills the same list object in place. A null argument throws
     * NullPointerException at addAll.
     */
    public void setData(List<GiftRankingPersonInfo> list) {
        personList.clear();
        personList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the lambda registered in the constructor, under the entry key given there.
     */
    public RelationSynchManager.IRelationChangedListener relationListener;
    /**
     * Stops at the first item whose userId matches and whose status actually differs. So at most
     * one item changes per event, and an unchanged status triggers no refresh. The refresh is
     * posted through activityRef.get().runOnUiThread.
     */
    private void updateRelationStatus(List<GiftRankingPersonInfo> list, long watchedId, RelationStatus oldStatus, RelationStatus newStatus) {
        Log.i("yj","size:"+list.size());
        if (list.size() > 0) {
            for (GiftRankingPersonInfo item : list) {
                if (item.userId == watchedId && item.relationStatus != newStatus) {
                    item.relationStatus = newStatus;
                    activityRef.get().runOnUiThread(() -> refreshUi());
                    break;
                }
            }
        }
    }
}
