/*
 * Holds typed references to the views of the newsfeed share layout so callers can reach each one
 * without searching the tree again. A binding comes from one of the two inflate methods, both of
 * which end in bind, or from calling bind on a tree that is already inflated. bind looks up all
 * fifteen child views by id in a fixed order. It stops at the first one that is absent and throws
 * a NullPointerException naming it, and it calls the private constructor only when every lookup
 * succeeds. Every field is final and set once, so the binding never changes after it is built.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc734NewsfeedShareBinding implements ViewBinding {
    /**
     * Private and returned only by getRoot; bind casts the view it receives to LinearLayout, so
     * the layout's top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkboxShareToRenrenSameTime;

    @NonNull
    public final TextView longClickToCopyTv;

    @NonNull
    public final RelativeLayout newfeedShare;

    @NonNull
    public final LinearLayout shareCancelArea;

    @NonNull
    public final TextView shareCancelBtn;

    /**
     * Declared as plain View, so any view class under the share_divider id satisfies the lookup in
     * bind.
     */
    @NonNull
    public final View shareDivider;

    @NonNull
    public final LinearLayout shareLinearlayout;

    @NonNull
    public final LinearLayout shareLinearlayout1;

    @NonNull
    public final LinearLayout shareQqButton;

    @NonNull
    public final LinearLayout shareQzoneButton;

    @NonNull
    public final LinearLayout shareRenrenButton;

    @NonNull
    public final LinearLayout shareSinaButton;

    @NonNull
    public final TextView shareTitle;

    @NonNull
    public final LinearLayout shareWxButton;

    @NonNull
    public final LinearLayout shareWxPyqButton;

    /**
     * Private so that instances come only from bind, which has already found every argument; the
     * constructor stores them without checking again.
     */
    private Vc734NewsfeedShareBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox checkboxShareToRenrenSameTime, @NonNull TextView longClickToCopyTv,
            @NonNull RelativeLayout newfeedShare, @NonNull LinearLayout shareCancelArea,
            @NonNull TextView shareCancelBtn, @NonNull View shareDivider,
            @NonNull LinearLayout shareLinearlayout, @NonNull LinearLayout shareLinearlayout1,
            @NonNull LinearLayout shareQqButton, @NonNull LinearLayout shareQzoneButton,
            @NonNull LinearLayout shareRenrenButton, @NonNull LinearLayout shareSinaButton,
            @NonNull TextView shareTitle, @NonNull LinearLayout shareWxButton,
            @NonNull LinearLayout shareWxPyqButton) {
        this.rootView = rootView;
        this.checkboxShareToRenrenSameTime = checkboxShareToRenrenSameTime;
        this.longClickToCopyTv = longClickToCopyTv;
        this.newfeedShare = newfeedShare;
        this.shareCancelArea = shareCancelArea;
        this.shareCancelBtn = shareCancelBtn;
        this.shareDivider = shareDivider;
        this.shareLinearlayout = shareLinearlayout;
        this.shareLinearlayout1 = shareLinearlayout1;
        this.shareQqButton = shareQqButton;
        this.shareQzoneButton = shareQzoneButton;
        this.shareRenrenButton = shareRenrenButton;
        this.shareSinaButton = shareSinaButton;
        this.shareTitle = shareTitle;
        this.shareWxButton = shareWxButton;
        this.shareWxPyqButton = shareWxPyqButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Form without a parent: the root gets no layout parameters from a container and is returned
     * unattached for the caller to add.
     */
    @NonNull
    public static Vc734NewsfeedShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Vc734NewsfeedShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attaching is always false here, so the root receives
        // layout parameters generated for that parent; attaching is done separately below.
        View root = inflater.inflate(R.layout.vc_7_3_4_newsfeed_share, parent, false);
        // With attachToParent true, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Vc734NewsfeedShareBinding bind(@NonNull View rootView) {
        // Each lookup assigns id before searching, so when one fails and control leaves the
        // labelled block, id still names the view that was missing.
        int id;
        // A break skips the return and falls through to the error path; since lookups run in this
        // order, the earliest absent id is reported, e.g. if share_title and share_wx_button are
        // both absent the message names only share_title.
        missingId: {
            id = R.id.checkbox_share_to_renren_same_time;
            // findViewById searches the root and its descendants and is generic in the returned
            // type, so a view of another class under this id would throw ClassCastException at
            // this assignment.
            CheckBox checkboxShareToRenrenSameTime = rootView.findViewById(id);
            if (checkboxShareToRenrenSameTime == null) {
                break missingId;
            }

            id = R.id.long_click_to_copy_tv;
            TextView longClickToCopyTv = rootView.findViewById(id);
            if (longClickToCopyTv == null) {
                break missingId;
            }

            id = R.id.newfeed_share;
            RelativeLayout newfeedShare = rootView.findViewById(id);
            if (newfeedShare == null) {
                break missingId;
            }

            id = R.id.share_cancel_area;
            LinearLayout shareCancelArea = rootView.findViewById(id);
            if (shareCancelArea == null) {
                break missingId;
            }

            id = R.id.share_cancel_btn;
            TextView shareCancelBtn = rootView.findViewById(id);
            if (shareCancelBtn == null) {
                break missingId;
            }

            id = R.id.share_divider;
            View shareDivider = rootView.findViewById(id);
            if (shareDivider == null) {
                break missingId;
            }

            id = R.id.share_linearlayout;
            LinearLayout shareLinearlayout = rootView.findViewById(id);
            if (shareLinearlayout == null) {
                break missingId;
            }

            id = R.id.share_linearlayout1;
            LinearLayout shareLinearlayout1 = rootView.findViewById(id);
            if (shareLinearlayout1 == null) {
                break missingId;
            }

            id = R.id.share_qq_button;
            LinearLayout shareQqButton = rootView.findViewById(id);
            if (shareQqButton == null) {
                break missingId;
            }

            id = R.id.share_qzone_button;
            LinearLayout shareQzoneButton = rootView.findViewById(id);
            if (shareQzoneButton == null) {
                break missingId;
            }

            id = R.id.share_renren_button;
            LinearLayout shareRenrenButton = rootView.findViewById(id);
            if (shareRenrenButton == null) {
                break missingId;
            }

            id = R.id.share_sina_button;
            LinearLayout shareSinaButton = rootView.findViewById(id);
            if (shareSinaButton == null) {
                break missingId;
            }

            id = R.id.share_title;
            TextView shareTitle = rootView.findViewById(id);
            if (shareTitle == null) {
                break missingId;
            }

            id = R.id.share_wx_button;
            LinearLayout shareWxButton = rootView.findViewById(id);
            if (shareWxButton == null) {
                break missingId;
            }

            id = R.id.share_wx_pyq_button;
            LinearLayout shareWxPyqButton = rootView.findViewById(id);
            if (shareWxPyqButton == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeed; the cast of the root throws
            // ClassCastException if the layout's top element is not a LinearLayout.
            return new Vc734NewsfeedShareBinding((LinearLayout) rootView, checkboxShareToRenrenSameTime, longClickToCopyTv, newfeedShare, shareCancelArea, shareCancelBtn, shareDivider, shareLinearlayout, shareLinearlayout1, shareQqButton, shareQzoneButton, shareRenrenButton, shareSinaButton, shareTitle, shareWxButton, shareWxPyqButton);
        }
        // getResourceName turns the numeric id into its full name in package:type/entry form, so
        // the message shows a readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
