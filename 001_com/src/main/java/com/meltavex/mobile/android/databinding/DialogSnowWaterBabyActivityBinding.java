/*
 * Binds the snow water baby activity dialog, a LinearLayout root containing a RecyclerView list
 * and a close view. Either inflate overload inflates R.layout.dialog_snow_water_baby_activity,
 * adds it to the parent only when asked, and calls bind. bind looks up the list first and then the
 * close view, throwing a NullPointerException that names the first missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DialogSnowWaterBabyActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as a plain View, so any widget type in the layout can serve as the close target, and
     * its lookup in bind needs no cast.
     */
    @NonNull
    public final View closeView;

    private DialogSnowWaterBabyActivityBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rcvDialogSnowWaterBabyList, @NonNull View vDialogSnowWaterBabyClose) {
        this.root = rootView;
        this.recyclerView = rcvDialogSnowWaterBabyList;
        this.closeView = vDialogSnowWaterBabyClose;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogSnowWaterBabyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSnowWaterBabyActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_snow_water_baby_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSnowWaterBabyActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The list is checked first, so if both views are missing the exception names
            // rcv_dialog_snow_water_baby_list.
            id = R.id.rcv_dialog_snow_water_baby_list;
            RecyclerView rcvDialogSnowWaterBabyList = (RecyclerView) rootView.findViewById(id);
            if (rcvDialogSnowWaterBabyList == null) {
                break missingId;
            }

            id = R.id.v_dialog_snow_water_baby_close;
            View vDialogSnowWaterBabyClose = rootView.findViewById(id);
            if (vDialogSnowWaterBabyClose == null) {
                break missingId;
            }

            // Reached only after both lookups succeed; the root is cast to LinearLayout here, so a
            // root of another type fails with ClassCastException.
            return new DialogSnowWaterBabyActivityBinding((LinearLayout) rootView, rcvDialogSnowWaterBabyList,
                    vDialogSnowWaterBabyClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
