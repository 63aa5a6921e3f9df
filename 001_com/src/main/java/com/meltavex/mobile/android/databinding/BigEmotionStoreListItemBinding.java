/*
 * Wraps one inflated row layout so callers reach its fourteen child views through typed final
 * fields instead of repeated lookups. Control runs from inflate(inflater) into inflate(inflater,
 * parent, attach), which inflates R.layout.big_emotion_store_list_item and hands the tree to bind.
 * bind looks up every child by id in a fixed order and only then calls the private constructor, so
 * a finished instance never holds a null view. A missing child stops the lookups and throws an
 * exception naming that id. Instances share no state; each call creates a new object over the view
 * tree it was given.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * Final, and built only through bind, so every instance comes from a tree that passed all fourteen
 * lookups.
 */
public final class BigEmotionStoreListItemBinding implements ViewBinding {
    /**
     * Top of the bound tree; bind casts the given view to RelativeLayout, so a layout whose root
     * is any other type fails there with ClassCastException.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Filled from the view with id R.id.botton_line_emotion; the field and id spellings differ, so
     * search by the id when tracing this view in the layout.
     */
    @NonNull
    public final LinearLayout bottomLineEmotion;

    @NonNull
    public final LinearLayout bottomLineEmotion1;

    @NonNull
    public final TextView downloadedIv;

    @NonNull
    public final LinearLayout downloadedLl;

    @NonNull
    public final LinearLayout downloadingLl;

    @NonNull
    public final TextView pkgDescTv;

    @NonNull
    public final LinearLayout pkgNameLl;

    @NonNull
    public final TextView pkgNameTv;

    @NonNull
    public final FrameLayout progressbarFl;

    @NonNull
    public final ImageView progressbarRateIv;

    @NonNull
    public final LinearLayout rightLl;

    @NonNull
    public final AutoAttachRecyclingImageView thumbnailIv;

    @NonNull
    public final TextView undownloadedTv;

    @NonNull
    public final ImageView vipIv;

