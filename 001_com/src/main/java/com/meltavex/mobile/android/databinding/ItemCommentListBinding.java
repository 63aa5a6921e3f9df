/*
 * Holds direct references to the bound views of one comment-list row, built from the
 * item_comment_list layout. Callers obtain an instance through inflate, inflateAttached or bind;
 * the first two inflate the layout and hand its root to bind. bind looks up each required child by
 * ID in a fixed order and throws as soon as one is absent, so a returned binding always has every
 * field set. The row's voice area is wrapped in its own AudioControllerForCommentBinding, so its
 * children are reached through voiceContent rather than through fields here.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.ui.CoolEmotionLayout;

public final class ItemCommentListBinding implements ViewBinding {
    /**
     * Root of the row, returned by getRoot; bind passes the same object in as commentLayout, so
     * both fields refer to one view.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View commentDivider;
    /**
     * Not looked up by ID: bind fills it with the root view itself, so it always equals what
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    public final AutoAttachRecyclingImageView commentedPhoto;
    @NonNull
    public final ImageView gifviewCoolemotion;
    @NonNull
    public final AutoAttachRecyclingImageView headOfficial;
    @NonNull
    public final ImageView headAnchor;
    @NonNull
    public final TextView headerLevel;
    @NonNull
    public final CommonHeadImageView headPhoto;
    @NonNull
    public final ImageView headStar;
    @NonNull
    public final RoundedImageView headVip;
    @NonNull
    public final CoolEmotionLayout layoutCoolemotion;
    @NonNull
    public final ProgressBar progressCoolemotion;
    @NonNull
    public final AutoAttachRecyclingImageView showNobilityIcon;
    @NonNull
    public final AutoAttachRecyclingImageView showVipIcon;
    @NonNull
    public final TextView textContent;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView time;
    @NonNull
    public final RoundedImageView vipLevel;
    /**
     * Nested binding for the sub-layout whose top view has the ID voice_content; bind creates it,
     * and its own fields give access to that sub-layout's children.
     */
    @NonNull
    public final AudioControllerForCommentBinding voiceContent;
    @NonNull
    public final TextView whisperText;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The parameters headanchor, headphoto, headstar and headvip are stored under the
     * camel-cased fields headAnchor, headPhoto, headStar and headVip.
     */
    private ItemCommentListBinding(@NonNull LinearLayout rootView, @NonNull View commentDivider,
            @NonNull LinearLayout commentLayout, @NonNull AutoAttachRecyclingImageView commentedPhoto,
            @NonNull ImageView gifviewCoolemotion, @NonNull AutoAttachRecyclingImageView headOfficial,
            @NonNull ImageView headanchor, @NonNull TextView headerLevel, @NonNull CommonHeadImageView headphoto,
            @NonNull ImageView headstar, @NonNull RoundedImageView headvip,
            @NonNull CoolEmotionLayout layoutCoolemotion, @NonNull ProgressBar progressCoolemotion,
            @NonNull AutoAttachRecyclingImageView showNobilityIcon, @NonNull AutoAttachRecyclingImageView showVipIcon,
            @NonNull TextView textContent, @NonNull TextView textName, @NonNull TextView time,
            @NonNull RoundedImageView vipLevel, @NonNull AudioControllerForCommentBinding voiceContent,
            @NonNull TextView whisperText) {
        this.rootLayout = rootView;
        this.commentDivider = commentDivider;
        this.commentLayout = commentLayout;
        this.commentedPhoto = commentedPhoto;
        this.gifviewCoolemotion = gifviewCoolemotion;
        this.headOfficial = headOfficial;
        this.headAnchor = headanchor;
        this.headerLevel = headerLevel;
        this.headPhoto = headphoto;
        this.headStar = headstar;
        this.headVip = headvip;
        this.layoutCoolemotion = layoutCoolemotion;
        this.progressCoolemotion = progressCoolemotion;
        this.showNobilityIcon = showNobilityIcon;
        this.showVipIcon = showVipIcon;
        this.textContent = textContent;
        this.textName = textName;
        this.time = time;
        this.vipLevel = vipLevel;
        this.voiceContent = voiceContent;
        this.whisperText = whisperText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes no parent, so layout_ attributes on the row's root are not resolved against any
     * container, and the row stays detached until the caller adds it.
     */
    @NonNull
    public static ItemCommentListBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemCommentListBinding.inflateAttached(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false and adds the view afterwards, so bind receives the
     * inflated row rather than the parent that LayoutInflater returns when it attaches. A non-null
     * parent here only supplies layout parameters. When attachToParent is true, parent must be
     * non-null, because addView is called on it.
     */
    @NonNull
    public static ItemCommentListBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_comment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemCommentListBinding.bind(root);
    }

    @NonNull
    public static ItemCommentListBinding bind(@NonNull View rootView) {
        // Each lookup assigns id before calling findViewById, so when a lookup fails and breaks
        // out of the labelled block, id still names the view that was missing.
        int id;
        missingId:
        {
            id = R.id.comment_divider;
            // findViewById also matches the root view itself, so an ID placed on the row's root
            // would satisfy its check here.
            View commentDivider = rootView.findViewById(id);
            if (commentDivider == null) {
                break missingId;
            }

            // The root doubles as commentLayout. If the layout's root is not a LinearLayout, this
            // cast throws ClassCastException before the remaining lookups, not the missing-view
            // error below.
            LinearLayout commentLayout = (LinearLayout) rootView;

            id = R.id.commented_photo;
            AutoAttachRecyclingImageView commentedPhoto = rootView.findViewById(id);
            if (commentedPhoto == null) {
                break missingId;
            }

            id = R.id.gifview_coolemotion;
            ImageView gifviewCoolemotion = rootView.findViewById(id);
            if (gifviewCoolemotion == null) {
                break missingId;
            }

            id = R.id.head_official;
            AutoAttachRecyclingImageView headOfficial = rootView.findViewById(id);
            if (headOfficial == null) {
                break missingId;
            }

            id = R.id.headanchor;
            ImageView headanchor = rootView.findViewById(id);
            if (headanchor == null) {
                break missingId;
            }

            id = R.id.header_level;
            TextView headerLevel = rootView.findViewById(id);
            if (headerLevel == null) {
                break missingId;
            }

            id = R.id.headphoto;
            CommonHeadImageView headphoto = rootView.findViewById(id);
            if (headphoto == null) {
                break missingId;
            }

            id = R.id.headstar;
            ImageView headstar = rootView.findViewById(id);
            if (headstar == null) {
                break missingId;
            }

            id = R.id.headvip;
            RoundedImageView headvip = rootView.findViewById(id);
            if (headvip == null) {
                break missingId;
            }

            id = R.id.layout_coolemotion;
            CoolEmotionLayout layoutCoolemotion = rootView.findViewById(id);
            if (layoutCoolemotion == null) {
                break missingId;
            }

            id = R.id.progress_coolemotion;
            ProgressBar progressCoolemotion = rootView.findViewById(id);
            if (progressCoolemotion == null) {
                break missingId;
            }

            id = R.id.show_nobility_icon;
            AutoAttachRecyclingImageView showNobilityIcon = rootView.findViewById(id);
            if (showNobilityIcon == null) {
                break missingId;
            }

            id = R.id.show_vip_icon;
            AutoAttachRecyclingImageView showVipIcon = rootView.findViewById(id);
            if (showVipIcon == null) {
                break missingId;
            }

            id = R.id.text_content;
            TextView textContent = rootView.findViewById(id);
            if (textContent == null) {
                break missingId;
            }

            id = R.id.text_name;
            TextView textName = rootView.findViewById(id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = R.id.vip_level;
            RoundedImageView vipLevel = rootView.findViewById(id);
            if (vipLevel == null) {
                break missingId;
            }

            // Looked up as a plain View because it is the top of a separate sub-layout; it is only
            // handed to the nested bind after the null check, so an absent voice_content is
            // reported through this method's own error path.
            id = R.id.voice_content;
            View voiceContent = rootView.findViewById(id);
            if (voiceContent == null) {
                break missingId;
            }
            AudioControllerForCommentBinding binding = AudioControllerForCommentBinding.bind(voiceContent);

            id = R.id.whisper_text;
            TextView whisperText = rootView.findViewById(id);
            if (whisperText == null) {
                break missingId;
            }

            // Reached only after every lookup has found its view. The root is passed twice, once
            // as rootLayout and once as commentLayout.
            return new ItemCommentListBinding((LinearLayout) rootView, commentDivider, commentLayout, commentedPhoto, gifviewCoolemotion, headOfficial, headanchor, headerLevel, headphoto, headstar, headvip, layoutCoolemotion, progressCoolemotion, showNobilityIcon, showVipIcon, textContent, textName, time, vipLevel, binding, whisperText);
        }
        // Example: if text_name is absent but every earlier view exists, id still holds
        // R.id.text_name, and getResourceName turns it into a fully qualified name ending in
        // id/text_name, which becomes the exception message. Only the first missing ID in lookup
        // order is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
