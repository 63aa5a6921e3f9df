/*
 * Binds the photo_stamp_gather_header layout, whose root is a FrameLayout, to a holder of ten
 * child views. inflate builds the tree from resources and passes it to bind. bind looks up each
 * child by id in a fixed order, halting at the first one not found. That halt becomes a
 * NullPointerException naming the missing id's resource. A returned binding therefore always has
 * all ten fields set, and its root passed the FrameLayout cast.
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
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampSelectedBarLayout;

public final class PhotoStampGatherHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView photoStampGatherCount;

    @NonNull
    public final TextView photoStampGatherDesc;

    /**
     * This field and the two filter fields after it share the PhotoStampSelectedBarLayout type and
     * differ only by the id bind uses. Swapping ids in the layout swaps which field receives which
     * view, without any error.
     */
    @NonNull
    public final PhotoStampSelectedBarLayout photoStampGatherFilterAll;

    @NonNull
    public final PhotoStampSelectedBarLayout photoStampGatherFilterHot;

    @NonNull
    public final PhotoStampSelectedBarLayout photoStampGatherFilterRanking;

    /**
     * This RelativeLayout is found by id, separately from photoStampGatherHeaderContent, which is
     * also a RelativeLayout. bind checks its id first.
     */
    @NonNull
    public final RelativeLayout photoStampGatherHeadFilterView;

    @NonNull
    public final RelativeLayout photoStampGatherHeaderContent;

    /**
     * Typed as AutoAttachRecyclingImageView, so the view with this id must be that class or a
     * subclass. Otherwise the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final AutoAttachRecyclingImageView photoStampGatherPreviewImage;

    @NonNull
    public final RelativeLayout photoStampGatherPreviewImageLayout;

    @NonNull
    public final ImageView photoStampMengceng;

    /**
     * Only bind calls this constructor, after checking that every child view is non-null.
     */
    private PhotoStampGatherHeaderBinding(@NonNull FrameLayout rootView,
            @NonNull TextView photoStampGatherCount, @NonNull TextView photoStampGatherDesc,
            @NonNull PhotoStampSelectedBarLayout photoStampGatherFilterAll,
            @NonNull PhotoStampSelectedBarLayout photoStampGatherFilterHot,
            @NonNull PhotoStampSelectedBarLayout photoStampGatherFilterRanking,
            @NonNull RelativeLayout photoStampGatherHeadFilterView,
            @NonNull RelativeLayout photoStampGatherHeaderContent,
            @NonNull AutoAttachRecyclingImageView photoStampGatherPreviewImage,
            @NonNull RelativeLayout photoStampGatherPreviewImageLayout,
            @NonNull ImageView photoStampMengceng) {
        this.rootView = rootView;
        this.photoStampGatherCount = photoStampGatherCount;
        this.photoStampGatherDesc = photoStampGatherDesc;
        this.photoStampGatherFilterAll = photoStampGatherFilterAll;
        this.photoStampGatherFilterHot = photoStampGatherFilterHot;
        this.photoStampGatherFilterRanking = photoStampGatherFilterRanking;
        this.photoStampGatherHeadFilterView = photoStampGatherHeadFilterView;
        this.photoStampGatherHeaderContent = photoStampGatherHeaderContent;
        this.photoStampGatherPreviewImage = photoStampGatherPreviewImage;
        this.photoStampGatherPreviewImageLayout = photoStampGatherPreviewImageLayout;
        this.photoStampMengceng = photoStampMengceng;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout cast in bind. This root is the view that inflate attaches when
        // attachToParent is true.
        return rootView;
    }

    @NonNull
    public static PhotoStampGatherHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoStampGatherHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false leaves the inflated view unattached, so parent only supplies layout parameters.
        // The addView below then attaches the view exactly once, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.photo_stamp_gather_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoStampGatherHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookup order: count, desc, filter all, filter hot, filter ranking, head filter view,
        // header content, preview image, preview image layout, mengceng. Each step overwrites id
        // before searching.
        missingId: {
            id = R.id.photo_stamp_gather_count;
            TextView photoStampGatherCount = rootView.findViewById(id);
            if (photoStampGatherCount == null) {
                break missingId;
            }

            id = R.id.photo_stamp_gather_desc;
            TextView photoStampGatherDesc = rootView.findViewById(id);
            if (photoStampGatherDesc == null) {
                break missingId;
            }

            // The three filter bars are looked up in the order all, hot, ranking. If hot and
            // ranking are both missing, only hot is reported.
            id = R.id.photo_stamp_gather_filter_all;
            PhotoStampSelectedBarLayout photoStampGatherFilterAll = rootView.findViewById(id);
            if (photoStampGatherFilterAll == null) {
                break missingId;
            }

            id = R.id.photo_stamp_gather_filter_hot;
            PhotoStampSelectedBarLayout photoStampGatherFilterHot = rootView.findViewById(id);
            if (photoStampGatherFilterHot == null) {
                break missingId;
            }

            id = R.id.photo_stamp_gather_filter_ranking;
            PhotoStampSelectedBarLayout photoStampGatherFilterRanking = rootView.findViewById(id);
            if (photoStampGatherFilterRanking == null) {
                break missingId;
            }

            // Reached only after the count, the description and all three filter bars were found.
            id = R.id.photo_stamp_gather_head_filter_view;
            RelativeLayout photoStampGatherHeadFilterView = rootView.findViewById(id);
            if (photoStampGatherHeadFilterView == null) {
                break missingId;
            }

            id = R.id.photo_stamp_gather_header_content;
            RelativeLayout photoStampGatherHeaderContent = rootView.findViewById(id);
            if (photoStampGatherHeaderContent == null) {
                break missingId;
            }

            // For example, if every earlier view exists but this one does not, id stays
            // R.id.photo_stamp_gather_preview_image and the message names that resource.
            id = R.id.photo_stamp_gather_preview_image;
            AutoAttachRecyclingImageView photoStampGatherPreviewImage = rootView.findViewById(id);
            if (photoStampGatherPreviewImage == null) {
                break missingId;
            }

            id = R.id.photo_stamp_gather_preview_image_layout;
            RelativeLayout photoStampGatherPreviewImageLayout = rootView.findViewById(id);
            if (photoStampGatherPreviewImageLayout == null) {
                break missingId;
            }

            // This is the last lookup, so passing it means every required child was found.
            id = R.id.photo_stamp_mengceng;
            ImageView photoStampMengceng = rootView.findViewById(id);
            if (photoStampMengceng == null) {
                break missingId;
            }

            // The FrameLayout cast comes after all ten lookups. A root of the wrong type gets past
            // every id check and then throws a ClassCastException.
            return new PhotoStampGatherHeaderBinding((FrameLayout) rootView, photoStampGatherCount,
                    photoStampGatherDesc, photoStampGatherFilterAll, photoStampGatherFilterHot,
                    photoStampGatherFilterRanking, photoStampGatherHeadFilterView,
                    photoStampGatherHeaderContent, photoStampGatherPreviewImage,
                    photoStampGatherPreviewImageLayout, photoStampMengceng);
        }
        // Reached only through a break. id is the first id in the lookup order whose view was not
        // found under rootView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
