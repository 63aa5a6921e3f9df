/*
 * Shows a group vote post as a newsfeed event. The vote's content is not drawn through a rich
 * title or the base click handlers, since both are left empty. Instead, bindViewHolder copies the
 * item's avatar, name, title, first two options and a "more" label into a GroupFeedVoteViewHolder.
 * readOnly picks between two forms: a header that opens VoteDetailFragment, or visible action rows
 * with a header that cannot be clicked.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.lbsgroup.VoteDetailFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.net.INetResponse;

public class GroupFeedVote extends NewsfeedEvent {
    /** true: the vote is only shown (with the action rows), without opening its details */
    public boolean readOnly;

    public GroupFeedVote(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item, fragment);
    }

    /**
     * No request is sent and the response callback is never called.
     */
    @Override
    public final void requestData(Message message, final INetResponse response, long userId) {}

    @Override
    public final SpannableStringBuilder getRichTitle() {
        // No rich title is produced; the vote text is shown through bindViewHolder instead.
        return null;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.GROUP_VOTE;
    }

    @Override
    protected final void bindClickHandlers(NewsfeedViewBinder viewBinder) {
    }

    /**
     * The avatar listener is set for every vote. The avatar image is loaded only when the avatar URL
     * is not empty; every other field is always bound.
     */
    public final void bindViewHolder(GroupFeedVoteViewHolder holder, OnClickListener clickListener) {
        final String avatarUrl = item.getHeadUrl();
        holder.avatar.setOnClickListener(clickListener);
        // With an empty URL the image view is left as it was, so a holder that was bound before
        // keeps its earlier image.
        if (!TextUtils.isEmpty(avatarUrl)) {
            holder.avatar.setTag(avatarUrl);
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            holder.avatar.loadImage(avatarUrl, options, null);
        }

        holder.name.setText(item.getUserName());
        holder.subtitle.setText(getSubtitle());

        holder.summaryText.setText(RenrenApplication.getContext().getString(R.string.feed_vote_summary, item.getUserName()));
        holder.titleText.setText(item.getTitle());
        holder.optionOneText.setText(item.getOption1());
        holder.optionTwoText.setText(item.getOption2());

        // Only two options are shown; for example, a count of 3 shows the label and a count of 2
        // hides it.
        if (item.getVoteCount() > 2) {
            holder.moreLabel.setVisibility(View.VISIBLE);
        } else {
            holder.moreLabel.setVisibility(View.GONE);
        }

        if (!readOnly) { // 允许交互的投票
            holder.actionsLeft.setVisibility(View.GONE);
            holder.actionsRight.setVisibility(View.GONE);
            holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group id is parsed at click time, so a non-numeric id throws only when
                    // the header is tapped.
                    VoteDetailFragment.open(fragment.getHostActivity(), item.getSourceId(), Long.parseLong(item.getGroupId()));
                }
            });
        } else { // 仅用于显示的投票
            holder.actionsLeft.setVisibility(View.VISIBLE);
            holder.actionsRight.setVisibility(View.VISIBLE);
            // A listener from an earlier bind stays attached but does not fire while the view is
            // not clickable; the other branch's setOnClickListener makes it clickable again.
            holder.detailLayout.setClickable(false);
        }
    }
}
