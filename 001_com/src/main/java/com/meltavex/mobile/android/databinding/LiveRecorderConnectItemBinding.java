/*
 * Binds the live_recorder_connect_item layout, a LinearLayout root with a head image, a name, a
 * TextView used as the connect button, and a FrameLayout container. inflate builds the tree, and
 * bind looks up the four children by id before storing them with the root.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveRecorderConnectItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as TextView, not Button, so bind casts the connect_btn view to TextView and any
     * TextView subclass at that id is accepted.
     */
    @NonNull
    public final TextView connectBtn;
    @NonNull
    public final RoundedImageView connectHead;
    @NonNull
    public final FrameLayout connectLayout;
    @NonNull
    public final TextView connectName;

    private LiveRecorderConnectItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView connectBtn, @NonNull RoundedImageView connectHead, @NonNull FrameLayout connectLayout, @NonNull TextView connectName) {
        this.rootView = linearLayout;
        this.connectBtn = connectBtn;
        this.connectHead = connectHead;
        this.connectLayout = connectLayout;
        this.connectName = connectName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LiveRecorderConnectItemBinding bind(@NonNull View view) {
        // id follows each lookup, so the exception names the first missing child. The root is cast
        // to LinearLayout only after all four children are found, and a root of another type
        // throws ClassCastException.
        int id = R.id.connect_btn;
        TextView connectBtn = (TextView) view.findViewById(R.id.connect_btn);
        if (connectBtn != null) {
            id = R.id.connect_head;
            RoundedImageView connectHead = (RoundedImageView) view.findViewById(R.id.connect_head);
            if (connectHead != null) {
                id = R.id.connect_layout;
                FrameLayout connectLayout = (FrameLayout) view.findViewById(R.id.connect_layout);
                if (connectLayout != null) {
                    id = R.id.connect_name;
                    TextView connectName = (TextView) view.findViewById(R.id.connect_name);
                    if (connectName != null) {
                        return new LiveRecorderConnectItemBinding((LinearLayout) view, connectBtn, connectHead, connectLayout, connectName);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LiveRecorderConnectItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LiveRecorderConnectItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here. The view is added to it only when
        // attachToParent is true, and that case needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.live_recorder_connect_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
