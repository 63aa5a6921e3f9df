/*
 * Binds the two views of one snow-water-baby dialog list row, an avatar image and a number text,
 * from the item_dialog_snow_water_baby_list layout. inflate and inflateAttached inflate that
 * layout and pass its root to bind, which finds both views by ID and throws, naming the first
 * absent one, if either is missing.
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

public final class ItemDialogSnowWaterBabyListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView numText;

    /**
     * Parameters carry the layout-ID names; they are stored as avatarImage and numText.
     */
    private ItemDialogSnowWaterBabyListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivItemDialogSnowWaterBabyAvatar,
            @NonNull TextView tvItemDialogSnowWaterBabyNum) {
        this.rootLayout = rootView;
        this.avatarImage = ivItemDialogSnowWaterBabyAvatar;
        this.numText = tvItemDialogSnowWaterBabyNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemDialogSnowWaterBabyListBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemDialogSnowWaterBabyListBinding.inflateAttached(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false and adds the row afterwards, so bind gets the row itself
     * rather than the parent; parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ItemDialogSnowWaterBabyListBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dialog_snow_water_baby_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemDialogSnowWaterBabyListBinding.bind(root);
    }

    @NonNull
    public static ItemDialogSnowWaterBabyListBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so the failure path below can name whichever view was not
        // found first.
        int id;
        missingId:
        {
            id = R.id.iv_item_dialog_snow_water_baby_avatar;
            ImageView ivItemDialogSnowWaterBabyAvatar = rootView.findViewById(id);
            if (ivItemDialogSnowWaterBabyAvatar == null) {
                break missingId;
            }

            id = R.id.tv_item_dialog_snow_water_baby_num;
            TextView tvItemDialogSnowWaterBabyNum = rootView.findViewById(id);
            if (tvItemDialogSnowWaterBabyNum == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, so a layout whose root has another
            // type passes both lookups and then fails with ClassCastException.
            return new ItemDialogSnowWaterBabyListBinding((ConstraintLayout) rootView, ivItemDialogSnowWaterBabyAvatar, tvItemDialogSnowWaterBabyNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
