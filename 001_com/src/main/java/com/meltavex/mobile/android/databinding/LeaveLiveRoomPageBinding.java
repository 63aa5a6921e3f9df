/*
 * Binds the leave-live-room page layout, exposing its root LinearLayout and six child views: a
 * button container, a close image, a RoundedImageView, two Buttons and a name TextView. inflate
 * builds R.layout.leave_live_room_page and passes the tree to bind. Bind looks up the six IDs in a
 * fixed nested order and constructs the binding only if every one is found, otherwise throwing
 * with the first missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LeaveLiveRoomPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final ImageView cancelPage;

    /**
     * Typed as the project's RoundedImageView, so the layout must declare that class, or a
     * subclass, at R.id.dialog_head_image; otherwise the cast in bind throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView dialogHeadImage;

    @NonNull
    public final Button leaveCancel;

    @NonNull
    public final Button leaveConfirm;

    @NonNull
    public final TextView playerName;

    /**
     * Arguments are assigned to the fields in declaration order without checks; bind has already
     * confirmed that each one is non-null.
     */
    private LeaveLiveRoomPageBinding(@NonNull LinearLayout linearLayout,
                                     @NonNull LinearLayout linearLayout2,
                                     @NonNull ImageView imageView,
                                     @NonNull RoundedImageView roundedImageView,
                                     @NonNull Button button,
                                     @NonNull Button button2,
                                     @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.buttonsLayout = linearLayout2;
        this.cancelPage = imageView;
        this.dialogHeadImage = roundedImageView;
        this.leaveCancel = button;
        this.leaveConfirm = button2;
        this.playerName = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LeaveLiveRoomPageBinding bind(@NonNull View view) {
        // id tracks the ID being looked up so the throw reports the first missing one. For
        // example, if leave_cancel is absent, the lookups for leave_confirm and player_name never
        // run and id is leave_cancel at the throw.
        int id = R.id.buttons_layout;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.buttons_layout);
        if (linearLayout != null) {
            id = R.id.cancel_page;
            ImageView imageView = (ImageView) view.findViewById(R.id.cancel_page);
            if (imageView != null) {
                id = R.id.dialog_head_image;
                RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.dialog_head_image);
                if (roundedImageView != null) {
                    id = R.id.leave_cancel;
                    Button button = (Button) view.findViewById(R.id.leave_cancel);
                    if (button != null) {
                        id = R.id.leave_confirm;
                        Button button2 = (Button) view.findViewById(R.id.leave_confirm);
                        if (button2 != null) {
                            id = R.id.player_name;
                            TextView textView = (TextView) view.findViewById(R.id.player_name);
                            if (textView != null) {
                                // Reached only after all six lookups succeed; the root is cast to
                                // LinearLayout here, so a non-LinearLayout root fails with
                                // ClassCastException only when every child is present.
                                return new LeaveLiveRoomPageBinding((LinearLayout) view, linearLayout, imageView, roundedImageView, button, button2, textView);
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to this single throw, with getResourceName converting
        // id into its readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LeaveLiveRoomPageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LeaveLiveRoomPageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // false keeps the inflater from attaching the root, and viewGroup only supplies layout
        // params; attaching is handled by the branch below.
        View inflate = layoutInflater.inflate(R.layout.leave_live_room_page, viewGroup, false);
        if (attachToParent) {
            // Runs only when attachToParent is true and dereferences viewGroup, so callers passing
            // true must give a non-null parent.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
