/*
 * Binds the treasure-chest assistant dialog layout to typed references for its eight child views,
 * so callers need no lookups of their own. Both inflate overloads end in the three-argument
 * inflate, which inflates R.layout.dialog_live_room_treasure_chest_assistant and hands the root to
 * bind; bind can also be called directly on a view inflated elsewhere. bind looks up each child by
 * ID in a fixed order and stops at the first one missing, throwing a NullPointerException that
 * names that ID. A binding is therefore only constructed when every field is non-null. The root
 * must be a LinearLayout, because bind casts it to one.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DialogLiveRoomTreasureChestAssistantBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot, which returns it typed as LinearLayout
     * rather than as a plain View.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView firstDate;

    @NonNull
    public final TextView firstIsOpen;

    @NonNull
    public final TextView jumpText;

    @NonNull
    public final TextView msg;

    @NonNull
    public final TextView secondDate;

    /**
     * Private, so instances come only from bind after every view has been found. Parameter names
     * follow the layout IDs while the public fields use shorter names, e.g.
     * ivDialogLiveRoomTreasureClose is stored as closeButton.
     */
    private DialogLiveRoomTreasureChestAssistantBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivDialogLiveRoomTreasureClose, @NonNull ImageView ivDialogLiveRoomTreasureFirst,
            @NonNull ImageView ivDialogLiveRoomTreasureSecond,
            @NonNull TextView tvDialogLiveRoomTreasureFirstDate,
            @NonNull TextView tvDialogLiveRoomTreasureFirstIsOpen,
            @NonNull TextView tvDialogLiveRoomTreasureJump, @NonNull TextView tvDialogLiveRoomTreasureMsg,
            @NonNull TextView tvDialogLiveRoomTreasureSecondDate) {
        this.root = rootView;
        this.closeButton = ivDialogLiveRoomTreasureClose;
        this.firstImage = ivDialogLiveRoomTreasureFirst;
        this.secondImage = ivDialogLiveRoomTreasureSecond;
        this.firstDate = tvDialogLiveRoomTreasureFirstDate;
        this.firstIsOpen = tvDialogLiveRoomTreasureFirstIsOpen;
        this.jumpText = tvDialogLiveRoomTreasureJump;
        this.msg = tvDialogLiveRoomTreasureMsg;
        this.secondDate = tvDialogLiveRoomTreasureSecondDate;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogLiveRoomTreasureChestAssistantBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLiveRoomTreasureChestAssistantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is requested. With true,
        // LayoutInflater would return the parent instead of the layout root, and bind needs the
        // layout root. The parent only supplies layout params here; the addView below does the
        // attaching.
        View root = inflater.inflate(R.layout.dialog_live_room_treasure_chest_assistant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLiveRoomTreasureChestAssistantBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out while id still holds the ID that failed, so
        // the code after the block can report it. Reaching the return means every lookup
        // succeeded.
        missingId: {
            id = R.id.iv_dialog_live_room_treasure_close;
            ImageView ivDialogLiveRoomTreasureClose = (ImageView) rootView.findViewById(id);
            if (ivDialogLiveRoomTreasureClose == null) {
                break missingId;
            }

            id = R.id.iv_dialog_live_room_treasure_first;
            ImageView ivDialogLiveRoomTreasureFirst = (ImageView) rootView.findViewById(id);
            if (ivDialogLiveRoomTreasureFirst == null) {
                break missingId;
            }

            id = R.id.iv_dialog_live_room_treasure_second;
            ImageView ivDialogLiveRoomTreasureSecond = (ImageView) rootView.findViewById(id);
            if (ivDialogLiveRoomTreasureSecond == null) {
                break missingId;
            }

            id = R.id.tv_dialog_live_room_treasure_first_date;
            TextView tvDialogLiveRoomTreasureFirstDate = (TextView) rootView.findViewById(id);
            if (tvDialogLiveRoomTreasureFirstDate == null) {
                break missingId;
            }

            id = R.id.tv_dialog_live_room_treasure_first_is_open;
            TextView tvDialogLiveRoomTreasureFirstIsOpen = (TextView) rootView.findViewById(id);
            if (tvDialogLiveRoomTreasureFirstIsOpen == null) {
                break missingId;
            }

            id = R.id.tv_dialog_live_room_treasure_jump;
            TextView tvDialogLiveRoomTreasureJump = (TextView) rootView.findViewById(id);
            if (tvDialogLiveRoomTreasureJump == null) {
                break missingId;
            }

            id = R.id.tv_dialog_live_room_treasure_msg;
            TextView tvDialogLiveRoomTreasureMsg = (TextView) rootView.findViewById(id);
            if (tvDialogLiveRoomTreasureMsg == null) {
                break missingId;
            }

            id = R.id.tv_dialog_live_room_treasure_second_date;
            TextView tvDialogLiveRoomTreasureSecondDate = (TextView) rootView.findViewById(id);
            if (tvDialogLiveRoomTreasureSecondDate == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the view passed to bind is not a
            // LinearLayout.
            return new DialogLiveRoomTreasureChestAssistantBinding((LinearLayout) rootView,
                    ivDialogLiveRoomTreasureClose, ivDialogLiveRoomTreasureFirst, ivDialogLiveRoomTreasureSecond,
                    tvDialogLiveRoomTreasureFirstDate, tvDialogLiveRoomTreasureFirstIsOpen, tvDialogLiveRoomTreasureJump,
                    tvDialogLiveRoomTreasureMsg, tvDialogLiveRoomTreasureSecondDate);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/name form, e.g. if the close image is absent the message ends with
        // id/iv_dialog_live_room_treasure_close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
