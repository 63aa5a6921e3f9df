/*
 * Wraps the live_room_gift_layout view tree in typed fields. inflate builds the tree and hands it
 * to bind, which finds each child by id and passes them all to the private constructor. The fields
 * form three numbered sets, each with an animation view, APNG surface, content row, count, name,
 * price, price icon, show row, gift image, container, sender avatar and user name, plus the root
 * FrameLayout. bind stops at the first id it cannot find and throws NullPointerException naming
 * that resource, so a binding exists only when every view was found. All fields are final and are
 * set once in the constructor.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.giftShow.LiveGiftAnimView;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;

/**
 * Holds no state beyond the view references, and a view's fields never change after construction.
 */
public final class LiveRoomGiftLayoutBinding implements ViewBinding {
    /**
     * The inflated root. bind casts it to FrameLayout, and liveVideoGiftDisplayLayout refers to
     * this same object.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Suffixes 1 to 3 mark three parallel slots. Each field group below has one view per slot, and
     * bind looks each one up from its own id.
     */
    @NonNull
    public final LiveGiftAnimView giftAnim1;

    @NonNull
    public final LiveGiftAnimView giftAnim2;

    @NonNull
    public final LiveGiftAnimView giftAnim3;

    @NonNull
    public final ApngSurfaceView giftApngSurfaceView1;

    @NonNull
    public final ApngSurfaceView giftApngSurfaceView2;

    @NonNull
    public final ApngSurfaceView giftApngSurfaceView3;

    @NonNull
    public final LinearLayout giftContent1;

    @NonNull
    public final LinearLayout giftContent2;

    @NonNull
    public final LinearLayout giftContent3;

    @NonNull
    public final TextView giftCount1;

    @NonNull
    public final TextView giftCount2;

    @NonNull
    public final TextView giftCount3;

    @NonNull
    public final TextView giftName1;

    @NonNull
    public final TextView giftName2;

    @NonNull
    public final TextView giftName3;

    @NonNull
    public final TextView giftPrice1;

    @NonNull
    public final TextView giftPrice2;

    @NonNull
    public final TextView giftPrice3;

    @NonNull
    public final ImageView giftPriceIcon1;

    @NonNull
    public final ImageView giftPriceIcon2;

    @NonNull
    public final ImageView giftPriceIcon3;

    @NonNull
    public final LinearLayout giftShow1;

    @NonNull
    public final LinearLayout giftShow2;

    @NonNull
    public final LinearLayout giftShow3;

    @NonNull
    public final RoundedImageView ivGift1;

    @NonNull
    public final RoundedImageView ivGift2;

    @NonNull
    public final RoundedImageView ivGift3;

    /**
     * Not a child view. bind fills it with a cast of the root, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final FrameLayout liveVideoGiftDisplayLayout;

    @NonNull
    public final RelativeLayout main1;

    @NonNull
    public final RelativeLayout main2;

    @NonNull
    public final RelativeLayout main3;

    @NonNull
    public final RoundedImageView sendHead1;

    @NonNull
    public final RoundedImageView sendHead2;

    @NonNull
    public final RoundedImageView sendHead3;

    @NonNull
    public final TextView userName1;

    @NonNull
    public final TextView userName2;

    @NonNull
    public final TextView userName3;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. It only stores
     * each argument in the field of the same name.
     */
    private LiveRoomGiftLayoutBinding(@NonNull FrameLayout rootView, @NonNull LiveGiftAnimView giftAnim1,
            @NonNull LiveGiftAnimView giftAnim2, @NonNull LiveGiftAnimView giftAnim3,
            @NonNull ApngSurfaceView giftApngSurfaceView1, @NonNull ApngSurfaceView giftApngSurfaceView2,
            @NonNull ApngSurfaceView giftApngSurfaceView3, @NonNull LinearLayout giftContent1,
            @NonNull LinearLayout giftContent2, @NonNull LinearLayout giftContent3, @NonNull TextView giftCount1,
            @NonNull TextView giftCount2, @NonNull TextView giftCount3, @NonNull TextView giftName1,
            @NonNull TextView giftName2, @NonNull TextView giftName3, @NonNull TextView giftPrice1,
            @NonNull TextView giftPrice2, @NonNull TextView giftPrice3, @NonNull ImageView giftPriceIcon1,
            @NonNull ImageView giftPriceIcon2, @NonNull ImageView giftPriceIcon3, @NonNull LinearLayout giftShow1,
            @NonNull LinearLayout giftShow2, @NonNull LinearLayout giftShow3, @NonNull RoundedImageView ivGift1,
            @NonNull RoundedImageView ivGift2, @NonNull RoundedImageView ivGift3,
            @NonNull FrameLayout liveVideoGiftDisplayLayout, @NonNull RelativeLayout main1,
            @NonNull RelativeLayout main2, @NonNull RelativeLayout main3, @NonNull RoundedImageView sendHead1,
            @NonNull RoundedImageView sendHead2, @NonNull RoundedImageView sendHead3, @NonNull TextView userName1,
            @NonNull TextView userName2, @NonNull TextView userName3) {
        this.rootView = rootView;
        this.giftAnim1 = giftAnim1;
        this.giftAnim2 = giftAnim2;
        this.giftAnim3 = giftAnim3;
        this.giftApngSurfaceView1 = giftApngSurfaceView1;
        this.giftApngSurfaceView2 = giftApngSurfaceView2;
        this.giftApngSurfaceView3 = giftApngSurfaceView3;
        this.giftContent1 = giftContent1;
        this.giftContent2 = giftContent2;
        this.giftContent3 = giftContent3;
        this.giftCount1 = giftCount1;
        this.giftCount2 = giftCount2;
        this.giftCount3 = giftCount3;
        this.giftName1 = giftName1;
        this.giftName2 = giftName2;
        this.giftName3 = giftName3;
        this.giftPrice1 = giftPrice1;
        this.giftPrice2 = giftPrice2;
        this.giftPrice3 = giftPrice3;
        this.giftPriceIcon1 = giftPriceIcon1;
        this.giftPriceIcon2 = giftPriceIcon2;
        this.giftPriceIcon3 = giftPriceIcon3;
        this.giftShow1 = giftShow1;
        this.giftShow2 = giftShow2;
        this.giftShow3 = giftShow3;
        this.ivGift1 = ivGift1;
        this.ivGift2 = ivGift2;
        this.ivGift3 = ivGift3;
        this.liveVideoGiftDisplayLayout = liveVideoGiftDisplayLayout;
        this.main1 = main1;
        this.main2 = main2;
        this.main3 = main3;
        this.sendHead1 = sendHead1;
        this.sendHead2 = sendHead2;
        this.sendHead3 = sendHead3;
        this.userName1 = userName1;
        this.userName2 = userName2;
        this.userName3 = userName3;
    }

