/*
 * Looks up, once per item layout, the views that GroupFeedVote.bindViewHolder fills and reads them
 * from the same package through package-private fields. Each lookup is cast to a fixed view type,
 * so the layout must contain every id with that type. A missing id leaves its field null, and a
 * view of another type throws ClassCastException.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class GroupFeedVoteViewHolder {

    /**
     * The item header is the region that opens vote details when the vote is not read-only.
     */
    RelativeLayout detailLayout;
    
    AutoAttachRecyclingImageView avatar;  // 头像
    TextView name;                                // 姓名
    TextView subtitle;                            // 副标题

    TextView summaryText;
    TextView titleText;
    TextView optionOneText;
    TextView optionTwoText;
    TextView moreLabel;

    LinearLayout actionsLeft;
    LinearLayout actionsRight;
    
    /**
     * The lookups run only here, so the holder should be built once per inflated layout and
     * reused.
     */
    public GroupFeedVoteViewHolder(View itemLayout) {
        detailLayout = (RelativeLayout) itemLayout.findViewById(R.id.item_header);

        avatar = (AutoAttachRecyclingImageView) itemLayout.findViewById(R.id.profile_head_icon);
        name = (TextView) itemLayout.findViewById(R.id.profile_name);
        subtitle = (TextView) itemLayout.findViewById(R.id.feed_head_status_text);

        summaryText = (TextView) itemLayout.findViewById(R.id.feed_summary);
        titleText = (TextView) itemLayout.findViewById(R.id.feed_vote_title);
        optionOneText = (TextView) itemLayout.findViewById(R.id.feed_vote_item_1);
        optionTwoText = (TextView) itemLayout.findViewById(R.id.feed_vote_item_2);
        moreLabel = (TextView) itemLayout.findViewById(R.id.feed_vote_more_item);

        actionsLeft = (LinearLayout) itemLayout.findViewById(R.id.action_left);
        actionsRight = (LinearLayout) itemLayout.findViewById(R.id.action_right);
    }
}
