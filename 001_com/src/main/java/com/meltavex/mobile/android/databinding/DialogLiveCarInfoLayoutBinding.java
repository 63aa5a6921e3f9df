/*
 * Binds the dialog_live_car_info_layout layout to final typed fields on a LinearLayout root: image
 * views, name, description and count texts, an OK button, a count container and a progress-bar
 * container. Three of the views are AutoAttachRecyclingImageView, and their lookups fail with
 * ClassCastException if the layout declares another class for those ids. inflate and bind share
 * one path: inflate builds the tree, bind checks the ten ids in order, and the private constructor
 * stores them only when all are present.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * A view binding class for the layout dialog_live_car_info_layout.
 */
public final class DialogLiveCarInfoLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AutoAttachRecyclingImageView dialogLiveCarInfoCancleBtn;

    @NonNull
    public final LinearLayout dialogLiveCarInfoCountLayout;

    @NonNull
    public final TextView dialogLiveCarInfoCountTv;

    @NonNull
    public final TextView dialogLiveCarInfoDescrTv;

    @NonNull
    public final AutoAttachRecyclingImageView dialogLiveCarInfoIv;

    @NonNull
    public final TextView dialogLiveCarInfoNameTv;

    @NonNull
    public final Button dialogLiveCarInfoOkBtn;

    @NonNull
    public final FrameLayout dialogLiveCarInfoProgressbarLayout;

    @NonNull
    public final TextView preix;

    /**
     * Looked up by an id named in the profile_car_list_item style rather than the
     * dialog_live_car_info style, so search the layout for that id when changing this view.
     */
    @NonNull
    public final AutoAttachRecyclingImageView profileCarListItemSingleViewLevelIv;

    /**
     * Private; bind is the only caller and passes each view in declaration order after its null
     * check.
     */
    private DialogLiveCarInfoLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AutoAttachRecyclingImageView dialogLiveCarInfoCancleBtn,
            @NonNull LinearLayout dialogLiveCarInfoCountLayout, @NonNull TextView dialogLiveCarInfoCountTv,
            @NonNull TextView dialogLiveCarInfoDescrTv,
            @NonNull AutoAttachRecyclingImageView dialogLiveCarInfoIv, @NonNull TextView dialogLiveCarInfoNameTv,
            @NonNull Button dialogLiveCarInfoOkBtn,
            @NonNull FrameLayout dialogLiveCarInfoProgressbarLayout, @NonNull TextView preix,
            @NonNull AutoAttachRecyclingImageView profileCarListItemSingleViewLevelIv) {
        this.rootView = rootView;
        this.dialogLiveCarInfoCancleBtn = dialogLiveCarInfoCancleBtn;
        this.dialogLiveCarInfoCountLayout = dialogLiveCarInfoCountLayout;
        this.dialogLiveCarInfoCountTv = dialogLiveCarInfoCountTv;
        this.dialogLiveCarInfoDescrTv = dialogLiveCarInfoDescrTv;
        this.dialogLiveCarInfoIv = dialogLiveCarInfoIv;
        this.dialogLiveCarInfoNameTv = dialogLiveCarInfoNameTv;
        this.dialogLiveCarInfoOkBtn = dialogLiveCarInfoOkBtn;
        this.dialogLiveCarInfoProgressbarLayout = dialogLiveCarInfoProgressbarLayout;
        this.preix = preix;
        this.profileCarListItemSingleViewLevelIv = profileCarListItemSingleViewLevelIv;
    }

    /**
     * Returns the LinearLayout bind was given, so detaching or re-parenting it carries every bound
     * view along.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout attributes are not resolved against a container, and the
     * caller attaches getRoot() itself.
     */
    @NonNull
    public static DialogLiveCarInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since attaching calls parent.addView
     * directly.
     */
    @NonNull
    public static DialogLiveCarInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so that root is the layout's LinearLayout, not parent; bind
        // then casts that root, and addView below attaches it when asked.
        View root = inflater.inflate(R.layout.dialog_live_car_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout at the top of this layout; the ten lookups run in field
     * order, and the first null ends the search.
     */
    @NonNull
    public static DialogLiveCarInfoLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // A view found with this id but of another class throws ClassCastException at this
            // assignment, which bypasses the missing-id message.
            id = R.id.dialog_live_car_info_cancle_btn;
            AutoAttachRecyclingImageView dialogLiveCarInfoCancleBtn = rootView.findViewById(id);
            if (dialogLiveCarInfoCancleBtn == null) {
                break missingId;
            }

            id = R.id.dialog_live_car_info_count_layout;
            LinearLayout dialogLiveCarInfoCountLayout = rootView.findViewById(id);
            if (dialogLiveCarInfoCountLayout == null) {
                break missingId;
            }

            id = R.id.dialog_live_car_info_count_tv;
            TextView dialogLiveCarInfoCountTv = rootView.findViewById(id);
            if (dialogLiveCarInfoCountTv == null) {
                break missingId;
            }

            id = R.id.dialog_live_car_info_descr_tv;
            TextView dialogLiveCarInfoDescrTv = rootView.findViewById(id);
            if (dialogLiveCarInfoDescrTv == null) {
                break missingId;
            }

            id = R.id.dialog_live_car_info_iv;
            AutoAttachRecyclingImageView dialogLiveCarInfoIv = rootView.findViewById(id);
            if (dialogLiveCarInfoIv == null) {
                break missingId;
            }

            id = R.id.dialog_live_car_info_name_tv;
            TextView dialogLiveCarInfoNameTv = rootView.findViewById(id);
            if (dialogLiveCarInfoNameTv == null) {
                break missingId;
            }

            id = R.id.dialog_live_car_info_ok_btn;
            Button dialogLiveCarInfoOkBtn = rootView.findViewById(id);
            if (dialogLiveCarInfoOkBtn == null) {
                break missingId;
            }

            id = R.id.dialog_live_car_info_progressbar_layout;
            FrameLayout dialogLiveCarInfoProgressbarLayout = rootView.findViewById(id);
            if (dialogLiveCarInfoProgressbarLayout == null) {
                break missingId;
            }

            id = R.id.preix;
            TextView preix = rootView.findViewById(id);
            if (preix == null) {
                break missingId;
            }

            id = R.id.profile_car_list_item_single_view_level_iv;
            AutoAttachRecyclingImageView profileCarListItemSingleViewLevelIv = rootView.findViewById(id);
            if (profileCarListItemSingleViewLevelIv == null) {
                break missingId;
            }

            // Reached only after all ten lookups returned views; the root cast adds one last
            // ClassCastException check.
            return new DialogLiveCarInfoLayoutBinding((LinearLayout) rootView, dialogLiveCarInfoCancleBtn,
                    dialogLiveCarInfoCountLayout, dialogLiveCarInfoCountTv, dialogLiveCarInfoDescrTv,
                    dialogLiveCarInfoIv, dialogLiveCarInfoNameTv, dialogLiveCarInfoOkBtn,
                    dialogLiveCarInfoProgressbarLayout, preix, profileCarListItemSingleViewLevelIv);
        }
        // For example, if dialog_live_car_info_count_tv is absent, the two earlier lookups pass
        // and id holds R.id.dialog_live_car_info_count_tv. The message gives that resource name,
        // and descr_tv and the later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // Only reached through a break, so the exception always reports an actual missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
