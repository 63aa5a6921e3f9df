/*
 * Wraps one inflated gift-item layout and exposes its root ConstraintLayout plus twelve view
 * fields, one of which is the root itself under another name, so callers reach the views without
 * repeated lookups. Control enters through inflate, which builds the tree from
 * R.layout.item_voice_live_room_gift and hands it to bind, or through bind directly with a tree
 * inflated elsewhere. Bind looks up each required child by ID in a fixed nested order. It
 * constructs the binding only when every lookup succeeds, and otherwise throws naming the first
 * missing ID. All fields are final and set once by the private constructor, so a binding keeps
 * pointing at the tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.AutoRotateImageView;

public final class ItemVoiceLiveRoomGiftBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value getRoot returns; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under R.id.av_live_gift_item_download, the first lookup in bind, so a layout lacking
     * it fails before the root is even cast.
     */
    @NonNull
    public final AutoRotateImageView avLiveGiftItemDownload;

    /**
     * Not looked up separately: bind passes the root view here as well, so this field and
     * getRoot() refer to one object.
     */
    @NonNull
    public final ConstraintLayout cslItemVoiceLiveRoomGift;

    @NonNull
    public final FrameLayout flLiveGiftItemFrame;

    @NonNull
    public final ImageView ivItemVoiceLiveRoomGiftImg;

    @NonNull
    public final ImageView ivItemVoiceLiveRoomGiftLeft;

    @NonNull
    public final ImageView ivItemVoiceLiveRoomGiftLian;

    /**
     * Holds a TextView despite the iv prefix, because bind casts the view under
     * R.id.iv_item_voice_live_room_gift_name to TextView; the layout must declare a TextView or
     * subclass at that ID.
     */
    @NonNull
    public final TextView ivItemVoiceLiveRoomGiftName;

    @NonNull
    public final LottieAnimationView lavLiveGiftItem;

    @NonNull
    public final ImageView liveGiftItemCouponsImage;

    @NonNull
    public final RelativeLayout rlItemVoiceLiveRoomGiftQuan;

    @NonNull
    public final TextView tvItemVoiceLiveRoomGiftCount;

    @NonNull
    public final TextView tvLiveGiftItemCouponsTx;

    /**
     * Stores each argument as given, with no checks of its own. Its only caller, bind, has already
     * confirmed that every view is non-null, and it passes the same root object as both the first
     * and third argument.
     */
    private ItemVoiceLiveRoomGiftBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AutoRotateImageView avLiveGiftItemDownload,
                                         @NonNull ConstraintLayout cslItemVoiceLiveRoomGift,
                                         @NonNull FrameLayout flLiveGiftItemFrame,
                                         @NonNull ImageView ivItemVoiceLiveRoomGiftImg,
                                         @NonNull ImageView ivItemVoiceLiveRoomGiftLeft,
                                         @NonNull ImageView ivItemVoiceLiveRoomGiftLian,
                                         @NonNull TextView ivItemVoiceLiveRoomGiftName,
                                         @NonNull LottieAnimationView lavLiveGiftItem,
                                         @NonNull ImageView liveGiftItemCouponsImage,
                                         @NonNull RelativeLayout rlItemVoiceLiveRoomGiftQuan,
                                         @NonNull TextView tvItemVoiceLiveRoomGiftCount,
                                         @NonNull TextView tvLiveGiftItemCouponsTx) {
        this.rootView = rootView;
        this.avLiveGiftItemDownload = avLiveGiftItemDownload;
        this.cslItemVoiceLiveRoomGift = cslItemVoiceLiveRoomGift;
        this.flLiveGiftItemFrame = flLiveGiftItemFrame;
        this.ivItemVoiceLiveRoomGiftImg = ivItemVoiceLiveRoomGiftImg;
        this.ivItemVoiceLiveRoomGiftLeft = ivItemVoiceLiveRoomGiftLeft;
        this.ivItemVoiceLiveRoomGiftLian = ivItemVoiceLiveRoomGiftLian;
        this.ivItemVoiceLiveRoomGiftName = ivItemVoiceLiveRoomGiftName;
        this.lavLiveGiftItem = lavLiveGiftItem;
        this.liveGiftItemCouponsImage = liveGiftItemCouponsImage;
        this.rlItemVoiceLiveRoomGiftQuan = rlItemVoiceLiveRoomGiftQuan;
        this.tvItemVoiceLiveRoomGiftCount = tvItemVoiceLiveRoomGiftCount;
        this.tvLiveGiftItemCouponsTx = tvLiveGiftItemCouponsTx;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Searches the given view and its descendants for each required ID in turn, nesting the checks
     * so the constructor runs only when all eleven lookups return non-null. Each cast assumes the
     * layout declares that type at that ID; a mismatch raises ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public static ItemVoiceLiveRoomGiftBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress, so the throw at the end reports
        // exactly the one that failed. For example, if the download view and the frame exist but
        // R.id.iv_item_voice_live_room_gift_img does not, id equals that ID when the throw runs.
        int id = R.id.av_live_gift_item_download;
        AutoRotateImageView autoRotateImageView = (AutoRotateImageView) view.findViewById(R.id.av_live_gift_item_download);
        if (autoRotateImageView != null) {
            // The root is cast rather than searched for, because the passed view itself is the top
            // ConstraintLayout; it fills both rootView and cslItemVoiceLiveRoomGift.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.fl_live_gift_item_frame;
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_live_gift_item_frame);
            if (frameLayout != null) {
                id = R.id.iv_item_voice_live_room_gift_img;
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_voice_live_room_gift_img);
                if (imageView != null) {
                    id = R.id.iv_item_voice_live_room_gift_left;
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_item_voice_live_room_gift_left);
                    if (imageView2 != null) {
                        id = R.id.iv_item_voice_live_room_gift_lian;
                        ImageView imageView3 = (ImageView) view.findViewById(R.id.iv_item_voice_live_room_gift_lian);
                        if (imageView3 != null) {
                            id = R.id.iv_item_voice_live_room_gift_name;
                            TextView textView = (TextView) view.findViewById(R.id.iv_item_voice_live_room_gift_name);
                            if (textView != null) {
                                id = R.id.lav_live_gift_item;
                                LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.lav_live_gift_item);
                                if (lottieAnimationView != null) {
                                    id = R.id.live_gift_item_coupons_image;
                                    ImageView imageView4 = (ImageView) view.findViewById(R.id.live_gift_item_coupons_image);
                                    if (imageView4 != null) {
                                        id = R.id.rl_item_voice_live_room_gift_quan;
                                        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_item_voice_live_room_gift_quan);
                                        if (relativeLayout != null) {
                                            id = R.id.tv_item_voice_live_room_gift_count;
                                            TextView textView2 = (TextView) view.findViewById(R.id.tv_item_voice_live_room_gift_count);
                                            if (textView2 != null) {
                                                id = R.id.tv_live_gift_item_coupons_tx;
                                                TextView textView3 = (TextView) view.findViewById(R.id.tv_live_gift_item_coupons_tx);
                                                if (textView3 != null) {
                                                    // Reached only when all lookups succeed;
                                                    // constraintLayout appears twice, as root and as
                                                    // cslItemVoiceLiveRoomGift.
                                                    return new ItemVoiceLiveRoomGiftBinding(constraintLayout, autoRotateImageView, constraintLayout, frameLayout, imageView, imageView2, imageView3, textView, lottieAnimationView, imageView4, relativeLayout, textView2, textView3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to here. getResourceName turns the numeric id into its
        // package:type/name form, so the message identifies the missing view by name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemVoiceLiveRoomGiftBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemVoiceLiveRoomGiftBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passes false to the inflater, so a given parent only supplies layout params for the root
        // and is not attached to by the inflater; attaching happens separately below.
        View inflate = layoutInflater.inflate(R.layout.item_voice_live_room_gift, viewGroup, false);
        if (attachToParent) {
            // Attaches the new root only when asked, and this branch dereferences viewGroup, so it
            // needs a non-null parent.
            viewGroup.addView(inflate);
        }
        // bind runs after any attach, so a missing child still throws even when the root has
        // already been added to viewGroup.
        return bind(inflate);
    }
}
