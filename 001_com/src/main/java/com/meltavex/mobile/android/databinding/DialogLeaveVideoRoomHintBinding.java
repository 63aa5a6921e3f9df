/*
 * Binds the dialog_leave_video_room_hint layout: a banner, a close image, and four numbered
 * groups, each with a CardView, a RoundedImageView, a name TextView and a wealth-level TextView.
 * inflate creates the view tree and hands it to bind. bind looks up all eighteen children under a
 * LinearLayout root and throws naming the first absent id; it builds the binding only after every
 * lookup succeeds. Fields with the same digit come from ids with that digit, so callers filling
 * group n use userAvatarN, cardLayoutN, userNameN and wealthLevelTvN together.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * A view binding class for the layout dialog_leave_video_room_hint.
 */
public final class DialogLeaveVideoRoomHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bannerIv;

    @NonNull
    public final ImageView closeIv;

    /**
     * Bound from id image1, not from an id matching the field name; field names and resource ids
     * differ throughout this class, so find a view in the layout by the id used in bind.
     */
    @NonNull
    public final RoundedImageView userAvatar1;

    @NonNull
    public final RoundedImageView userAvatar2;

    @NonNull
    public final RoundedImageView userAvatar3;

    @NonNull
    public final RoundedImageView userAvatar4;

    /**
     * Bound from id layout1; because the field is typed CardView, the view with that id must be a
     * CardView or a subclass.
     */
    @NonNull
    public final CardView cardLayout1;

    @NonNull
    public final CardView cardLayout2;

    @NonNull
    public final CardView cardLayout3;

    @NonNull
    public final CardView cardLayout4;

    @NonNull
    public final TextView userName1;

    @NonNull
    public final TextView userName2;

    @NonNull
    public final TextView userName3;

    @NonNull
    public final TextView userName4;

    @NonNull
    public final TextView wealthLevelTv1;

    @NonNull
    public final TextView wealthLevelTv2;

    @NonNull
    public final TextView wealthLevelTv3;

    @NonNull
    public final TextView wealthLevelTv4;

    /**
     * Private; only bind calls it, passing references already checked non-null in the order the
     * fields are declared.
     */
    private DialogLeaveVideoRoomHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerIv,
            @NonNull ImageView closeIv, @NonNull RoundedImageView userAvatar1,
            @NonNull RoundedImageView userAvatar2, @NonNull RoundedImageView userAvatar3,
            @NonNull RoundedImageView userAvatar4, @NonNull CardView cardLayout1, @NonNull CardView cardLayout2,
            @NonNull CardView cardLayout3, @NonNull CardView cardLayout4, @NonNull TextView userName1,
            @NonNull TextView userName2, @NonNull TextView userName3, @NonNull TextView userName4,
            @NonNull TextView wealthLevelTv1, @NonNull TextView wealthLevelTv2, @NonNull TextView wealthLevelTv3,
            @NonNull TextView wealthLevelTv4) {
        this.rootView = rootView;
        this.bannerIv = bannerIv;
        this.closeIv = closeIv;
        this.userAvatar1 = userAvatar1;
        this.userAvatar2 = userAvatar2;
        this.userAvatar3 = userAvatar3;
        this.userAvatar4 = userAvatar4;
        this.cardLayout1 = cardLayout1;
        this.cardLayout2 = cardLayout2;
        this.cardLayout3 = cardLayout3;
        this.cardLayout4 = cardLayout4;
        this.userName1 = userName1;
        this.userName2 = userName2;
        this.userName3 = userName3;
        this.userName4 = userName4;
        this.wealthLevelTv1 = wealthLevelTv1;
        this.wealthLevelTv2 = wealthLevelTv2;
        this.wealthLevelTv3 = wealthLevelTv3;
        this.wealthLevelTv4 = wealthLevelTv4;
    }

    /**
     * Returns the LinearLayout that bind cast the root to; it is the same object, so its
     * descendants are the views the fields refer to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller adds getRoot() to a container itself.
     */
    @NonNull
    public static DialogLeaveVideoRoomHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since the attach step calls parent.addView
     * unconditionally.
     */
    @NonNull
    public static DialogLeaveVideoRoomHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root rather than
        // parent, which the LinearLayout cast in bind relies on; parent still shapes the root's
        // layout params.
        View root = inflater.inflate(R.layout.dialog_leave_video_room_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout with all eighteen ids below it. The lookups run banner,
     * close, image1..4, layout1..4, name1..4, then wealth_level1..4, and that order decides which
     * id is named when several are missing.
     */
    @NonNull
    public static DialogLeaveVideoRoomHintBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // Ids such as banner and close are app-wide resource constants, but findViewById
            // searches only this rootView's subtree, so a view with the same id in another layout
            // is never matched.
            id = R.id.banner;
            ImageView bannerIv = rootView.findViewById(id);
            if (bannerIv == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.image1;
            RoundedImageView userAvatar1 = rootView.findViewById(id);
            if (userAvatar1 == null) {
                break missingId;
            }

            id = R.id.image2;
            RoundedImageView userAvatar2 = rootView.findViewById(id);
            if (userAvatar2 == null) {
                break missingId;
            }

            id = R.id.image3;
            RoundedImageView userAvatar3 = rootView.findViewById(id);
            if (userAvatar3 == null) {
                break missingId;
            }

            id = R.id.image4;
            RoundedImageView userAvatar4 = rootView.findViewById(id);
            if (userAvatar4 == null) {
                break missingId;
            }

            id = R.id.layout1;
            CardView cardLayout1 = rootView.findViewById(id);
            if (cardLayout1 == null) {
                break missingId;
            }

            id = R.id.layout2;
            CardView cardLayout2 = rootView.findViewById(id);
            if (cardLayout2 == null) {
                break missingId;
            }

            id = R.id.layout3;
            CardView cardLayout3 = rootView.findViewById(id);
            if (cardLayout3 == null) {
                break missingId;
            }

            id = R.id.layout4;
            CardView cardLayout4 = rootView.findViewById(id);
            if (cardLayout4 == null) {
                break missingId;
            }

            id = R.id.name1;
            TextView userName1 = rootView.findViewById(id);
            if (userName1 == null) {
                break missingId;
            }

            id = R.id.name2;
            TextView userName2 = rootView.findViewById(id);
            if (userName2 == null) {
                break missingId;
            }

            id = R.id.name3;
            TextView userName3 = rootView.findViewById(id);
            if (userName3 == null) {
                break missingId;
            }

            id = R.id.name4;
            TextView userName4 = rootView.findViewById(id);
            if (userName4 == null) {
                break missingId;
            }

            // wealth_level ids pair with name ids by digit: wealth_level1 and name1 fill
            // wealthLevelTv1 and userName1.
            id = R.id.wealth_level1;
            TextView wealthLevelTv1 = rootView.findViewById(id);
            if (wealthLevelTv1 == null) {
                break missingId;
            }

            id = R.id.wealth_level2;
            TextView wealthLevelTv2 = rootView.findViewById(id);
            if (wealthLevelTv2 == null) {
                break missingId;
            }

            id = R.id.wealth_level3;
            TextView wealthLevelTv3 = rootView.findViewById(id);
            if (wealthLevelTv3 == null) {
                break missingId;
            }

            id = R.id.wealth_level4;
            TextView wealthLevelTv4 = rootView.findViewById(id);
            if (wealthLevelTv4 == null) {
                break missingId;
            }

            // All eighteen views were found, but a rootView that is not a LinearLayout still fails
            // here with ClassCastException.
            return new DialogLeaveVideoRoomHintBinding((LinearLayout) rootView, bannerIv, closeIv,
                    userAvatar1, userAvatar2, userAvatar3, userAvatar4, cardLayout1, cardLayout2,
                    cardLayout3, cardLayout4, userName1, userName2, userName3, userName4, wealthLevelTv1,
                    wealthLevelTv2, wealthLevelTv3, wealthLevelTv4);
        }
        // For example, if only image3 is missing, id stays at R.id.image3 when the break fires, so
        // the message names image3 and the lookups from image4 onward are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        // Not reached on success, because the labeled block returns; reaching this point means a
        // lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
