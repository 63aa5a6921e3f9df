/*
 * Holds typed references to the views of the live_mall_giftmanager_item layout, so callers reach
 * each child without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds every required child by id, wraps the included tip layout in its own
 * binding, and hands everything to the private constructor. An instance keeps only these final
 * references, and getRoot returns the FrameLayout that bind received.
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
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.AutoRotateImageView;
import com.meltavex.mobile.android.view.IconImageView;

/**
 * Every public field is final and is set once by bind, so a binding stays tied to the single view
 * tree it was built from. A newly inflated view needs a new instance.
 */
public final class LiveMallGiftmanagerItemBinding implements ViewBinding {
    /**
     * Root of the bound tree. It is kept private and exposed through getRoot as a FrameLayout,
     * which bind obtains by casting its argument rather than by an id lookup.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView getStarCountText;
    @NonNull
    public final FrameLayout giftActPngDownloadFrame;
    @NonNull
    public final AutoAttachRecyclingImageView giftPicBg;
    @NonNull
    public final AutoRotateImageView giftUndownloadedIcon;
    /**
     * This is a binding for the included tip layout, not a view. bind finds the include's root by
     * id and passes it to LiveChristmasGiftTipBinding.bind, so the include's children are reached
     * through this object.
     */
    @NonNull
    public final LiveChristmasGiftTipBinding liveChristmasGiftTip;
    @NonNull
    public final ImageView liveGiftItemCouponsImage;
    @NonNull
    public final TextView liveGiftItemCouponsTx;
    @NonNull
    public final IconImageView liveGiftMallFlagimage;
    @NonNull
    public final View liveGiftmallItemBottomDivider;
    @NonNull
    public final View liveGiftmallItemRightBottomDivider;
    @NonNull
    public final RelativeLayout liveProductItemCouponsLayout;
    @NonNull
    public final TextView liveProductItemProductcost;
    @NonNull
    public final TextView liveProductItemProductname;
    @NonNull
    public final AutoAttachRecyclingImageView liveProductItemTinyphoto;
    @NonNull
    public final TextView timeCountProgress;

    /**
     * The constructor is private, so instances come only from bind, which has already null-checked
     * every argument. The constructor just stores them.
     */
    private LiveMallGiftmanagerItemBinding(@NonNull FrameLayout frameLayout, @NonNull TextView getStarCountText, @NonNull FrameLayout giftActPngDownloadFrame, @NonNull AutoAttachRecyclingImageView giftPicBg, @NonNull AutoRotateImageView giftUndownloadedIcon, @NonNull LiveChristmasGiftTipBinding liveChristmasGiftTip, @NonNull ImageView liveGiftItemCouponsImage, @NonNull TextView liveGiftItemCouponsTx, @NonNull IconImageView liveGiftMallFlagimage, @NonNull View liveGiftmallItemBottomDivider, @NonNull View liveGiftmallItemRightBottomDivider, @NonNull RelativeLayout liveProductItemCouponsLayout, @NonNull TextView liveProductItemProductcost, @NonNull TextView liveProductItemProductname, @NonNull AutoAttachRecyclingImageView liveProductItemTinyphoto, @NonNull TextView timeCountProgress) {
        this.rootView = frameLayout;
        this.getStarCountText = getStarCountText;
        this.giftActPngDownloadFrame = giftActPngDownloadFrame;
        this.giftPicBg = giftPicBg;
        this.giftUndownloadedIcon = giftUndownloadedIcon;
        this.liveChristmasGiftTip = liveChristmasGiftTip;
        this.liveGiftItemCouponsImage = liveGiftItemCouponsImage;
        this.liveGiftItemCouponsTx = liveGiftItemCouponsTx;
        this.liveGiftMallFlagimage = liveGiftMallFlagimage;
        this.liveGiftmallItemBottomDivider = liveGiftmallItemBottomDivider;
        this.liveGiftmallItemRightBottomDivider = liveGiftmallItemRightBottomDivider;
        this.liveProductItemCouponsLayout = liveProductItemCouponsLayout;
        this.liveProductItemProductcost = liveProductItemProductcost;
        this.liveProductItemProductname = liveProductItemProductname;
        this.liveProductItemTinyphoto = liveProductItemTinyphoto;
        this.timeCountProgress = timeCountProgress;
    }

