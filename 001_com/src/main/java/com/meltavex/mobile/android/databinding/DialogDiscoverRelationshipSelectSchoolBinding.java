/*
 * Binds the dialog_discover_relationship_select_school layout to typed fields, so callers reach
 * its buttons, three radio buttons with their labels, and the title and content containers without
 * repeated lookups. Callers use one of the inflate methods, or bind for a view tree that already
 * exists; both paths end in bind. bind looks up every required child under the root and calls the
 * private constructor only after all of them are found. Each field is final and set once, so a
 * binding holds the views of exactly one inflated tree, and getRoot returns that tree's top
 * RelativeLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * A view binding class for the layout dialog_discover_relationship_select_school.
 */
public final class DialogDiscoverRelationshipSelectSchoolBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, kept private and exposed through getRoot with its concrete
     * RelativeLayout type, which bind enforces by casting.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button dialogDiscoverSelectSchoolCancleBtn;

    @NonNull
    public final TextView dialogDiscoverSelectSchoolClosestContentTv;

    @NonNull
    public final RadioButton dialogDiscoverSelectSchoolClosestRadiobtn;

    @NonNull
    public final TextView dialogDiscoverSelectSchoolClosestTv;

    @NonNull
    public final RelativeLayout dialogDiscoverSelectSchoolContentLayout;

    @NonNull
    public final TextView dialogDiscoverSelectSchoolMostContentTv;

    @NonNull
    public final RadioButton dialogDiscoverSelectSchoolMostRadiobtn;

    @NonNull
    public final TextView dialogDiscoverSelectSchoolMostTv;

    @NonNull
    public final Button dialogDiscoverSelectSchoolOkBtn;

    @NonNull
    public final RadioButton dialogDiscoverSelectSchoolOtherRadiobtn;

    @NonNull
    public final TextView dialogDiscoverSelectSchoolOtherTv;

    @NonNull
    public final RadioGroup dialogDiscoverSelectSchoolRadioGroup;

    @NonNull
    public final LinearLayout dialogDiscoverSelectSchoolTitleLayout;

    @NonNull
    public final View dialogDiscoverSelectSchoolTitleLine;

    /**
     * Private, so instances come only from bind after every argument has been checked non-null;
     * the constructor itself does no checks and just stores the references.
     */
    private DialogDiscoverRelationshipSelectSchoolBinding(@NonNull RelativeLayout rootView,
            @NonNull Button dialogDiscoverSelectSchoolCancleBtn,
            @NonNull TextView dialogDiscoverSelectSchoolClosestContentTv,
            @NonNull RadioButton dialogDiscoverSelectSchoolClosestRadiobtn,
            @NonNull TextView dialogDiscoverSelectSchoolClosestTv,
            @NonNull RelativeLayout dialogDiscoverSelectSchoolContentLayout,
            @NonNull TextView dialogDiscoverSelectSchoolMostContentTv,
            @NonNull RadioButton dialogDiscoverSelectSchoolMostRadiobtn,
            @NonNull TextView dialogDiscoverSelectSchoolMostTv,
            @NonNull Button dialogDiscoverSelectSchoolOkBtn,
            @NonNull RadioButton dialogDiscoverSelectSchoolOtherRadiobtn,
            @NonNull TextView dialogDiscoverSelectSchoolOtherTv,
            @NonNull RadioGroup dialogDiscoverSelectSchoolRadioGroup,
            @NonNull LinearLayout dialogDiscoverSelectSchoolTitleLayout,
            @NonNull View dialogDiscoverSelectSchoolTitleLine) {
        this.rootView = rootView;
        this.dialogDiscoverSelectSchoolCancleBtn = dialogDiscoverSelectSchoolCancleBtn;
        this.dialogDiscoverSelectSchoolClosestContentTv = dialogDiscoverSelectSchoolClosestContentTv;
        this.dialogDiscoverSelectSchoolClosestRadiobtn = dialogDiscoverSelectSchoolClosestRadiobtn;
        this.dialogDiscoverSelectSchoolClosestTv = dialogDiscoverSelectSchoolClosestTv;
        this.dialogDiscoverSelectSchoolContentLayout = dialogDiscoverSelectSchoolContentLayout;
        this.dialogDiscoverSelectSchoolMostContentTv = dialogDiscoverSelectSchoolMostContentTv;
        this.dialogDiscoverSelectSchoolMostRadiobtn = dialogDiscoverSelectSchoolMostRadiobtn;
        this.dialogDiscoverSelectSchoolMostTv = dialogDiscoverSelectSchoolMostTv;
        this.dialogDiscoverSelectSchoolOkBtn = dialogDiscoverSelectSchoolOkBtn;
        this.dialogDiscoverSelectSchoolOtherRadiobtn = dialogDiscoverSelectSchoolOtherRadiobtn;
        this.dialogDiscoverSelectSchoolOtherTv = dialogDiscoverSelectSchoolOtherTv;
        this.dialogDiscoverSelectSchoolRadioGroup = dialogDiscoverSelectSchoolRadioGroup;
        this.dialogDiscoverSelectSchoolTitleLayout = dialogDiscoverSelectSchoolTitleLayout;
        this.dialogDiscoverSelectSchoolTitleLine = dialogDiscoverSelectSchoolTitleLine;
    }

    /**
     * Returns the same root view bind received, not a copy, so adding it to a parent moves the
     * very views the fields point at.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent: the XML root's layout attributes are then not
     * resolved against any container, and the caller must attach getRoot() itself.
     */
    @NonNull
    public static DialogDiscoverRelationshipSelectSchoolBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it; parent may be null only when attachToParent is false,
     * because the attach step calls addView on it directly.
     */
    @NonNull
    public static DialogDiscoverRelationshipSelectSchoolBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachment even when attachToParent is true, because LayoutInflater
        // would otherwise return parent instead of the new layout root, and bind needs the root.
        // The parent is still passed so the root's layout params are built for that parent type.
        View root = inflater.inflate(R.layout.dialog_discover_relationship_select_school, parent, false);
        // Attaching after inflation keeps root as the layout's own top view while still adding it
        // as the last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks every required child in a fixed order and throws on the first one that is absent;
     * rootView must be the RelativeLayout at the top of this layout, since it is cast to that type
     * on success.
     */
    @NonNull
    public static DialogDiscoverRelationshipSelectSchoolBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The labeled block lets each failed lookup jump past the constructor call straight to the
        // error path, with id still holding the failing resource id; leaving the block without a
        // break is impossible because its last statement returns.
        missingId: {
            // findViewById searches rootView and its descendants, and its generic result is cast
            // to the declared local type, so a view with this id but of another class fails with
            // ClassCastException instead of being reported as missing.
            id = R.id.dialog_discover_select_school_cancle_btn;
            Button dialogDiscoverSelectSchoolCancleBtn = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolCancleBtn == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_closest_content_tv;
            TextView dialogDiscoverSelectSchoolClosestContentTv = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolClosestContentTv == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_closest_radiobtn;
            RadioButton dialogDiscoverSelectSchoolClosestRadiobtn = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolClosestRadiobtn == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_closest_tv;
            TextView dialogDiscoverSelectSchoolClosestTv = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolClosestTv == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_content_layout;
            RelativeLayout dialogDiscoverSelectSchoolContentLayout = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolContentLayout == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_most_content_tv;
            TextView dialogDiscoverSelectSchoolMostContentTv = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolMostContentTv == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_most_radiobtn;
            RadioButton dialogDiscoverSelectSchoolMostRadiobtn = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolMostRadiobtn == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_most_tv;
            TextView dialogDiscoverSelectSchoolMostTv = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolMostTv == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_ok_btn;
            Button dialogDiscoverSelectSchoolOkBtn = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolOkBtn == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_other_radiobtn;
            RadioButton dialogDiscoverSelectSchoolOtherRadiobtn = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolOtherRadiobtn == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_other_tv;
            TextView dialogDiscoverSelectSchoolOtherTv = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolOtherTv == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_radio_group;
            RadioGroup dialogDiscoverSelectSchoolRadioGroup = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolRadioGroup == null) {
                break missingId;
            }

            id = R.id.dialog_discover_select_school_title_layout;
            LinearLayout dialogDiscoverSelectSchoolTitleLayout = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolTitleLayout == null) {
                break missingId;
            }

            // Declared as plain View, so any widget class with this id in the layout satisfies the
            // lookup.
            id = R.id.dialog_discover_select_school_title_line;
            View dialogDiscoverSelectSchoolTitleLine = rootView.findViewById(id);
            if (dialogDiscoverSelectSchoolTitleLine == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed; the cast throws ClassCastException
            // if the root passed in is not a RelativeLayout.
            return new DialogDiscoverRelationshipSelectSchoolBinding((RelativeLayout) rootView,
                    dialogDiscoverSelectSchoolCancleBtn, dialogDiscoverSelectSchoolClosestContentTv,
                    dialogDiscoverSelectSchoolClosestRadiobtn, dialogDiscoverSelectSchoolClosestTv,
                    dialogDiscoverSelectSchoolContentLayout, dialogDiscoverSelectSchoolMostContentTv,
                    dialogDiscoverSelectSchoolMostRadiobtn, dialogDiscoverSelectSchoolMostTv,
                    dialogDiscoverSelectSchoolOkBtn, dialogDiscoverSelectSchoolOtherRadiobtn,
                    dialogDiscoverSelectSchoolOtherTv, dialogDiscoverSelectSchoolRadioGroup,
                    dialogDiscoverSelectSchoolTitleLayout, dialogDiscoverSelectSchoolTitleLine);
        }
        // id holds the first missing view's id, and getResourceName turns it into its
        // package:type/entry name. For example, an absent OK button gives a name ending in
        // id/dialog_discover_select_school_ok_btn, and the lookups after it are never attempted.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException at bind time, so callers never
        // receive a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