    /**
     * Only stores the references it is given, in parameter order; the two bottonLine parameters
     * land in the bottomLine fields. It is private, so nothing outside bind can build a partly
     * filled instance.
     */
    private BigEmotionStoreListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bottonLineEmotion, @NonNull LinearLayout bottonLineEmotion1,
            @NonNull TextView downloadedIv, @NonNull LinearLayout downloadedLl,
            @NonNull LinearLayout downloadingLl, @NonNull TextView pkgDescTv,
            @NonNull LinearLayout pkgNameLl, @NonNull TextView pkgNameTv,
            @NonNull FrameLayout progressbarFl, @NonNull ImageView progressbarRateIv,
            @NonNull LinearLayout rightLl, @NonNull AutoAttachRecyclingImageView thumbnailIv,
            @NonNull TextView undownloadedTv, @NonNull ImageView vipIv) {
        this.root = rootView;
        this.bottomLineEmotion = bottonLineEmotion;
        this.bottomLineEmotion1 = bottonLineEmotion1;
        this.downloadedIv = downloadedIv;
        this.downloadedLl = downloadedLl;
        this.downloadingLl = downloadingLl;
        this.pkgDescTv = pkgDescTv;
        this.pkgNameLl = pkgNameLl;
        this.pkgNameTv = pkgNameTv;
        this.progressbarFl = progressbarFl;
        this.progressbarRateIv = progressbarRateIv;
        this.rightLl = rightLl;
        this.thumbnailIv = thumbnailIv;
        this.undownloadedTv = undownloadedTv;
        this.vipIv = vipIv;
    }

    /**
     * Returns the same root instance on every call; this is the view a host adds to its hierarchy
     * or hands back from an adapter.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attach, so the root gets no layout params from a container.
     */
    @NonNull
    public static BigEmotionStoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BigEmotionStoreListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from that parent without
        // adding the view; the one addView happens below, so the view is never added twice.
        View root = inflater.inflate(R.layout.big_emotion_store_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding after the optional addView means the returned object wraps the very view that is
        // now inside the parent.
        return bind(root);
    }

    /**
     * findViewById searches the given view and all its descendants, so a matching id anywhere in
     * the subtree counts as found.
     */
    @NonNull
    public static BigEmotionStoreListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Labeled block: a failed lookup breaks to the code after it with id still set to the
        // failing resource id, and only full success reaches the return inside.
        missingId: {
            // id is set before each lookup so that, on a break, it names the view just tried. For
            // example, if R.id.pkg_name_ll is absent, the first six lookups succeed, id holds
            // R.id.pkg_name_ll at the break, and the seven later views are never searched.
            id = R.id.botton_line_emotion;
            LinearLayout bottonLineEmotion = rootView.findViewById(R.id.botton_line_emotion);
            if (bottonLineEmotion == null) {
                break missingId;
            }

            id = R.id.botton_line_emotion_1;
            LinearLayout bottonLineEmotion1 = rootView.findViewById(R.id.botton_line_emotion_1);
            if (bottonLineEmotion1 == null) {
                break missingId;
            }

            id = R.id.downloaded_iv;
            TextView downloadedIv = rootView.findViewById(R.id.downloaded_iv);
            if (downloadedIv == null) {
                break missingId;
            }

            id = R.id.downloaded_ll;
            LinearLayout downloadedLl = rootView.findViewById(R.id.downloaded_ll);
            if (downloadedLl == null) {
                break missingId;
            }

            id = R.id.downloading_ll;
            LinearLayout downloadingLl = rootView.findViewById(R.id.downloading_ll);
            if (downloadingLl == null) {
                break missingId;
            }

            id = R.id.pkg_desc_tv;
            TextView pkgDescTv = rootView.findViewById(R.id.pkg_desc_tv);
            if (pkgDescTv == null) {
                break missingId;
            }

            id = R.id.pkg_name_ll;
            LinearLayout pkgNameLl = rootView.findViewById(R.id.pkg_name_ll);
            if (pkgNameLl == null) {
                break missingId;
            }

            id = R.id.pkg_name_tv;
            TextView pkgNameTv = rootView.findViewById(R.id.pkg_name_tv);
            if (pkgNameTv == null) {
                break missingId;
            }

            id = R.id.progressbar_fl;
            FrameLayout progressbarFl = rootView.findViewById(R.id.progressbar_fl);
            if (progressbarFl == null) {
                break missingId;
            }

            id = R.id.progressbar_rate_iv;
            ImageView progressbarRateIv = rootView.findViewById(R.id.progressbar_rate_iv);
            if (progressbarRateIv == null) {
                break missingId;
            }

            id = R.id.right_ll;
            LinearLayout rightLl = rootView.findViewById(R.id.right_ll);
            if (rightLl == null) {
                break missingId;
            }

            id = R.id.thumbnail_iv;
            AutoAttachRecyclingImageView thumbnailIv = rootView.findViewById(R.id.thumbnail_iv);
            if (thumbnailIv == null) {
                break missingId;
            }

            id = R.id.undownloaded_tv;
            TextView undownloadedTv = rootView.findViewById(R.id.undownloaded_tv);
            if (undownloadedTv == null) {
                break missingId;
            }

            id = R.id.vip_iv;
            ImageView vipIv = rootView.findViewById(R.id.vip_iv);
            if (vipIv == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null views.
            return new BigEmotionStoreListItemBinding((RelativeLayout) rootView, bottonLineEmotion,
                    bottonLineEmotion1, downloadedIv, downloadedLl, downloadingLl, pkgDescTv,
                    pkgNameLl, pkgNameTv, progressbarFl, progressbarRateIv, rightLl, thumbnailIv,
                    undownloadedTv, vipIv);
        }
        // Turns the numeric id into its full resource name, in package:type/entry form, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
