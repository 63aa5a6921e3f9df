/*
 * Builds the rows of a gift ranking list on top of LiveRoomGiftRankingAdapter, reusing its
 * RankingPersonHolder and bindHolder for the shared fields. getView inflates or recycles a row,
 * lets the parent bind it, then shows or hides the giftStars count. updateFocusButton overrides
 * the parent by first running the parent's update, then restyling the focus button from the
 * person's relation status and pinning its width to 60dp.
 */
package com.meltavex.mobile.android.gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.utils.Methods;

public class GiftRankingListAdapter extends LiveRoomGiftRankingAdapter {
    /**
     * The string is passed to the parent as given, with null for the parent's third parameter.
     */
    public GiftRankingListAdapter(Context context, String str) {
        super(context, str, null);
    }

    @Override // com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingAdapter
    public void updateFocusButton(LiveRoomGiftRankingAdapter.RankingPersonHolder rankingPersonHolder, GiftRankingPersonInfo giftRankingPersonInfo) {
        // The parent runs first so its handling is kept; the watch-button styling below is applied
        // on top of it.
        super.updateFocusButton(rankingPersonHolder, giftRankingPersonInfo);
        RelationUtils.updateWatchButton(rankingPersonHolder.focusButton, giftRankingPersonInfo.relationStatus);
        // The cast expects the button to sit in a LinearLayout; when it has no params yet, fresh
        // ones are made so the width can still be set.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rankingPersonHolder.focusButton.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // The width is set on every call, so any width the parent or the layout gave the button is
        // replaced by 60dp in pixels.
        layoutParams.width = Methods.dpToPx(60);
        rankingPersonHolder.focusButton.setLayoutParams(layoutParams);
    }

    @Override // com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingAdapter, android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        LiveRoomGiftRankingAdapter.RankingPersonHolder rankingPersonHolder;
        GiftRankingPersonInfo giftRankingPersonInfo = (GiftRankingPersonInfo) getItem(i);
        // A holder is built only for a new row and stored as the view's tag; a recycled row gets
        // its holder back from the tag, which skips the findViewById lookups.
        if (view == null) {
            rankingPersonHolder = new LiveRoomGiftRankingAdapter.RankingPersonHolder();
            // Inflating with a null parent means the root's layout params from the XML are not
            // attached to the row.
            view = this.inflater.inflate(R.layout.newsfeed_gift_ranking_item, (ViewGroup) null);
            rankingPersonHolder.itemView = view;
            rankingPersonHolder.detailLayout = (LinearLayout) view.findViewById(R.id.person_detail_layout);
            rankingPersonHolder.medalImage = (ImageView) view.findViewById(R.id.person_medal_img);
            rankingPersonHolder.rankText = (TextView) view.findViewById(R.id.person_rank_tv);
            rankingPersonHolder.roundHeadImage = (CommonHeadImageView) view.findViewById(R.id.person_round_head);
            rankingPersonHolder.starIcon = (ImageView) view.findViewById(R.id.person_star_icon);
            rankingPersonHolder.anchorIcon = (AutoAttachRecyclingImageView) view.findViewById(R.id.person_anchor_icon);
            rankingPersonHolder.infoLayout = (RelativeLayout) view.findViewById(R.id.person_info);
            rankingPersonHolder.nameText = (TextView) view.findViewById(R.id.person_name);
            rankingPersonHolder.desText = (TextView) view.findViewById(R.id.person_des);
            rankingPersonHolder.tokenText = (TextView) view.findViewById(R.id.person_token_amount);
            rankingPersonHolder.focusButton = (TextView) view.findViewById(R.id.focus_button);
            view.setTag(rankingPersonHolder);
        } else {
            rankingPersonHolder = (LiveRoomGiftRankingAdapter.RankingPersonHolder) view.getTag();
        }
        // The parent fills the common fields before the token count below is handled.
        bindHolder(rankingPersonHolder, giftRankingPersonInfo, i, true);
        TextView textView = rankingPersonHolder.tokenText;
        // tokenText is null when the layout has no view with that id, and then the count is
        // skipped.
        if (textView != null) {
            int giftStars = giftRankingPersonInfo.giftStars;
            // Both branches set visibility, so a recycled row hidden for a zero count is shown
            // again; giftStars 1200 shows as "1200", and 0 hides the view.
            if (giftStars != 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(giftStars);
                textView.setText(sb.toString());
                rankingPersonHolder.tokenText.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
