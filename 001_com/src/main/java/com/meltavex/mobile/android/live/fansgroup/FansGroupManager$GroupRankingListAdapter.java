/*
 * Backs a ranking list of fans groups for a list view. setRankingInfos copies a new ranking into
 * the adapter's own list and notifies the view, which then calls getCount and getView. getView
 * inflates a row only when no recycled view is offered, keeps the child views in a holder stored
 * as the row's tag, and rebinds every field on each call. The first three positions show medal
 * icons and later ones a numeric rank. The static helpers take the adapter as an argument and
 * reach the same FansGroupManager state as the instance methods.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

class FansGroupManager$GroupRankingListAdapter extends BaseAdapter {
    /**
     * Placeholder settings shared by every avatar load: the chat head drawable shows while loading
     * and replaces an image that fails.
     */
    private LoadOptions loadOptions;
    /**
     * Owned by the adapter; setRankingInfos copies entries in rather than keeping the caller's
     * list, so the caller never holds this one.
     */
    private List<FansGroupManager$FansGroupRankingInfo> rankingInfos = new ArrayList();
    /**
     * Owning manager whose currentPlayerId and two layouts the card helpers read and toggle.
     */
    final FansGroupManager fansGroupManager;
    private LayoutInflater mInflater = null;

    public FansGroupManager$GroupRankingListAdapter(FansGroupManager fansGroupManager) {
        this.fansGroupManager = fansGroupManager;
        // Created once from the application context and reused for every inflated row.
        this.mInflater = LayoutInflater.from(RenrenApplication.getContext());
        this.loadOptions = new LoadOptions();
        this.loadOptions.stubImage = R.drawable.livingroom_chat_head;
        this.loadOptions.imageOnFail = R.drawable.livingroom_chat_head;
    }

    /**
     * Binds one row like getView does, but a blank URL, group name or player name leaves the
     * view's previous content in place instead of resetting it.
     */
    private void bindHolder(FansGroupManager$GroupRankingListAdapter$GroupRankingHolder holder,
            FansGroupManager$FansGroupRankingInfo item, int position) {
        if (holder != null && item != null) {
            if (!(holder.icon == null || holder.rankText == null)) {
                // Positions 0, 1 and 2 get the gold, silver and third medal drawables with the
                // rank text hidden; position 3 shows the text "4" with the icon hidden.
                if (position == 0) {
                    holder.icon.setImageResource(R.drawable.rank_gold_icon);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                } else if (position == 1) {
                    holder.icon.setImageResource(R.drawable.rank_silver_icon);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                } else if (position == 2) {
                    holder.icon.setImageResource(R.drawable.rank_cooper_icon);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                } else {
                    holder.rankText.setText(String.valueOf(position + 1));
                    holder.rankText.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(item.groupHeadUrl) && holder.avatar != null) {
                holder.avatar.loadImage(item.groupHeadUrl, this.loadOptions, null);
            }
            if (!TextUtils.isEmpty(item.groupName) && holder.groupName != null) {
                holder.groupName.setText(item.groupName);
            }
            if (!TextUtils.isEmpty(item.playerName) && holder.groupDesc != null) {
                holder.groupDesc.setText("主播：" + item.playerName);
            }
            if (holder.fansText != null) {
                // A negative score hides the count and its label with INVISIBLE, so the row keeps
                // their space.
                if (item.score >= 0) {
                    holder.fansText.setText(DataService.formatCountWan(item.score));
                    holder.fansText.setVisibility(View.VISIBLE);
                    holder.scoreText.setVisibility(View.VISIBLE);
                } else {
                    holder.fansText.setVisibility(View.INVISIBLE);
                    holder.scoreText.setVisibility(View.INVISIBLE);
                }
            }
            // A fresh listener per bind ties the click to this item, so a recycled row never acts
            // on the item it showed before.
            holder.rootView.setOnClickListener(new FansGroupManager$GroupRankingListAdapter$1(this, item));
        }
    }

    // Posts a data refresh to the application handler.
    static void postShowGroupCard(FansGroupManager$GroupRankingListAdapter adapter) {
        RenrenApplication.getApplicationHandler().post(new FansGroupManager$GroupRankingListAdapter$3(adapter));
    }

    // Shows the own group view for the current id, otherwise requests the card.
    static void callShowUserCard(FansGroupManager$GroupRankingListAdapter adapter, long uid) {
        // The current player's own id opens the member panel in place of the ranking instead of
        // asking the service for a card; the return skips the request.
        if (uid == adapter.fansGroupManager.currentPlayerId) {
            adapter.fansGroupManager.rankingLayout.setVisibility(View.GONE);
            adapter.fansGroupManager.memberPanelLayout.setVisibility(View.VISIBLE);
            return;
        }
        ServiceProvider.fansGroupGetCard(false, new FansGroupManager$GroupRankingListAdapter$2(adapter), uid);
    }

    /**
     * Instance form of callShowUserCard with the same two outcomes.
     */
    private void showUserCard(long uid) {
        if (uid == this.fansGroupManager.currentPlayerId) {
            this.fansGroupManager.rankingLayout.setVisibility(View.GONE);
            this.fansGroupManager.memberPanelLayout.setVisibility(View.VISIBLE);
            return;
        }
        ServiceProvider.fansGroupGetCard(false, new FansGroupManager$GroupRankingListAdapter$2(this), uid);
    }

    /**
     * Same posting as postShowGroupCard: the refresh runs later on the application handler, not
     * inside this call.
     */
    private void postUpdate() {
        RenrenApplication.getApplicationHandler().post(new FansGroupManager$GroupRankingListAdapter$3(this));
    }

    /**
     * Clears before adding, so the new list replaces the old one; a null argument throws after the
     * clear and leaves the adapter empty.
     */
    public final void setRankingInfos(List<FansGroupManager$FansGroupRankingInfo> innerInfos) {
        this.rankingInfos.clear();
        this.rankingInfos.addAll(innerInfos);
        // Makes the list view ask again for the count and the visible rows.
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.rankingInfos.size();
    }

    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return this.rankingInfos.get(position);
    }

    public long getItemId(int position) {
        // Ids are just positions, so they don't follow an entry when a new ranking reorders the
        // list.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FansGroupManager$FansGroupRankingInfo item = (FansGroupManager$FansGroupRankingInfo) getItem(position);
        View rootView = convertView;
        FansGroupManager$GroupRankingListAdapter$GroupRankingHolder holder = null;
        // No recycled view: inflate a new row and look up its children once; with a null parent
        // the root's layout params from the XML are not applied.
        if (convertView == null) {
            holder = new FansGroupManager$GroupRankingListAdapter$GroupRankingHolder(this, (byte) 0);
            rootView = this.mInflater.inflate(R.layout.fans_group_list_item, null);
            holder.rootView = rootView;
            holder.icon = (ImageView) rootView.findViewById(R.id.rank_icon);
            holder.rankText = (TextView) rootView.findViewById(R.id.rank_text);
            holder.avatar = (RoundedImageView) rootView.findViewById(R.id.fans_group_avatar);
            holder.groupName = (TextView) rootView.findViewById(R.id.group_name);
            holder.groupDesc = (TextView) rootView.findViewById(R.id.group_desc);
            holder.fansText = (TextView) rootView.findViewById(R.id.fans_num);
            holder.scoreText = (TextView) rootView.findViewById(R.id.score_text);
            // The tag is how a recycled row hands its holder back at the getTag call below.
            rootView.setTag(holder);
        } else {
            holder = (FansGroupManager$GroupRankingListAdapter$GroupRankingHolder) convertView.getTag();
        }
        // With a null item the view is returned as it was, still showing whatever it last held.
        if (!(holder == null || item == null)) {
            if (!(holder.icon == null || holder.rankText == null)) {
                if (position == 0) {
                    holder.icon.setImageResource(R.drawable.rank_gold_icon);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                } else if (position == 1) {
                    holder.icon.setImageResource(R.drawable.rank_silver_icon);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                } else if (position == 2) {
                    holder.icon.setImageResource(R.drawable.rank_cooper_icon);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.rankText.setVisibility(View.GONE);
                } else {
                    holder.rankText.setText(String.valueOf(position + 1));
                    holder.rankText.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(item.groupHeadUrl) && holder.avatar != null) {
                holder.avatar.loadImage(item.groupHeadUrl, this.loadOptions, null);
            } else if (holder.avatar != null) {
                holder.avatar.setImageResource(R.drawable.livingroom_chat_head);
            }
            if (!TextUtils.isEmpty(item.groupName) && holder.groupName != null) {
                holder.groupName.setText(item.groupName);
            } else if (holder.groupName != null) {
                holder.groupName.setText("");
            }
            if (!TextUtils.isEmpty(item.playerName) && holder.groupDesc != null) {
                holder.groupDesc.setText("主播：" + item.playerName);
            } else if (holder.groupDesc != null) {
                holder.groupDesc.setText("");
            }
            if (holder.fansText != null) {
                if (item.score >= 0) {
                    // The score is shown only through DataService.formatCountWan; zero is shown,
                    // not hidden.
                    holder.fansText.setText(DataService.formatCountWan(item.score));
                    holder.fansText.setVisibility(View.VISIBLE);
                    holder.scoreText.setVisibility(View.VISIBLE);
                } else {
                    holder.fansText.setVisibility(View.INVISIBLE);
                    holder.scoreText.setVisibility(View.INVISIBLE);
                }
            }
            holder.rootView.setOnClickListener(new FansGroupManager$GroupRankingListAdapter$1(this, item));
        }
        return rootView;
    }
}