    /**
     * Narrows ViewBinding.getRoot to FrameLayout, so callers get the concrete root type without a
     * cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LiveMallGiftmanagerItemBinding bind(@NonNull View view) {
        // id always holds the resource id of the lookup being tried. When a check fails, control
        // falls out of every nested if to the throw, carrying the first missing view's id. For
        // example, if gift_pic_bg is absent, the message names gift_pic_bg and the later lookups
        // never run.
        int id = R.id.get_star_count_text;
        // Lookups run in a fixed order and stop at the first null result; findViewById searches
        // the given view and all its descendants.
        TextView getStarCountText = (TextView) view.findViewById(R.id.get_star_count_text);
        if (getStarCountText != null) {
            id = R.id.gift_act_png_download_frame;
            FrameLayout giftActPngDownloadFrame = (FrameLayout) view.findViewById(R.id.gift_act_png_download_frame);
            if (giftActPngDownloadFrame != null) {
                id = R.id.gift_pic_bg;
                AutoAttachRecyclingImageView giftPicBg = (AutoAttachRecyclingImageView) view.findViewById(R.id.gift_pic_bg);
                if (giftPicBg != null) {
                    id = R.id.gift_undownloaded_icon;
                    AutoRotateImageView giftUndownloadedIcon = (AutoRotateImageView) view.findViewById(R.id.gift_undownloaded_icon);
                    if (giftUndownloadedIcon != null) {
                        id = R.id.live_christmas_gift_tip;
                        // The include is fetched as a plain View and bound only afterwards. Its
                        // inner lookups are delegated to LiveChristmasGiftTipBinding.bind, which
                        // runs before the remaining children here are checked.
                        View liveChristmasGiftTip = view.findViewById(R.id.live_christmas_gift_tip);
                        if (liveChristmasGiftTip != null) {
                            LiveChristmasGiftTipBinding liveChristmasGiftTipBinding = LiveChristmasGiftTipBinding.bind(liveChristmasGiftTip);
                            id = R.id.live_gift_item_coupons_image;
                            ImageView liveGiftItemCouponsImage = (ImageView) view.findViewById(R.id.live_gift_item_coupons_image);
                            if (liveGiftItemCouponsImage != null) {
                                id = R.id.live_gift_item_coupons_tx;
                                TextView liveGiftItemCouponsTx = (TextView) view.findViewById(R.id.live_gift_item_coupons_tx);
                                if (liveGiftItemCouponsTx != null) {
                                    id = R.id.live_gift_mall_flagimage;
                                    IconImageView liveGiftMallFlagimage = (IconImageView) view.findViewById(R.id.live_gift_mall_flagimage);
                                    if (liveGiftMallFlagimage != null) {
                                        id = R.id.live_giftmall_item_bottom_divider;
                                        View liveGiftmallItemBottomDivider = view.findViewById(R.id.live_giftmall_item_bottom_divider);
                                        if (liveGiftmallItemBottomDivider != null) {
                                            id = R.id.live_giftmall_item_right_bottom_divider;
                                            View liveGiftmallItemRightBottomDivider = view.findViewById(R.id.live_giftmall_item_right_bottom_divider);
                                            if (liveGiftmallItemRightBottomDivider != null) {
                                                id = R.id.live_product_item_coupons_layout;
                                                RelativeLayout liveProductItemCouponsLayout = (RelativeLayout) view.findViewById(R.id.live_product_item_coupons_layout);
                                                if (liveProductItemCouponsLayout != null) {
                                                    id = R.id.live_product_item_productcost;
                                                    TextView liveProductItemProductcost = (TextView) view.findViewById(R.id.live_product_item_productcost);
                                                    if (liveProductItemProductcost != null) {
                                                        id = R.id.live_product_item_productname;
                                                        TextView liveProductItemProductname = (TextView) view.findViewById(R.id.live_product_item_productname);
                                                        if (liveProductItemProductname != null) {
                                                            id = R.id.live_product_item_tinyphoto;
                                                            AutoAttachRecyclingImageView liveProductItemTinyphoto = (AutoAttachRecyclingImageView) view.findViewById(R.id.live_product_item_tinyphoto);
                                                            if (liveProductItemTinyphoto != null) {
                                                                id = R.id.time_count_progress;
                                                                TextView timeCountProgress = (TextView) view.findViewById(R.id.time_count_progress);
                                                                if (timeCountProgress != null) {
                                                                    // The argument itself becomes the root, cast to
                                                                    // FrameLayout. A view of another type raises
                                                                    // ClassCastException at this point, and only after
                                                                    // all fifteen child lookups have succeeded.
                                                                    return new LiveMallGiftmanagerItemBinding((FrameLayout) view, getStarCountText, giftActPngDownloadFrame, giftPicBg, giftUndownloadedIcon, liveChristmasGiftTipBinding, liveGiftItemCouponsImage, liveGiftItemCouponsTx, liveGiftMallFlagimage, liveGiftmallItemBottomDivider, liveGiftmallItemRightBottomDivider, liveProductItemCouponsLayout, liveProductItemProductcost, liveProductItemProductname, liveProductItemTinyphoto, timeCountProgress);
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is left
     * detached.
     */
    @NonNull
    public static LiveMallGiftmanagerItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LiveMallGiftmanagerItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true. The parent is used
        // only to build layout params, and the view is added by hand afterwards. With a null
        // parent and attachToParent true, addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.live_mall_giftmanager_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView. A missing child is therefore reported even though the view
        // may already sit inside the parent.
        return bind(inflate);
    }
}
