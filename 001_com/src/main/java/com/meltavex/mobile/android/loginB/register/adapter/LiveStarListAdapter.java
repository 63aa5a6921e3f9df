/*
 * Feeds a list of star rows. setStarItems copies the supplied StarItem list into the adapter and
 * triggers a refresh. getView then inflates a row or recycles one, caching its child views in a
 * LiveStarListAdapter$LiveStarHolder that is stored as the view's tag. Each bind fills the avatar,
 * the name with a gender icon, a status badge, the reason and category text, a follow icon driven
 * by item.isLive, and a two-card strip when both liveInfo and recentLiveInfo are present. Card
 * taps log an event and open LiveVideoActivity for that card's room and host, while follow taps
 * flip isLive on the item itself.
 */
package com.meltavex.mobile.android.loginB.register.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.loginB.register.data.StarItem;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class LiveStarListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and never reassigned; setStarItems replaces its contents, not the
     * reference.
     */
    private List<StarItem> starItems = new ArrayList<>();
    private LayoutInflater mInflater = null;

    private Context context;
    /**
     * Set from the constructor's Context by a cast; used for resource lookups and as the launch
     * context for LiveVideoActivity.
     */
    BaseActivity activity;
    /**
     * Each option set uses one drawable resource both as the stub shown while loading and as the
     * image shown on failure.
     */
    private LoadOptions avatarOptions, defaultOptions;

    /**
     * Localized labels compared against StarItem.description to choose the gender icon.
     */
    private String genderMaleValue, unusedText;

    private String genderFemaleValue;
    private Drawable maleIcon, femaleIcon;

    /**
     * The context must be a BaseActivity, because it is cast first; any other Context throws
     * ClassCastException before any field is set up.
     */
    public LiveStarListAdapter(Context context) {
        this.activity = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);
        avatarOptions = new LoadOptions();
        avatarOptions.stubImage = 2131231292;
        avatarOptions.imageOnFail = 2131231292;
        defaultOptions = new com.meltavex.mobile.android.img.recycling.LoadOptions();
        defaultOptions.stubImage = 2131231513;
        defaultOptions.imageOnFail = 2131231513;
        activity.getResources().getString(2131755710);
        // Both labels and icons are read once here, so binds compare and draw without doing a
        // resource lookup per row.
        genderMaleValue = activity.getResources().getString(2131756897);
        genderFemaleValue = activity.getResources().getString(2131756896);
        maleIcon = activity.getResources().getDrawable(2131234444);
        femaleIcon = activity.getResources().getDrawable(2131234442);
    }

    /**
     * Binds the avatar, name, gender icon, badge, reason, category and follow icon for one item,
     * in the same order as getView; reason and category are written only when they have text.
     */
    private void bindStar(LiveStarListAdapter$LiveStarHolder holder, StarItem item) {
        loadHeadImage(holder.headImage, item.headUrl);
        holder.nameView.setText(item.name);
        // Gender may come either as the localized label or as "1"/"0"
        if (genderMaleValue.equals(item.description) || "1".equals(item.description)) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, maleIcon, null);
        } else if (genderFemaleValue.equals(item.description) || "0".equals(item.description)) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, femaleIcon, null);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (item.friendCount == 6) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setImageResource(2131231361);
        } else if (item.onlineStatus == 1) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setImageResource(2131231346);
        } else {
            holder.badgeView.setVisibility(View.INVISIBLE);
        }
        if (item.reason != null && !"".equals(item.reason)) {
            holder.reasonView.setText(item.reason);
        }
        if (item.category != null &&!"".equals(item.category)) {
            holder.descView.setText(item.category);
        }
        if (item.isLive) {
            holder.followIcon.setImageResource(2131233833);
        } else {
            holder.followIcon.setImageResource(2131233834);
        }
    }

    /**
     * Three-way check: the male label or "1" puts maleIcon at the name's right, the female label
     * or "0" puts femaleIcon there, and anything else, including a null description, removes the
     * icon.
     */
    private void updateGenderIcon(final LiveStarListAdapter$LiveStarHolder holder, final StarItem item) {
        if (genderMaleValue.equals(item.description) || "1".equals(item.description)) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, maleIcon, null);
        } else if (genderFemaleValue.equals(item.description) || "0".equals(item.description)) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, femaleIcon, null);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Shows the strip only when both infos exist. The left card uses liveInfo and the right card
     * uses recentLiveInfo. Each card's click logs an event and then opens LiveVideoActivity with
     * that card's roomId and hostId.
     */
    private void bindPairCards(final LiveStarListAdapter$LiveStarHolder holder, final StarItem item) {
        if (item.liveInfo != null && item.recentLiveInfo != null) {
            holder.pairLayout.setVisibility(View.VISIBLE);
            holder.leftPairButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpLog.create("Bl").setAction("Ja").commit();
                    LiveVideoActivity.start(activity, item.liveInfo.roomId, item.liveInfo.hostId, true);
                }
            });
            loadSmallHeadImage(holder.leftAvatar, item.liveInfo.headUrl);
            holder.leftName.setText(item.liveInfo.name);
            SpannableStringBuilder cSpan = buildHighlightText(String.format(activity.getResources().getString(2131756174), Methods.formatCount(item.liveInfo.viewerCount)), 2);
            holder.leftLine1.setText(cSpan);
            SpannableStringBuilder lSpan = buildHighlightText(String.format(activity.getResources().getString(2131756175), Methods.formatCount(item.liveInfo.likeCount)), 3);
            holder.leftLine2.setText(lSpan);
            holder.rightPairButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpLog.create("Bl").setAction("Ja").commit();
                    LiveVideoActivity.start(activity, item.recentLiveInfo.roomId, item.recentLiveInfo.hostId, true);
                }
            });
            loadSmallHeadImage(holder.rightAvatar, item.recentLiveInfo.headUrl);
            holder.rightName.setText(item.recentLiveInfo.name);
            SpannableStringBuilder cSpan2 = buildHighlightText(String.format(activity.getResources().getString(2131756174), Methods.formatCount(item.recentLiveInfo.viewerCount)), 2);
            holder.rightLine1.setText(cSpan2);
            SpannableStringBuilder lSpan2 = buildHighlightText(String.format(activity.getResources().getString(2131756175), Methods.formatCount(item.recentLiveInfo.likeCount)), 3);
            holder.rightLine2.setText(lSpan2);
        } else {
            holder.pairLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Flips isLive on the StarItem rather than on the holder, so the toggled icon comes back when
     * that position is bound again.
     */
    private void bindFollowToggle(final LiveStarListAdapter$LiveStarHolder holder, final StarItem item) {
        holder.followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.isLive =!item.isLive;
                if (item.isLive) {
                    holder.followIcon.setImageResource(2131233833);
                } else {
                    holder.followIcon.setImageResource(2131233834);
                }
            }
        });
    }

    /**
     * A null or empty URL returns before any load starts, so the view keeps whatever image it
     * already had.
     */
    private void loadHeadImage(AutoAttachRecyclingImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageView.loadImage(url, avatarOptions, null);
        imageView.loadImage(url, defaultOptions, null);
    }

    /**
     * Used for the pair-card avatars, with defaultOptions only; it has the same empty-URL early
     * return as loadHeadImage.
     */
    private void loadSmallHeadImage(AutoAttachRecyclingImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageView.loadImage(url, defaultOptions, null);
    }

    // Colors the text gold except for the last suffixCount characters, which are white
    private static SpannableStringBuilder buildHighlightText(String text, int suffixCount) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan goldSpan = new ForegroundColorSpan(Color.rgb(255, 215, 0));
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.rgb(255, 255, 255));
        // Example: a 10-character text with suffixCount 2 is gold over indices 0 to 8 and white
        // over 8 to 10. The text must be at least suffixCount long; otherwise the split index goes
        // negative and setSpan throws.
        spannableStringBuilder.setSpan(goldSpan, 0, spannableStringBuilder.length() - suffixCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(whiteSpan, spannableStringBuilder.length() - suffixCount, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the argument don't
     * show until the next call. A null argument throws from addAll after the old items were
     * already cleared. notifyDataSetChanged makes the list query getCount and getView again.
     */
    public final void setStarItems(List<StarItem> starItems) {
        this.starItems.clear();
        this.starItems.addAll(starItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (starItems != null) {
            return starItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
        return starItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so a given star's id changes when setStarItems reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every field is bound from scratch on each call, because convertView may still show
        // another star.
        final StarItem item = (StarItem) getItem(position);
        final LiveStarListAdapter$LiveStarHolder holder;
        View view;
        // For a new row, inflate the layout and look up each child once, then store the holder in
        // the view's tag. The recycled branch reads the holder back instead of calling
        // findViewById again.
        if (convertView == null) {
            holder = new LiveStarListAdapter$LiveStarHolder(this);
            view = mInflater.inflate(2131428397, null);
            holder.headImage = (RoundedImageView) view.findViewById(R.id.head_img);
            holder.badgeView = (ImageView) view.findViewById(R.id.badge);
            holder.nameView = (TextView) view.findViewById(R.id.starName);
            holder.descView = (TextView) view.findViewById(R.id.descText);
            holder.reasonView = (TextView) view.findViewById(R.id.reasonText);
            holder.followIcon = (ImageView) view.findViewById(R.id.sub_live_icon);

            holder.pairLayout = view.findViewById(R.id.pair_layout);
            holder.leftPairButton = view.findViewById(R.id.pair_left_btn);
            holder.leftAvatar = view.findViewById(R.id.pair_avatar_left);
            holder.leftName = view.findViewById(R.id.pair_name_left);
            holder.leftLine1 = view.findViewById(R.id.pair_left_line1);
            holder.leftLine2 = view.findViewById(R.id.pair_left_line2);
            holder.rightPairButton = view.findViewById(R.id.pair_right_btn);
            holder.rightAvatar = view.findViewById(R.id.pair_avatar_right);
            holder.rightName = view.findViewById(R.id.pair_name_right);
            holder.rightLine1 = view.findViewById(R.id.pair_right_line1);
            holder.rightLine2 = view.findViewById(R.id.pair_right_line2);

            view.setTag(holder);
        } else {
            // Relies on every recycled view having been created by the branch above, which is the
            // only place the tag is set.
            holder = (LiveStarListAdapter$LiveStarHolder) convertView.getTag();
            view = convertView;
        }
        loadHeadImage(holder.headImage, item.headUrl);
        holder.nameView.setText(item.name);
        if (genderMaleValue.equals(item.description) || "1".equals(item.description)) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, maleIcon, null);
        } else if (genderFemaleValue.equals(item.description) || "0".equals(item.description)) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, femaleIcon, null);
        } else {
            // No gender match, including a null description, clears the icon; without this, a
            // recycled row would keep the previous star's icon.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // friendCount 6 takes precedence over onlineStatus 1, so an item with both shows the first
        // badge image. INVISIBLE rather than GONE keeps the badge's space in the row.
        if (item.friendCount == 6) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setImageResource(2131231361);
        } else if (item.onlineStatus == 1) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setImageResource(2131231346);
        } else {
            holder.badgeView.setVisibility(View.INVISIBLE);
        }
        if (item.reason != null && !"".equals(item.reason)) {
            holder.reasonView.setText(item.reason);
        } else {
            // Blanked explicitly so a recycled row does not show the previous star's reason; the
            // category below is handled the same way.
            holder.reasonView.setText("");
        }
        if (item.category != null &&!"".equals(item.category)) {
            holder.descView.setText(item.category);
        } else {
            holder.descView.setText("");
        }
        // isLive chooses between two icon resources; the follow listener at the end flips the flag
        // and redraws with the same pair.
        if (item.isLive) {
            holder.followIcon.setImageResource(2131233833);
        } else {
            holder.followIcon.setImageResource(2131233834);
        }
        // If either info is null, the whole strip is hidden with GONE, so it takes no space in the
        // row.
        if (item.liveInfo != null && item.recentLiveInfo != null) {
            holder.pairLayout.setVisibility(View.VISIBLE);
            // Listeners are replaced on every bind, so a recycled row's cards open the current
            // item's rooms and not an earlier item's.
            holder.leftPairButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpLog.create("Bl").setAction("Ja").commit();
                    LiveVideoActivity.start(activity, item.liveInfo.roomId, item.liveInfo.hostId, true);
                }
            });
            loadSmallHeadImage(holder.leftAvatar, item.liveInfo.headUrl);
            holder.leftName.setText(item.liveInfo.name);
            // The viewer-count text gets its last 2 characters in white and the rest in gold; the
            // like-count text below whitens its last 3 characters.
            SpannableStringBuilder cSpan = buildHighlightText(String.format(activity.getResources().getString(2131756174), Methods.formatCount(item.liveInfo.viewerCount)), 2);
            holder.leftLine1.setText(cSpan);
            SpannableStringBuilder lSpan = buildHighlightText(String.format(activity.getResources().getString(2131756175), Methods.formatCount(item.liveInfo.likeCount)), 3);
            holder.leftLine2.setText(lSpan);
            holder.rightPairButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpLog.create("Bl").setAction("Ja").commit();
                    // The right card opens the room of recentLiveInfo, while the left card uses
                    // liveInfo.
                    LiveVideoActivity.start(activity, item.recentLiveInfo.roomId, item.recentLiveInfo.hostId, true);
                }
            });
            loadSmallHeadImage(holder.rightAvatar, item.recentLiveInfo.headUrl);
            holder.rightName.setText(item.recentLiveInfo.name);
            SpannableStringBuilder cSpan2 = buildHighlightText(String.format(activity.getResources().getString(2131756174), Methods.formatCount(item.recentLiveInfo.viewerCount)), 2);
            holder.rightLine1.setText(cSpan2);
            SpannableStringBuilder lSpan2 = buildHighlightText(String.format(activity.getResources().getString(2131756175), Methods.formatCount(item.recentLiveInfo.likeCount)), 3);
            holder.rightLine2.setText(lSpan2);
        } else {
            holder.pairLayout.setVisibility(View.GONE);
        }
        // Set last, after the icon already reflects item.isLive. Each tap flips the flag on the
        // item and redraws right away, and later binds of this position read the same flag.
        holder.followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.isLive = !item.isLive;
                if (item.isLive) {
                    holder.followIcon.setImageResource(2131233833);
                } else {
                    holder.followIcon.setImageResource(2131233834);
                }
            }
        });
        return view;
    }
}
