/*
 * Binds one user row of a live-record-finish close list, with a checked-state image, an avatar and
 * a user name, from item_live_record_finish_close_user. inflate and inflateAttached inflate that
 * layout and call bind, which takes the root itself as closeLayout and finds three children by ID.
 * If a child is absent, bind throws, naming the first one missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ItemLiveRecordFinishCloseUserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Not looked up by ID: bind fills it with the root view itself, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout closeLayout;
    @NonNull
    public final ImageView checkedImage;
    @NonNull
    public final ImageView userAvatar;
    @NonNull
    public final TextView userNameText;

    /**
     * Parameters keep the layout-ID names: clItemLiveRecordFinishClose becomes closeLayout, and
     * the checked image, avatar and name views become checkedImage, userAvatar and userNameText.
     */
    private ItemLiveRecordFinishCloseUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItemLiveRecordFinishClose,
            @NonNull ImageView ivItemLiveRecordFinishCloseIsChecked,
            @NonNull ImageView ivItemLiveRecordFinishCloseUserAvatar,
            @NonNull TextView tvItemLiveRecordFinishCloseUserName) {
        this.rootLayout = rootView;
        this.closeLayout = clItemLiveRecordFinishClose;
        this.checkedImage = ivItemLiveRecordFinishCloseIsChecked;
        this.userAvatar = ivItemLiveRecordFinishCloseUserAvatar;
        this.userNameText = tvItemLiveRecordFinishCloseUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemLiveRecordFinishCloseUserBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemLiveRecordFinishCloseUserBinding.inflateAttached(inflater, null, false);
    }

    /**
     * Inflates detached and adds the row afterwards, so bind sees the row itself; parent must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static ItemLiveRecordFinishCloseUserBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_record_finish_close_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemLiveRecordFinishCloseUserBinding.bind(root);
    }

    @NonNull
    public static ItemLiveRecordFinishCloseUserBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException immediately, not the missing-view error.
            ConstraintLayout clItemLiveRecordFinishClose = (ConstraintLayout) rootView;

            id = R.id.iv_item_live_record_finish_close_is_checked;
            ImageView ivItemLiveRecordFinishCloseIsChecked = rootView.findViewById(id);
            if (ivItemLiveRecordFinishCloseIsChecked == null) {
                break missingId;
            }

            id = R.id.iv_item_live_record_finish_close_user_avatar;
            ImageView ivItemLiveRecordFinishCloseUserAvatar = rootView.findViewById(id);
            if (ivItemLiveRecordFinishCloseUserAvatar == null) {
                break missingId;
            }

            id = R.id.tv_item_live_record_finish_close_user_name;
            TextView tvItemLiveRecordFinishCloseUserName = rootView.findViewById(id);
            if (tvItemLiveRecordFinishCloseUserName == null) {
                break missingId;
            }

            // The root is passed twice, once as rootLayout and once as closeLayout.
            return new ItemLiveRecordFinishCloseUserBinding((ConstraintLayout) rootView, clItemLiveRecordFinishClose, ivItemLiveRecordFinishCloseIsChecked, ivItemLiveRecordFinishCloseUserAvatar, tvItemLiveRecordFinishCloseUserName);
        }
        // Example: if the avatar view is absent, id still holds
        // R.id.iv_item_live_record_finish_close_user_avatar, and the message ends in
        // id/iv_item_live_record_finish_close_user_avatar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
