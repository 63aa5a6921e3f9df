/*
 * Wraps the adapter_permission layout, a RelativeLayout root holding one ImageView and one
 * TextView. inflate builds the layout and passes the root to bind. bind finds both children by id
 * and returns a binding with all references set, or throws naming the first missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class AdapterPermissionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * imgSelect.
     */
    @NonNull
    public final ImageView selectImage;

    /**
     * txShowText.
     */
    @NonNull
    public final TextView showText;

    /**
     * Only bind calls this, after confirming that both children exist, so no null checks are
     * repeated here.
     */
    private AdapterPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgSelect, @NonNull TextView txShowText) {
        this.rootView = rootView;
        this.selectImage = imgSelect;
        this.showText = txShowText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the views in adapter_permission.xml.
     */
    @NonNull
    public static AdapterPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views in adapter_permission.xml.
     */
    @NonNull
    public static AdapterPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the root itself for bind; attachToParent true requires a
        // non-null parent for the addView call.
        View root = inflater.inflate(R.layout.adapter_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图。
     */
    @NonNull
    public static AdapterPermissionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // imgSelect is checked before txShowText, so when both are missing the message names
            // imgSelect.
            id = R.id.imgSelect;
            ImageView selectImage = (ImageView) rootView.findViewById(id);
            if (selectImage == null) {
                break missingId;
            }

            id = R.id.txShowText;
            TextView showText = (TextView) rootView.findViewById(id);
            if (showText == null) {
                break missingId;
            }

            // The RelativeLayout cast runs after both lookups, so a wrong root type shows up as
            // ClassCastException only once both children exist.
            return new AdapterPermissionBinding((RelativeLayout) rootView, selectImage, showText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