    /**
     * Returns the FrameLayout root that ViewBinding requires. It is the object to attach or detach
     * when showing this layout.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater ignores the root's layout_* attributes and leaves
     * the view detached. The caller must add it to a container.
     */
    @NonNull
    public static LiveRoomGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to LayoutInflater so the root's layout attributes are resolved against
     * it, but attachment there is always false. When attachToParent is true, the root is added
     * with addView afterwards.
     */
    @NonNull
    public static LiveRoomGiftLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_room_gift_layout, parent, false);
        // A null parent together with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in a fixed order: animation views, APNG surfaces, content rows, counts, names,
     * prices, price icons, show rows, gift images, main containers, sender heads, user names. For
     * example, if gift_count_2 is absent but all earlier ids resolve, id holds gift_count_2 at the
     * break and the message names that resource. Later ids are not checked.
     */
    @NonNull
    public static LiveRoomGiftLayoutBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // Labelled block. When it completes normally it returns a binding from inside, so the code
        // after it runs only through a break.
        missingId: {
            // id is reassigned before each lookup, so at any break it holds the id that failed.
            id = R.id.gift_anim1;
            LiveGiftAnimView giftAnim1 = rootView.findViewById(id);
            if (giftAnim1 == null) {
                break missingId;
            }

            id = R.id.gift_anim2;
            LiveGiftAnimView giftAnim2 = rootView.findViewById(id);
            if (giftAnim2 == null) {
                break missingId;
            }

            id = R.id.gift_anim3;
            LiveGiftAnimView giftAnim3 = rootView.findViewById(id);
            if (giftAnim3 == null) {
                break missingId;
            }

            id = R.id.gift_apng_surface_view_1;
            ApngSurfaceView giftApngSurfaceView1 = rootView.findViewById(id);
            if (giftApngSurfaceView1 == null) {
                break missingId;
            }

            id = R.id.gift_apng_surface_view_2;
            ApngSurfaceView giftApngSurfaceView2 = rootView.findViewById(id);
            if (giftApngSurfaceView2 == null) {
                break missingId;
            }

            id = R.id.gift_apng_surface_view_3;
            ApngSurfaceView giftApngSurfaceView3 = rootView.findViewById(id);
            if (giftApngSurfaceView3 == null) {
                break missingId;
            }

            id = R.id.gift_content_1;
            LinearLayout giftContent1 = rootView.findViewById(id);
            if (giftContent1 == null) {
                break missingId;
            }

            id = R.id.gift_content_2;
            LinearLayout giftContent2 = rootView.findViewById(id);
            if (giftContent2 == null) {
                break missingId;
            }

            id = R.id.gift_content_3;
            LinearLayout giftContent3 = rootView.findViewById(id);
            if (giftContent3 == null) {
                break missingId;
            }

            id = R.id.gift_count_1;
            TextView giftCount1 = rootView.findViewById(id);
            if (giftCount1 == null) {
                break missingId;
            }

            id = R.id.gift_count_2;
            TextView giftCount2 = rootView.findViewById(id);
            if (giftCount2 == null) {
                break missingId;
            }

            id = R.id.gift_count_3;
            TextView giftCount3 = rootView.findViewById(id);
            if (giftCount3 == null) {
                break missingId;
            }

            id = R.id.gift_name_1;
            TextView giftName1 = rootView.findViewById(id);
            if (giftName1 == null) {
                break missingId;
            }

            id = R.id.gift_name_2;
            TextView giftName2 = rootView.findViewById(id);
            if (giftName2 == null) {
                break missingId;
            }

            id = R.id.gift_name_3;
            TextView giftName3 = rootView.findViewById(id);
            if (giftName3 == null) {
                break missingId;
            }

            id = R.id.gift_price_1;
            TextView giftPrice1 = rootView.findViewById(id);
            if (giftPrice1 == null) {
                break missingId;
            }

            id = R.id.gift_price_2;
            TextView giftPrice2 = rootView.findViewById(id);
            if (giftPrice2 == null) {
                break missingId;
            }

            id = R.id.gift_price_3;
            TextView giftPrice3 = rootView.findViewById(id);
            if (giftPrice3 == null) {
                break missingId;
            }

            id = R.id.gift_price_icon_1;
            ImageView giftPriceIcon1 = rootView.findViewById(id);
            if (giftPriceIcon1 == null) {
                break missingId;
            }

            id = R.id.gift_price_icon_2;
            ImageView giftPriceIcon2 = rootView.findViewById(id);
            if (giftPriceIcon2 == null) {
                break missingId;
            }

            id = R.id.gift_price_icon_3;
            ImageView giftPriceIcon3 = rootView.findViewById(id);
            if (giftPriceIcon3 == null) {
                break missingId;
            }

            id = R.id.gift_show_1;
            LinearLayout giftShow1 = rootView.findViewById(id);
            if (giftShow1 == null) {
                break missingId;
            }

            id = R.id.gift_show_2;
            LinearLayout giftShow2 = rootView.findViewById(id);
            if (giftShow2 == null) {
                break missingId;
            }

            id = R.id.gift_show_3;
            LinearLayout giftShow3 = rootView.findViewById(id);
            if (giftShow3 == null) {
                break missingId;
            }

            id = R.id.iv_gift_1;
            RoundedImageView ivGift1 = rootView.findViewById(id);
            if (ivGift1 == null) {
                break missingId;
            }

            id = R.id.iv_gift_2;
            RoundedImageView ivGift2 = rootView.findViewById(id);
            if (ivGift2 == null) {
                break missingId;
            }

            id = R.id.iv_gift_3;
            RoundedImageView ivGift3 = rootView.findViewById(id);
            if (ivGift3 == null) {
                break missingId;
            }

            // No lookup for this field. The root itself is cast to FrameLayout, so a root of
            // another type throws ClassCastException here instead of the missing-view error.
            FrameLayout liveVideoGiftDisplayLayout = (FrameLayout) rootView;

            id = R.id.main_1;
            RelativeLayout main1 = rootView.findViewById(id);
            if (main1 == null) {
                break missingId;
            }

            id = R.id.main_2;
            RelativeLayout main2 = rootView.findViewById(id);
            if (main2 == null) {
                break missingId;
            }

            id = R.id.main_3;
            RelativeLayout main3 = rootView.findViewById(id);
            if (main3 == null) {
                break missingId;
            }

            id = R.id.send_head_1;
            RoundedImageView sendHead1 = rootView.findViewById(id);
            if (sendHead1 == null) {
                break missingId;
            }

            id = R.id.send_head_2;
            RoundedImageView sendHead2 = rootView.findViewById(id);
            if (sendHead2 == null) {
                break missingId;
            }

            id = R.id.send_head_3;
            RoundedImageView sendHead3 = rootView.findViewById(id);
            if (sendHead3 == null) {
                break missingId;
            }

            id = R.id.user_name_1;
            TextView userName1 = rootView.findViewById(id);
            if (userName1 == null) {
                break missingId;
            }

            id = R.id.user_name_2;
            TextView userName2 = rootView.findViewById(id);
            if (userName2 == null) {
                break missingId;
            }

            id = R.id.user_name_3;
            TextView userName3 = rootView.findViewById(id);
            if (userName3 == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. The root is cast again for the rootView
            // field, so rootView and liveVideoGiftDisplayLayout point to one object.
            return new LiveRoomGiftLayoutBinding((FrameLayout) rootView, giftAnim1, giftAnim2, giftAnim3,
                    giftApngSurfaceView1, giftApngSurfaceView2, giftApngSurfaceView3, giftContent1, giftContent2,
                    giftContent3, giftCount1, giftCount2, giftCount3, giftName1, giftName2, giftName3, giftPrice1,
                    giftPrice2, giftPrice3, giftPriceIcon1, giftPriceIcon2, giftPriceIcon3, giftShow1, giftShow2,
                    giftShow3, ivGift1, ivGift2, ivGift3, liveVideoGiftDisplayLayout, main1, main2, main3, sendHead1,
                    sendHead2, sendHead3, userName1, userName2, userName3);
        }
        // Reached only after a break. getResourceName turns the numeric id into its
        // package:type/name form for the message, and throws Resources.NotFoundException if no
        // resource has that id.
        String missingId = rootView.getResources().getResourceName(id);
        // Always a NullPointerException, so callers see one exception type whichever view is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
