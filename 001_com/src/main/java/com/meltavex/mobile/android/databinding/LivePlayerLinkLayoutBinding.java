/*
 * Holds typed references to the views of the live_player_link_layout. These are a cancel button,
 * an empty-state container, invite, request and waiting containers, two ScrollOverListView lists,
 * a plain View, and a person head image with a name. inflate creates the tree and hands its root
 * to bind, which checks ten children by id in order and then builds the binding. The root
 * LinearLayout is stored both as rootView and as livePlayerLinkLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class LivePlayerLinkLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button cancelBtn;
    @NonNull
    public final LinearLayout inviteEmpty;
    @NonNull
    public final LinearLayout inviteLayout;
    /**
     * bind casts the invite_player_list view to ScrollOverListView, so the layout must declare
     * that class or a subclass there. The same holds for invite_request_list.
     */
    @NonNull
    public final ScrollOverListView invitePlayerList;
    @NonNull
    public final LinearLayout inviteRequestLayout;
    @NonNull
    public final ScrollOverListView inviteRequestList;
    @NonNull
    public final LinearLayout inviteWaitingLayout;
    /**
     * Declared as a plain View, so bind needs no cast and accepts any view type at link_empty_top.
     */
    @NonNull
    public final View linkEmptyTop;
    /**
     * Same instance as rootView, because bind passes the cast root for both constructor
     * parameters.
     */
    @NonNull
    public final LinearLayout livePlayerLinkLayout;
    @NonNull
    public final RoundedImageView personHead;
    @NonNull
    public final TextView personName;

    /**
     * The playerLinkLayout parameter fills the livePlayerLinkLayout field; bind, the only caller,
     * passes the root for it.
     */
    private LivePlayerLinkLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull Button cancelBtn, @NonNull LinearLayout inviteEmpty, @NonNull LinearLayout inviteLayout, @NonNull ScrollOverListView invitePlayerList, @NonNull LinearLayout inviteRequestLayout, @NonNull ScrollOverListView inviteRequestList, @NonNull LinearLayout inviteWaitingLayout, @NonNull View linkEmptyTop, @NonNull LinearLayout playerLinkLayout, @NonNull RoundedImageView personHead, @NonNull TextView personName) {
        this.rootView = linearLayout;
        this.cancelBtn = cancelBtn;
        this.inviteEmpty = inviteEmpty;
        this.inviteLayout = inviteLayout;
        this.invitePlayerList = invitePlayerList;
        this.inviteRequestLayout = inviteRequestLayout;
        this.inviteRequestList = inviteRequestList;
        this.inviteWaitingLayout = inviteWaitingLayout;
        this.linkEmptyTop = linkEmptyTop;
        this.livePlayerLinkLayout = playerLinkLayout;
        this.personHead = personHead;
        this.personName = personName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LivePlayerLinkLayoutBinding bind(@NonNull View view) {
        // id names the view currently being looked up, so when a check fails the throw at the end
        // reports that view. For example, a missing invite_request_layout stops the chain after
        // four successful lookups.
        int id = R.id.cancel_btn;
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        if (cancelBtn != null) {
            id = R.id.invite_empty;
            LinearLayout inviteEmpty = (LinearLayout) view.findViewById(R.id.invite_empty);
            if (inviteEmpty != null) {
                id = R.id.invite_layout;
                LinearLayout inviteLayout = (LinearLayout) view.findViewById(R.id.invite_layout);
                if (inviteLayout != null) {
                    id = R.id.invite_player_list;
                    ScrollOverListView invitePlayerList = (ScrollOverListView) view.findViewById(R.id.invite_player_list);
                    if (invitePlayerList != null) {
                        id = R.id.invite_request_layout;
                        LinearLayout inviteRequestLayout = (LinearLayout) view.findViewById(R.id.invite_request_layout);
                        if (inviteRequestLayout != null) {
                            id = R.id.invite_request_list;
                            ScrollOverListView inviteRequestList = (ScrollOverListView) view.findViewById(R.id.invite_request_list);
                            if (inviteRequestList != null) {
                                id = R.id.invite_waiting_layout;
                                LinearLayout inviteWaitingLayout = (LinearLayout) view.findViewById(R.id.invite_waiting_layout);
                                if (inviteWaitingLayout != null) {
                                    id = R.id.link_empty_top;
                                    View linkEmptyTop = view.findViewById(R.id.link_empty_top);
                                    if (linkEmptyTop != null) {
                                        // The root view itself is the live_player_link_layout layout
                                        LinearLayout livePlayerLinkLayout = (LinearLayout) view;
                                        // A root that is not a LinearLayout fails with
                                        // ClassCastException at the cast above. That happens after
                                        // eight children have been found and before person_head is
                                        // checked.
                                        id = R.id.person_head;
                                        RoundedImageView personHead = (RoundedImageView) view.findViewById(R.id.person_head);
                                        if (personHead != null) {
                                            id = R.id.person_name;
                                            TextView personName = (TextView) view.findViewById(R.id.person_name);
                                            if (personName != null) {
                                                return new LivePlayerLinkLayoutBinding(livePlayerLinkLayout, cancelBtn, inviteEmpty, inviteLayout, invitePlayerList, inviteRequestLayout, inviteRequestList, inviteWaitingLayout, linkEmptyTop, livePlayerLinkLayout, personHead, personName);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed null check; getResourceName supplies the readable form of
        // the id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LivePlayerLinkLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LivePlayerLinkLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so it only shapes the layout params. If
        // attachToParent is true, addView needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.live_player_link_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
