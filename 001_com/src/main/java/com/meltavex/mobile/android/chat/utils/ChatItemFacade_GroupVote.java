/*
 * Renders a group vote message as a chat row with a title, HTML-stripped content and a status
 * line. The status text comes from groupVote.voteState when that is set to something other than
 * "0": "1" means voting, with an optional end time; "2" means the user voted, with the chosen
 * options; "3" means ended, with a vote count. Otherwise it comes from matching
 * groupVote.userMessage against localized strings. A tap opens VoteDetailFragment for the feed; no
 * long-press listener is attached.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.lbsgroup.VoteDetailFragment;
import com.meltavex.mobile.android.network.talk.xmpp.node.SelectedItem;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatItemFacade_GroupVote extends ChatItemFacade_Feed {
    /**
     * Quotes at most the first two option titles, each passed through Html.fromHtml and then
     * turned into plain text by concatenation. A comma goes between them, and a fixed Chinese
     * suffix is added when there are more than two. For example, titles A, B, C give "A","B" plus
     * the suffix; a single title A gives "A".
     */
    private static String joinOptionTitles(ArrayList<SelectedItem> selectedItem) {
        StringBuilder sb = new StringBuilder();
        int size = selectedItem.size();
        for (int i = 0; i < size && i < 2; i ++) {
            sb.append("\""+ Html.fromHtml(selectedItem.get(i).title)+"\"");
            if(i==0&&size>1){
                sb.append(",");
            }
        }
        if (size > 2) {
            sb.append("等多个选项");
        }
        return sb.toString();
    }

    @Override
    protected final View.OnLongClickListener createLongClickListener(FeedDataModel info, ChatListAdapter adapter) {
        // bindItem never calls this, so vote rows get no long-press listener from this facade.
        return null;
    }

    @Override
    protected final View.OnClickListener createClickListener(final FeedDataModel info, final ChatListAdapter adapter) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this item's feedId and reads the activity and originUserId
                // from the adapter at tap time.
                VoteDetailFragment.open(adapter.activity, info.feedId, adapter.originUserId);
            }

        };
    }


    @Override
    protected final void bindItem(View v, FeedDataModel info, ChatListAdapter adapter) {
        View feedView = v.findViewById(R.id.chat_feed_vote);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.chat_feed_vote_layout);
        if (info.chatMessage.isOutgoing()){
            ThemeManager.getInstance().applyThemeResource(linearLayout,"setBackgroundDrawable", R.drawable.feed_remix_head_bg, Drawable.class);
        }else {
            ThemeManager.getInstance().applyThemeResource(linearLayout,"setBackgroundDrawable", R.drawable.feed_remix_head_bg_other, Drawable.class);
        }
        TextView title = (TextView)feedView.findViewById(R.id.feed_vote_title);
        TextView content = (TextView)feedView.findViewById(R.id.feed_vote_content);
        TextView newsStaus = (TextView) feedView.findViewById(R.id.vote_status);
        View blogView = feedView.findViewById(R.id.blog_link);
        blogView.setVisibility(View.VISIBLE);
        bindTitle(title, info, adapter);
        // Html.fromHtml(...).toString() removes the markup before setRichText formats the plain
        // text.
        setRichText(content, Html.fromHtml(info.getContent()).toString(), adapter);
        /**           <item type="0">暂未开始</item>
         <item type="1">投票中</item>
         <item type="2">我已投票</item>
         <item type="3">已结束</item>*/
        String status = info.groupVote.voteState;
        // A non-empty state other than "0" is handled here; an empty or "0" state falls to the
        // userMessage matching below.
        if(!TextUtils.isEmpty(status)&&!"0".equals(status)){
            if ("1".equals(status)) {
                String endTime = info.groupVote.expectedEndTime;
                // expectedEndTime is read as epoch milliseconds for Date. An empty value, "0", or
                // a parse failure all fall back to the plain voting text.
                if (!TextUtils.isEmpty(endTime) && !"0".equals(endTime)) {
                    try {
                        // The pattern gives year, month and day without zero padding, followed by
                        // 24-hour HH:mm.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日HH:mm");
                        newsStaus.setText(adapter.activity.getString(R.string.blog_list_vote_statue_voting_has_end_time, format.format(new Date(Long.parseLong(endTime)))));
                    } catch (Exception e) {
                        newsStaus.setText(adapter.activity.getString(R.string.blog_list_vote_statue_voting));
                    }
                } else {
                    newsStaus.setText(adapter.activity.getString(R.string.blog_list_vote_statue_voting));
                }
            } else if ("2".equals(status)) {
                ArrayList<SelectedItem> selectedItem = info.groupVote.selectedItems.item;
                // A null or empty selection list gives the voted-but-no-result text instead of
                // joined titles.
                if (selectedItem != null && !selectedItem.isEmpty()) {
                    newsStaus.setText(adapter.activity.getString(R.string.blog_list_vote_statue_i_has_voted, joinOptionTitles(selectedItem)));
                } else {
                    newsStaus.setText(adapter.activity.getString(R.string.blog_list_vote_statue_i_has_voted_but_no_result));
                }
            } else if ("3".equals(status)) {
                String votedCount = info.groupVote.votedCount;
                // A positive count is passed as the original string into the ended message. A
                // count of zero shows a fixed Chinese sentence saying nobody took part.
                if (!TextUtils.isEmpty(votedCount) && Integer.parseInt(votedCount) > 0) {
                    newsStaus.setText(adapter.activity.getString(R.string.blog_list_vote_statue_voting_has_end, votedCount));
                } else {
                    newsStaus.setText("没有小伙伴参与该投票。");
                }
            } else {
                // unknown state: the status line stays hidden
                feedView.setOnClickListener(createClickListener(info, adapter));
                // The return below skips the shared steps at the end, so this branch repeats the
                // click, clickable and visibility setup itself.
                content.setClickable(false);
                feedView.setVisibility(View.VISIBLE);
                return;
            }
        }else {

            String userMessage = info.groupVote.userMessage;
            // Each comparison uses the activity's current localized string. If none matches, the
            // status text keeps whatever it already held.
            if(userMessage.equals(adapter.activity.getString(R.string.blog_list_vote_statue_not_to_start))){
                newsStaus.setText(adapter.activity.getString(R.string.blog_list_vote_statue_voting));
            }else if(userMessage.equals(adapter.activity.getString(R.string.blog_list_vote_statue_voting_i_not_vote))){
                newsStaus.setText(adapter.activity.getString(R.string.blog_list_vote_statue_i_has_voted_but_no_result));
            }else if(userMessage.equals(adapter.activity.getString(R.string.blog_list_vote_statue_voting_was_end))){
                newsStaus.setText(adapter.activity.getString(R.string.blog_list_vote_statue_vote_ended));
            }
        }
        // This is reached by every path except the unknown-state return.
        newsStaus.setVisibility(View.VISIBLE);
        // Each bind attaches a new listener so the tap opens the vote for the current item.
        feedView.setOnClickListener(createClickListener(info, adapter));
        content.setClickable(false);
        feedView.setVisibility(View.VISIBLE);

    }



}
