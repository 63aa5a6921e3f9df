/*
 * Wraps the adapter_position_list layout, a LinearLayout root holding one TextView under the
 * txShowText id. inflate builds the layout and passes its root to bind. bind finds that TextView
 * and returns a binding, or throws naming the missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class AdapterPositionListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * txShowText.
     */
    @NonNull
    public final TextView showText;

    /**
     * Called only from bind, once showText is known to be non-null.
     */
    private AdapterPositionListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txShowText) {
        this.rootView = rootView;
        this.showText = txShowText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the views in adapter_position_list.xml.
     */
    @NonNull
    public static AdapterPositionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views in adapter_position_list.xml.
     */
    @NonNull
    public static AdapterPositionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root; attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.adapter_position_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图。
     */
    @NonNull
    public static AdapterPositionListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // AdapterPermissionBinding uses the same txShowText id, but each bind searches only
            // the tree under its own rootView, so the two layouts do not interfere.
            id = R.id.txShowText;
            TextView showText = (TextView) rootView.findViewById(id);
            if (showText == null) {
                break missingId;
            }

            return new AdapterPositionListBinding((LinearLayout) rootView, showText);
        }
        // Reached only when the lookup fails; the id is resolved to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
