/*
 * Exposes the four LinearLayout children of the chat_personal_dialog layout as typed fields.
 * inflate builds the view tree and bind resolves each child by id in a fixed order, creating the
 * binding only when all four are present. The first absent id aborts with an exception that names
 * it. No state is kept between calls.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ChatPersonalDialogBinding implements ViewBinding {
    /**
     * bind casts the passed root to LinearLayout, so that must be the layout's root type.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout llDialogLiveChat;

    @NonNull
    public final LinearLayout llDialogLiveChatFollowList;

    @NonNull
    public final LinearLayout llDialogLiveChatGroup;

    @NonNull
    public final LinearLayout llDialogLiveChatNotification;

    /**
     * Copies the four looked-up views into final fields; it is private, so instances only come
     * from bind.
     */
    private ChatPersonalDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llDialogLiveChat, @NonNull LinearLayout llDialogLiveChatFollowList,
            @NonNull LinearLayout llDialogLiveChatGroup,
            @NonNull LinearLayout llDialogLiveChatNotification) {
        this.root = rootView;
        this.llDialogLiveChat = llDialogLiveChat;
        this.llDialogLiveChatFollowList = llDialogLiveChatFollowList;
        this.llDialogLiveChatGroup = llDialogLiveChatGroup;
        this.llDialogLiveChatNotification = llDialogLiveChatNotification;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the inflated root has no layout params from a container until someone adds
     * it.
     */
    @NonNull
    public static ChatPersonalDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatPersonalDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params here; attaching, when asked for, is the
        // separate addView below.
        View root = inflater.inflate(R.layout.chat_personal_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves ll_dialog_live_chat, then the follow-list, group and notification views; a null at
     * any step jumps past the return with id pointing at that step.
     */
    @NonNull
    public static ChatPersonalDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Exiting the block by break is the only way to reach the throw below.
        missingId: {
            id = R.id.ll_dialog_live_chat;
            LinearLayout llDialogLiveChat = rootView.findViewById(R.id.ll_dialog_live_chat);
            if (llDialogLiveChat == null) {
                break missingId;
            }

            id = R.id.ll_dialog_live_chat_follow_list;
            LinearLayout llDialogLiveChatFollowList = rootView.findViewById(R.id.ll_dialog_live_chat_follow_list);
            if (llDialogLiveChatFollowList == null) {
                break missingId;
            }

            id = R.id.ll_dialog_live_chat_group;
            LinearLayout llDialogLiveChatGroup = rootView.findViewById(R.id.ll_dialog_live_chat_group);
            if (llDialogLiveChatGroup == null) {
                break missingId;
            }

            id = R.id.ll_dialog_live_chat_notification;
            LinearLayout llDialogLiveChatNotification = rootView.findViewById(R.id.ll_dialog_live_chat_notification);
            if (llDialogLiveChatNotification == null) {
                break missingId;
            }

            // All four lookups succeeded, so the binding is complete.
            return new ChatPersonalDialogBinding((LinearLayout) rootView, llDialogLiveChat,
                    llDialogLiveChatFollowList, llDialogLiveChatGroup, llDialogLiveChatNotification);
        }
        // Builds the message from the failing id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
