/*
 * Binds the views of one week-star gift row from item_layout_week_star: gift image and name, main
 * head image and nickname, and the most-give and receive-total texts. inflate and inflateAttached
 * inflate that layout and pass the root to bind, which finds seven child views by ID in a fixed
 * order. If any is absent, bind throws with the resource name of the first missing one, so a
 * returned binding has every field set.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ItemLayoutWeekStarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final AutoAttachRecyclingImageView giftImage;
    @NonNull
    public final RoundedImageView mainHeadImage;
    /**
     * Found by ID; the root is a FrameLayout and a LinearLayout is not one, so this is a child
     * inside the root, not the root itself.
     */
    @NonNull
    public final LinearLayout itemParent;
    @NonNull
    public final TextView giftNameText;
    @NonNull
    public final TextView mainNicknameText;
    @NonNull
    public final TextView mostGiveText;
    @NonNull
    public final TextView receiveTotalText;

    /**
     * Maps layout-ID parameters to fields: itemIvGiftImg to giftImage, itemIvMainHeadImg to
     * mainHeadImage, itemTvGiftName to giftNameText, itemTvMainNikename to mainNicknameText,
     * itemTvMostGiveStr to mostGiveText and itemTvReceiveTotal to receiveTotalText.
     */
    private ItemLayoutWeekStarBinding(@NonNull FrameLayout rootView,
            @NonNull AutoAttachRecyclingImageView itemIvGiftImg,
            @NonNull RoundedImageView itemIvMainHeadImg, @NonNull LinearLayout itemParent,
            @NonNull TextView itemTvGiftName, @NonNull TextView itemTvMainNikename,
            @NonNull TextView itemTvMostGiveStr, @NonNull TextView itemTvReceiveTotal) {
        this.rootLayout = rootView;
        this.giftImage = itemIvGiftImg;
        this.mainHeadImage = itemIvMainHeadImg;
        this.itemParent = itemParent;
        this.giftNameText = itemTvGiftName;
        this.mainNicknameText = itemTvMainNikename;
        this.mostGiveText = itemTvMostGiveStr;
        this.receiveTotalText = itemTvReceiveTotal;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemLayoutWeekStarBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemLayoutWeekStarBinding.inflateAttached(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false and then adds the row, so the value bound below is the
     * row, not the parent; parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ItemLayoutWeekStarBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_layout_week_star, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemLayoutWeekStarBinding.bind(root);
    }

    @NonNull
    public static ItemLayoutWeekStarBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the failure path can name the absent view.
        int id;
        missingId:
        {
            id = R.id.item_iv_gift_img;
            AutoAttachRecyclingImageView itemIvGiftImg = rootView.findViewById(id);
            if (itemIvGiftImg == null) {
                break missingId;
            }

            id = R.id.item_iv_main_head_img;
            RoundedImageView itemIvMainHeadImg = rootView.findViewById(id);
            if (itemIvMainHeadImg == null) {
                break missingId;
            }

            id = R.id.item_parent;
            LinearLayout itemParent = rootView.findViewById(id);
            if (itemParent == null) {
                break missingId;
            }

            id = R.id.item_tv_gift_name;
            TextView itemTvGiftName = rootView.findViewById(id);
            if (itemTvGiftName == null) {
                break missingId;
            }

            // The ID is spelled item_tv_main_nikename in the layout, so a rename there must be
            // matched here.
            id = R.id.item_tv_main_nikename;
            TextView itemTvMainNikename = rootView.findViewById(id);
            if (itemTvMainNikename == null) {
                break missingId;
            }

            id = R.id.item_tv_most_give_str;
            TextView itemTvMostGiveStr = rootView.findViewById(id);
            if (itemTvMostGiveStr == null) {
                break missingId;
            }

            id = R.id.item_tv_receive_total;
            TextView itemTvReceiveTotal = rootView.findViewById(id);
            if (itemTvReceiveTotal == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only once all seven lookups pass, so a root of
            // another type fails with ClassCastException at this point.
            return new ItemLayoutWeekStarBinding((FrameLayout) rootView, itemIvGiftImg, itemIvMainHeadImg, itemParent, itemTvGiftName, itemTvMainNikename, itemTvMostGiveStr, itemTvReceiveTotal);
        }
        // Example: if item_tv_gift_name is absent but the three views before it exist, the message
        // ends in id/item_tv_gift_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
