/*
 * Feeds the vote detail list with three kinds of row, chosen by each item's type: 0 is a choice
 * the user can still tick, 2 is a choice shown with its result, and 1 is the entry that opens the
 * add-choice screen. The adapter reads the shared VoteDetailFragment for the vote settings, the
 * host activity and the selectedItems list. Each choice click updates both the item's selected
 * flag and that list, then rebinds every row. setData copies the fragment's rows and tracks the
 * largest voter count, which scales every result bar.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.model.VoteItemInfo;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.CollapsibleTextView;

import java.util.ArrayList;
import java.util.List;

class VoteAdapter extends BaseAdapter {

    /**
     * Largest voters list size among the items passed to setData; it is a float so the ratio in
     * getView divides as a fraction instead of truncating to 0.
     */
    private float maxVoters;

    /**
     * The adapter's own list of rows; setData refills it, and VoteDetailFragment.endVote edits it
     * in place.
     */
    List<VoteItemInfo> items = new ArrayList<VoteItemInfo>();

    final VoteDetailFragment fragment;

    /**
     * Whether tapping the add row opens the add-choice screen; it is only recomputed when the
     * loaded vote allows adding items.
     */
    boolean canAddItem;

    public VoteAdapter(VoteDetailFragment frag) {
        fragment = frag;
        // items is still empty at this point, so the size test passes and the result depends only
        // on whether the loaded vote allows additions.
        this.canAddItem = fragment.voteInfo != null && fragment.voteInfo.isAllowAddItem
                && items.size() < 11;
    }

    private void refreshCanAddItem() {
        if (this.fragment.voteInfo != null && this.fragment.voteInfo.isAllowAddItem)
            this.canAddItem = items.size() <= 10;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three type values 0, 1 and 2, so ListView hands back a recycled view only
        // for a row of the same type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        VoteItemInfo item = (VoteItemInfo) getItem(position);
        // type is assigned by VoteDetailFragment when it builds the rows, so a recycled
        // contentView always has the layout that getView inflates for that type.
        return item.type;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        final VoteItemInfo item = items.get(position);
        LayoutInflater inflater = (LayoutInflater) fragment.hostActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        if (item.type == 1) {
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.vote_item_create_layout, null);
            }
            
            final TextView addText = (TextView) contentView.findViewById(R.id.add_item_hint);
            // The hint color is set on every bind, so a rebind after returning from the add screen
            // undoes the highlight applied in the click below.
            addText.setTextColor(fragment.getResources().getColor(R.color.select_count_hint));

            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (canAddItem) {
                        addText.setTextColor(fragment.getResources().getColor(R.color.default_color));
                        // The number passed on is how many choices may still be added up to 10;
                        // items also holds the add row, so 6 choices plus the add row give 10 - 7
                        // + 1 = 4.
                        AddVoteItemFragment.start(fragment.hostActivity, 
                                fragment.voteId, fragment.groupId, (10 - items.size() + 1));
                        
                    }
                }
            });
            return contentView;
        } else if (item.type == 0 || item.type == 2) {
            final ChoiceViewHolder holder;
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.vote_choice_layout, null);
                holder = new ChoiceViewHolder(fragment);
                holder.checkBox = (CheckBox) contentView.findViewById(R.id.select_icon);
                holder.statusIcon = (ImageView) contentView.findViewById(R.id.vote_status_icon);
                holder.content = (TextView) contentView.findViewById(R.id.vote_title);
                holder.countText = (TextView) contentView.findViewById(R.id.single_choice_count);
                holder.voteProgress = (ProgressBar) contentView.findViewById(R.id.vote_progress);
                holder.votersText = (CollapsibleTextView) contentView.findViewById(R.id.vote_name_text);
                
                // Caching the holder in the tag lets recycled views skip the findViewById calls.
                contentView.setTag(holder);

            } else {
                holder = (ChoiceViewHolder) contentView.getTag();
            }

            // Type 0 rows show only the checkbox and hide the results, with golden text marking a
            // ticked choice; type 2 rows show the status icon instead, and their results are
            // handled below.
            if (item.type == 0) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.voteProgress.setVisibility(View.GONE);
                holder.votersText.setVisibility(View.GONE);
                
                holder.checkBox.setChecked(item.selected);
                holder.content.setTextColor(item.selected ? fragment.getResources().getColor(
                        R.color.set_golden) : fragment.getResources().getColor(R.color.default_color));
                
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);

            }
            
            holder.content.setText(item.content);
            
            // A count of 0 clears the text so a recycled row shows nothing stale; 999 shows as
            // "999", while 1000 or more shows the fixed voting_1000_count string.
            if (item.votingCount != 0) {
                String countText = item.votingCount < 1000 ? "" + item.votingCount : 
                    fragment.getResources().getString(R.string.voting_1000_count);
                holder.countText.setText(countText);
                
            } else {
                holder.countText.setText("");
            }
            
            final StringBuilder result = new StringBuilder();
            
            // offset in the joined names after which the list gets collapsed
            int start = 0;
            
            // Names are joined with the ideographic comma; after the 19th name (index 18), start
            // records the length so far, before that name's separator, as the point where the
            // collapsed form cuts off.
            int len = item.voters.size();

            for (int i = 0; i < len; i++) {

                result.append(item.voters.get(i));

                if (i != len - 1) {
                    if (i == 18) {
                        start = result.length();
                    }
                    
                    result.append("、");

                }
            }
            
            final String names = result.toString();

            // Results appear only once the user has voted or the vote is over, and only when at
            // least one voter chose this item.
            if (!TextUtils.isEmpty(names) && (fragment.voteInfo.isVote || fragment.voteInfo.isOver)) {
                holder.voteProgress.setVisibility(View.VISIBLE);
                holder.votersText.setVisibility(View.VISIBLE);

                // Bar length is relative to the most-voted item, not to all voters: 3 voters
                // against a maximum of 4 gives (3 / 4.0) * 100 = 75.
                holder.voteProgress.setProgress((int)((item.voters.size() / maxVoters) * 100));
                
                // Lists of up to 25 names are shown whole by passing 0 as the cut point; longer
                // lists collapse after the 19th name.
                if (item.voters.size() <= 25) {
                    start = 0;
                }
                
                holder.votersText.setMovementMethod(CustomLinkMovementMethod.getInstance());
                holder.votersText.setVoteText(result, item.itemId, 
                        R.drawable.black_collapse_icon, R.drawable.black_expand_icon, start, item.voters.size());
                
            } else {
                holder.voteProgress.setVisibility(View.GONE);
                holder.votersText.setVisibility(View.GONE);
                
            }
            
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Once the user has voted or the vote is over, rows are read-only: the tap
                    // only unticks the box and leaves the selections untouched.
                    if (fragment.voteInfo != null && (fragment.voteInfo.isVote || fragment.voteInfo.isOver)) {
                        holder.checkBox.setChecked(false);
                        return;
                    }

                    final boolean isSelected;

                    // Single choice: every item is unticked and selectedItems emptied, then the
                    // tapped item is ticked unless it was already ticked, so tapping the ticked
                    // item leaves nothing chosen.
                    if (fragment.voteInfo.maxVoteCount == 1) {
                        isSelected = !item.selected;
                        
                        fragment.selectedItems.clear();
                        
                        for (VoteItemInfo item : items) {
                            item.selected = false;
                        }
                        
                        if (isSelected) {
                            fragment.selectedItems.add(item);
                        }
                        item.selected = isSelected;
                        
                    } else if (fragment.voteInfo.maxVoteCount != -1) {
                        // Limited multiple choice: a ticked item is unticked; otherwise the
                        // remaining allowance is the limit minus the ticked items, so with a limit
                        // of 3 and 3 ticked, countLeft is 0 and a toast shows the limit instead of
                        // ticking.
                        if (!!item.selected) {
                            fragment.selectedItems.remove(item);
                            item.selected = false;
                            
                        } else {
                            int countLeft = fragment.voteInfo.maxVoteCount;
                            for(VoteItemInfo voteItem : items) {
                                countLeft = voteItem.selected? countLeft - 1 : countLeft;
                            }
                            
                            if (countLeft <= 0) {
                                Methods.showToast(
                                        fragment.hostActivity.getString(
                                                R.string.limit_choice, fragment.voteInfo.maxVoteCount), false);
                            } else {
                                fragment.selectedItems.add(item);
                                item.selected = true;
                                
                            }
                        }
                    } else {
                        // A maxVoteCount of -1 means no limit, so the tap only toggles the item in
                        // and out of selectedItems.
                        isSelected = !item.selected;
                        
                        if (!isSelected) {
                            fragment.selectedItems.remove(item);
                        } else {
                            fragment.selectedItems.add(item);
                        }
                            
                        item.selected = isSelected;

                    }
                    // Redrawing every row is needed because the single-choice branch may have
                    // unticked items other than the tapped one.
                    notifyDataSetChanged();
                }
            });
        }
        return contentView;
    }

    /**
     * Copies the row references, so later additions or removals in the caller's list show only
     * after the next setData; maxVoters only grows here.
     */
    public final void setData(List<VoteItemInfo> data) {
        items.clear();
        items.addAll(data);
        for (VoteItemInfo item : data) {
            maxVoters = maxVoters < item.voters.size() ?
                    item.voters.size() :
                    maxVoters;
        }
        
        // The count includes the add row, so 9 choices plus the add row make 10 entries and still
        // allow adding.
        if (fragment.voteInfo != null && fragment.voteInfo.isAllowAddItem)
            this.canAddItem = items.size() <= 10;
        notifyDataSetChanged();
    }

}
