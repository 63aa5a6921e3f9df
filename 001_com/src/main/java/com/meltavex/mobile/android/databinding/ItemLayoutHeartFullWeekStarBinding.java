/*
 * Binds the views of one week-star list row from item_layout_heart_full_week_star: a ranking, a
 * main head image, receiver name and total, watch status and two badge images. Instances come only
 * through bind, either directly on an existing root or via inflate and inflateAttached, which
 * inflate the layout first. bind looks up ten child views in a fixed order and reports the first
 * absent one by resource name. Most field names differ from the layout IDs, so the constructor
 * shows which ID feeds which field.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ItemLayoutHeartFullWeekStarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Filled from the view with ID isMax.
     */
    @NonNull
    public final AutoAttachRecyclingImageView maxBadge;
    @NonNull
    public final RoundedImageView mainHeadImage;
    @NonNull
    public final ImageView vjIcon;
    /**
     * Found by ID, not taken from the root. Since the root is cast to FrameLayout and a
     * RelativeLayout is not one, this is always a descendant of the root.
     */
    @NonNull
    public final RelativeLayout itemParent;
    @NonNull
    public final TextView mostGiveText;
    @NonNull
    public final TextView rankingText;
    @NonNull
    public final TextView receiveNameText;
    @NonNull
    public final TextView receiveTotalText;
    @NonNull
    public final TextView watchStatusText;
    @NonNull
    public final AutoAttachRecyclingImageView weekStar;

    /**
     * Maps each layout-ID parameter to its field: isMax to maxBadge, itemIvMainHeadImg to
     * mainHeadImage, itemIvVjIcon to vjIcon, itemTvMostGiveStr to mostGiveText, itemTvRanking to
     * rankingText, itemTvReceiveName to receiveNameText, itemTvReceiveTotal to receiveTotalText
     * and itemTvWatchStatus to watchStatusText.
     */
    private ItemLayoutHeartFullWeekStarBinding(@NonNull FrameLayout rootView,
            @NonNull AutoAttachRecyclingImageView isMax,
            @NonNull RoundedImageView itemIvMainHeadImg, @NonNull ImageView itemIvVjIcon,
            @NonNull RelativeLayout itemParent, @NonNull TextView itemTvMostGiveStr,
            @NonNull TextView itemTvRanking, @NonNull TextView itemTvReceiveName,
            @NonNull TextView itemTvReceiveTotal, @NonNull TextView itemTvWatchStatus,
            @NonNull AutoAttachRecyclingImageView weekStar) {
        this.rootLayout = rootView;
        this.maxBadge = isMax;
        this.mainHeadImage = itemIvMainHeadImg;
        this.vjIcon = itemIvVjIcon;
        this.itemParent = itemParent;
        this.mostGiveText = itemTvMostGiveStr;
        this.rankingText = itemTvRanking;
        this.receiveNameText = itemTvReceiveName;
        this.receiveTotalText = itemTvReceiveTotal;
        this.watchStatusText = itemTvWatchStatus;
        this.weekStar = weekStar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * No parent is passed, so layout_ attributes on the FrameLayout root are not applied against a
     * container.
     */
    @NonNull
    public static ItemLayoutHeartFullWeekStarBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemLayoutHeartFullWeekStarBinding.inflateAttached(inflater, null, false);
    }

    /**
     * Inflates detached and adds the row itself afterwards, so bind always receives the row's
     * FrameLayout; parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ItemLayoutHeartFullWeekStarBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_layout_heart_full_week_star, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemLayoutHeartFullWeekStarBinding.bind(root);
    }

    @NonNull
    public static ItemLayoutHeartFullWeekStarBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so after a break it holds the ID of the first view
        // that findViewById did not find.
        int id;
        missingId:
        {
            id = R.id.isMax;
            AutoAttachRecyclingImageView isMax = rootView.findViewById(id);
            if (isMax == null) {
                break missingId;
            }

            id = R.id.item_iv_main_head_img;
            RoundedImageView itemIvMainHeadImg = rootView.findViewById(id);
            if (itemIvMainHeadImg == null) {
                break missingId;
            }

            id = R.id.item_iv_vj_icon;
            ImageView itemIvVjIcon = rootView.findViewById(id);
            if (itemIvVjIcon == null) {
                break missingId;
            }

            id = R.id.item_parent;
            RelativeLayout itemParent = rootView.findViewById(id);
            if (itemParent == null) {
                break missingId;
            }

            id = R.id.item_tv_most_give_str;
            TextView itemTvMostGiveStr = rootView.findViewById(id);
            if (itemTvMostGiveStr == null) {
                break missingId;
            }

            id = R.id.item_tv_ranking;
            TextView itemTvRanking = rootView.findViewById(id);
            if (itemTvRanking == null) {
                break missingId;
            }

            id = R.id.item_tv_receive_name;
            TextView itemTvReceiveName = rootView.findViewById(id);
            if (itemTvReceiveName == null) {
                break missingId;
            }

            id = R.id.item_tv_receive_total;
            TextView itemTvReceiveTotal = rootView.findViewById(id);
            if (itemTvReceiveTotal == null) {
                break missingId;
            }

            id = R.id.item_tv_watch_status;
            TextView itemTvWatchStatus = rootView.findViewById(id);
            if (itemTvWatchStatus == null) {
                break missingId;
            }

            // weekStar is checked last. For example, a layout lacking both isMax and weekStar
            // reports only isMax, because the first break skips every later check.
            id = R.id.weekStar;
            AutoAttachRecyclingImageView weekStar = rootView.findViewById(id);
            if (weekStar == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after all ten lookups succeed, so a root of
            // another type surfaces as ClassCastException, not as the missing-view message.
            return new ItemLayoutHeartFullWeekStarBinding((FrameLayout) rootView, isMax, itemIvMainHeadImg, itemIvVjIcon, itemParent, itemTvMostGiveStr, itemTvRanking, itemTvReceiveName, itemTvReceiveTotal, itemTvWatchStatus, weekStar);
        }
        // Turns the numeric ID into its full resource name. For example, a missing item_tv_ranking
        // yields a message ending in id/item_tv_ranking.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
