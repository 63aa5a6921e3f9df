/*
 * Binds the photo_dialog_layout layout, whose root is a RelativeLayout, into a holder of ten child
 * views. inflate creates the tree and always routes it through bind. bind searches for each id in
 * a fixed order and stops at the first miss. It then throws a NullPointerException naming that
 * id's resource. A returned binding therefore has all ten fields non-null and a root that passed
 * the RelativeLayout cast.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class PhotoDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView contentTv;

    /**
     * Typed as RoundedImageView, so the layout's view with id designer_head must be that class or
     * a subclass. Otherwise the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final RoundedImageView designerHead;

    /**
     * This is a LinearLayout found by id, separate from the RelativeLayout root.
     */
    @NonNull
    public final LinearLayout designerLayout;

    @NonNull
    public final TextView designerName;

    @NonNull
    public final Button leftBtn;

    @NonNull
    public final Button limitedDownload;

    @NonNull
    public final Button rightBtn;

    @NonNull
    public final TextView titleTv;

    /**
     * Also a RoundedImageView, and likewise the last view bind checks.
     */
    @NonNull
    public final RoundedImageView topIv;

    /**
     * bind is the only caller, and every argument it passes has already passed a null check.
     */
    private PhotoDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
            @NonNull TextView contentTv, @NonNull RoundedImageView designerHead,
            @NonNull LinearLayout designerLayout, @NonNull TextView designerName,
            @NonNull Button leftBtn, @NonNull Button limitedDownload, @NonNull Button rightBtn,
            @NonNull TextView titleTv, @NonNull RoundedImageView topIv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.contentTv = contentTv;
        this.designerHead = designerHead;
        this.designerLayout = designerLayout;
        this.designerName = designerName;
        this.leftBtn = leftBtn;
        this.limitedDownload = limitedDownload;
        this.rightBtn = rightBtn;
        this.titleTv = titleTv;
        this.topIv = topIv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false prevents the inflater from attaching, so parent only shapes the layout parameters.
        // The optional addView attaches the view once and requires a non-null parent.
        View root = inflater.inflate(R.layout.photo_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoDialogLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Checks run in the order close_iv, content_tv, designer_head, designer_layout,
        // designer_name, left_btn, limited_download, right_btn, title_tv, top_iv. This order
        // decides which id is reported when several are missing.
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            // For example, if close_iv is found and content_tv is not, id stays R.id.content_tv,
            // and the eight lookups after it never run.
            id = R.id.content_tv;
            TextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.designer_head;
            RoundedImageView designerHead = rootView.findViewById(id);
            if (designerHead == null) {
                break missingId;
            }

            id = R.id.designer_layout;
            LinearLayout designerLayout = rootView.findViewById(id);
            if (designerLayout == null) {
                break missingId;
            }

            id = R.id.designer_name;
            TextView designerName = rootView.findViewById(id);
            if (designerName == null) {
                break missingId;
            }

            // The three buttons are checked one after another. The first that is missing ends the
            // block, even if others later in the list are also absent.
            id = R.id.left_btn;
            Button leftBtn = rootView.findViewById(id);
            if (leftBtn == null) {
                break missingId;
            }

            id = R.id.limited_download;
            Button limitedDownload = rootView.findViewById(id);
            if (limitedDownload == null) {
                break missingId;
            }

            id = R.id.right_btn;
            Button rightBtn = rootView.findViewById(id);
            if (rightBtn == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // top_iv is the last check. Reaching the return therefore means all ten lookups found
            // a view.
            id = R.id.top_iv;
            RoundedImageView topIv = rootView.findViewById(id);
            if (topIv == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded. A root of the wrong type
            // gives a ClassCastException, not the missing-view exception.
            return new PhotoDialogLayoutBinding((RelativeLayout) rootView, closeIv, contentTv,
                    designerHead, designerLayout, designerName, leftBtn, limitedDownload, rightBtn,
                    titleTv, topIv);
        }
        // id holds the id of the first view not found, and getResourceName turns it into the
        // resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
