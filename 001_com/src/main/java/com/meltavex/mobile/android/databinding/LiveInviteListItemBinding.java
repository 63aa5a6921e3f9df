/*
 * Binds one invite list row layout to typed fields: three buttons, a divider, image views and text
 * views for a person, under a LinearLayout root. inflate builds the row and hands it to bind. bind
 * looks up each id in a fixed order and throws, naming the first id it cannot find.
 * personDetailLayout is the exception: it is not looked up but is the root itself, so it and
 * getRoot return the same object.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * Instances come only from bind, which null-checks each looked-up view first, so every field is
 * non-null once an instance exists.
 */
public final class LiveInviteListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button acceptBtn;

    @NonNull
    public final Button inviteBtn;

    @NonNull
    public final View listDivider;

    @NonNull
    public final AutoAttachRecyclingImageView personAnchorIcon;

    @NonNull
    public final TextView personDes;

    /**
     * The same object as the private root. bind sets it from the cast root view rather than from
     * an id lookup.
     */
    @NonNull
    public final LinearLayout personDetailLayout;

    @NonNull
    public final RelativeLayout personInfo;

    @NonNull
    public final TextView personName;

    @NonNull
    public final RoundedImageView personRoundHead;

    @NonNull
    public final ImageView personStarIcon;

    @NonNull
    public final Button refuseBtn;

    @NonNull
    public final TextView starLightLevel;

    /**
     * Only stores its arguments. bind is the sole caller, and rootView and personDetailLayout
     * arrive as the same view.
     */
    private LiveInviteListItemBinding(@NonNull LinearLayout rootView, @NonNull Button acceptBtn,
            @NonNull Button inviteBtn, @NonNull View listDivider,
            @NonNull AutoAttachRecyclingImageView personAnchorIcon, @NonNull TextView personDes,
            @NonNull LinearLayout personDetailLayout, @NonNull RelativeLayout personInfo,
            @NonNull TextView personName, @NonNull RoundedImageView personRoundHead,
            @NonNull ImageView personStarIcon, @NonNull Button refuseBtn,
            @NonNull TextView starLightLevel) {
        this.rootView = rootView;
        this.acceptBtn = acceptBtn;
        this.inviteBtn = inviteBtn;
        this.listDivider = listDivider;
        this.personAnchorIcon = personAnchorIcon;
        this.personDes = personDes;
        this.personDetailLayout = personDetailLayout;
        this.personInfo = personInfo;
        this.personName = personName;
        this.personRoundHead = personRoundHead;
        this.personStarIcon = personStarIcon;
        this.refuseBtn = refuseBtn;
        this.starLightLevel = starLightLevel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the row gets no container layout params and is left detached for
     * the caller to add.
     */
    @NonNull
    public static LiveInviteListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent needs a non-null parent, because addView is called on it
     * directly.
     */
    @NonNull
    public static LiveInviteListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with false lets LayoutInflater create layout params of the parent's type
        // for the root without attaching it; attaching happens only in the next step when asked.
        View root = inflater.inflate(R.layout.live_invite_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, because it is cast to one both for personDetailLayout and
     * for the constructor.
     */
    @NonNull
    public static LiveInviteListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // For example, if accept_btn is found but invite_btn is not, the block ends with id equal
        // to R.id.invite_btn, and none of the later lookups run.
        missingId: {
            id = R.id.accept_btn;
            Button acceptBtn = rootView.findViewById(id);
            if (acceptBtn == null) {
                break missingId;
            }

            id = R.id.invite_btn;
            Button inviteBtn = rootView.findViewById(id);
            if (inviteBtn == null) {
                break missingId;
            }

            id = R.id.list_divider;
            View listDivider = rootView.findViewById(id);
            if (listDivider == null) {
                break missingId;
            }

            id = R.id.person_anchor_icon;
            AutoAttachRecyclingImageView personAnchorIcon = rootView.findViewById(id);
            if (personAnchorIcon == null) {
                break missingId;
            }

            id = R.id.person_des;
            TextView personDes = rootView.findViewById(id);
            if (personDes == null) {
                break missingId;
            }

            // This step has no lookup and no null check, so it cannot break out of the block.
            // However, a root that is not a LinearLayout throws a ClassCastException here, before
            // person_info and the remaining ids are checked.
            LinearLayout personDetailLayout = (LinearLayout) rootView;

            id = R.id.person_info;
            RelativeLayout personInfo = rootView.findViewById(id);
            if (personInfo == null) {
                break missingId;
            }

            id = R.id.person_name;
            TextView personName = rootView.findViewById(id);
            if (personName == null) {
                break missingId;
            }

            id = R.id.person_round_head;
            RoundedImageView personRoundHead = rootView.findViewById(id);
            if (personRoundHead == null) {
                break missingId;
            }

            id = R.id.person_star_icon;
            ImageView personStarIcon = rootView.findViewById(id);
            if (personStarIcon == null) {
                break missingId;
            }

            id = R.id.refuse_btn;
            Button refuseBtn = rootView.findViewById(id);
            if (refuseBtn == null) {
                break missingId;
            }

            id = R.id.star_light_level;
            TextView starLightLevel = rootView.findViewById(id);
            if (starLightLevel == null) {
                break missingId;
            }

            return new LiveInviteListItemBinding((LinearLayout) rootView, acceptBtn, inviteBtn,
                    listDivider, personAnchorIcon, personDes, personDetailLayout, personInfo,
                    personName, personRoundHead, personStarIcon, refuseBtn, starLightLevel);
        }
        // The int id becomes its resource name, so the exception message names the view that was
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
