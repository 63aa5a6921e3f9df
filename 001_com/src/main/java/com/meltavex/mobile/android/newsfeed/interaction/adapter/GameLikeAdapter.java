/*
 * Feeds a list view with rows of players and their game scores: each row shows a head image, an
 * optional badge, the name and the score, and a tap on the row opens that player's profile.
 * Callers fill the rows through setData or setItems, which clear the backing list, copy the new
 * entries in and notify the adapter so the list redraws. getView recycles row views through a
 * ViewHolder kept in the view's tag and reads each row's data back through getItem.
 */
package com.meltavex.mobile.android.newsfeed.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.newsfeed.interaction.data.GameLikeData;
import com.meltavex.mobile.android.profile.UserFragment2;

import java.util.ArrayList;
import java.util.List;

public class GameLikeAdapter extends BaseAdapter {

    /**
     * Backing rows, created empty in the constructor; setData and setItems clear and refill this
     * same list, so getCount and getItem always read what was last published.
     */
    private List<GameLikeData>               items;

    /**
     * Used to inflate rows and to open the profile screen when a row is tapped.
     */
    Context context;

    public GameLikeAdapter(Context context) {
        this.context = context;
        items = new ArrayList<GameLikeData>();
    }

    /** Replaces the rows with the given list (null leaves the list empty). */
    public void setData(List<GameLikeData> items) {
        // Clearing first makes this a replace rather than an append; with a null argument the list
        // stays empty and the else branch still notifies, so the view drops the old rows.
        this.items.clear();
        if (items != null) {
            addItems(items);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends and notifies only for a non-null list; setData relies on this call to publish the
     * refilled rows.
     */
    private void addItems(List<GameLikeData> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Fills a holder from one item with the same placeholder images and badge rules that getView
     * applies inline.
     */
    private static void bindHolder(ViewHolder holder, GameLikeData item) {
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.default_head;
        options.stubImage = R.drawable.default_head;
        holder.headImage.loadImage(item.headUrl, options, null);
        // 会员标识
        if (item.starIconFlag == 1) {
            holder.levelIcon.setVisibility(View.VISIBLE);
            holder.levelIcon.setImageResource(R.drawable.newsfeed_vip_fashion_tag);
        } else if (item.redHostFlag == 1) {
            holder.levelIcon.setVisibility(View.VISIBLE);
            holder.levelIcon.setImageResource(R.drawable.newsfeed_icon_hongren_feed);
        } else {
            holder.levelIcon.setVisibility(View.INVISIBLE);
        }
        // 名字
        holder.nameView.setText(item.name);
        // 游戏分数
        holder.scoreView.setText(String.valueOf(item.score));
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end; with 3 rows, position 3 yields null.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an item's id changes whenever rows ahead of it
        // are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available: inflate one and cache its child
        // views in a holder stored as the tag, so later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.game_score_layout, null);
            holder = new ViewHolder();
            holder.headImage = (RoundedImageView) convertView.findViewById(R.id.head_img);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.level_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GameLikeData localData = (GameLikeData) getItem(position);
        // Both the fail and stub images are the default head, so a row shows that placeholder
        // while the image loads and if loading fails.
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.default_head;
        options.stubImage = R.drawable.default_head;
        holder.headImage.loadImage(localData.headUrl, options, null);

        // The star icon check wins over the red host mark when both match. Every branch sets visibility
        // because a recycled row still shows the previous item's badge.
        if (localData.starIconFlag == 1) {
            holder.levelIcon.setVisibility(View.VISIBLE);
            holder.levelIcon.setImageResource(R.drawable.newsfeed_vip_fashion_tag);
        } else if (localData.redHostFlag == 1) {
            holder.levelIcon.setVisibility(View.VISIBLE);
            holder.levelIcon.setImageResource(R.drawable.newsfeed_icon_hongren_feed);
        } else {
            holder.levelIcon.setVisibility(View.INVISIBLE);
        }
        holder.nameView.setText(localData.name);
        holder.scoreView.setText(String.valueOf(localData.score));
        // The listener is replaced on every bind, so a recycled row never keeps its previous
        // item's handler; it captures this call's position and looks the item up again on click,
        // opening the profile of whatever item holds that position at tap time.
        convertView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserFragment2.openProfile(context, 
                                ((GameLikeData) getItem(position)).userId, 
                                ((GameLikeData) getItem(position)).headUrl);
                    }
                });
        return convertView;
    }

    /**
     * Same replace behaviour as setData, but it notifies in every case and recreates the backing
     * list if it is null.
     */
    public final void setItems(List<GameLikeData> items) {
        if (this.items == null) {
            this.items = new ArrayList<GameLikeData>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Caches the four child views of one inflated row so binding does not search the view tree
     * again.
     */
    public class ViewHolder {
        public RoundedImageView headImage;
        public ImageView levelIcon;
        public TextView nameView;
        public TextView scoreView;
    }
}
