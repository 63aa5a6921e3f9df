/*
 * Gives typed access to the six required children of the common_pubs_list_item layout. inflate
 * inflates the tree and passes it to bind, which looks up each child by id in order and builds the
 * binding only if every lookup succeeds. The first missing child raises an exception carrying its
 * resource name. Each call makes a fresh, independent object.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class CommonPubsListItemBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout root has to be that type.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RoundedImageView commonPubsHead;

    /**
     * Plain View, so only the presence of this id is checked, not the view's class.
     */
    @NonNull
    public final View commonPubsItemDivider;

    @NonNull
    public final TextView description;

    @NonNull
    public final AutoAttachRecyclingImageView hotIcon;

    /**
     * Holds the view looked up as R.id.id; the field is named idText, and the constructor
     * parameter for it is named id.
     */
    @NonNull
    public final TextView idText;

    /**
     * Holds the view looked up as R.id.name, passed in through the constructor parameter named
     * name.
     */
    @NonNull
    public final TextView nameText;

    /**
     * Parameters id and name feed idText and nameText; the constructor is private, so only bind
     * creates instances.
     */
    private CommonPubsListItemBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView commonPubsHead, @NonNull View commonPubsItemDivider,
            @NonNull TextView description, @NonNull AutoAttachRecyclingImageView hotIcon,
            @NonNull TextView id, @NonNull TextView name) {
        this.root = rootView;
        this.commonPubsHead = commonPubsHead;
        this.commonPubsItemDivider = commonPubsItemDivider;
        this.description = description;
        this.hotIcon = hotIcon;
        this.idText = id;
        this.nameText = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommonPubsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonPubsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the single addView below is the only place the row joins
        // the parent.
        View root = inflater.inflate(R.layout.common_pubs_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order; if, for example, hot_icon is missing, three lookups have passed,
     * id holds R.id.hot_icon, and the id and name views are never searched.
     */
    @NonNull
    public static CommonPubsListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.common_pubs_head;
            RoundedImageView commonPubsHead = rootView.findViewById(R.id.common_pubs_head);
            if (commonPubsHead == null) {
                break missingId;
            }

            id = R.id.common_pubs_item_divider;
            View commonPubsItemDivider = rootView.findViewById(R.id.common_pubs_item_divider);
            if (commonPubsItemDivider == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = rootView.findViewById(R.id.description);
            if (description == null) {
                break missingId;
            }

            id = R.id.hot_icon;
            AutoAttachRecyclingImageView hotIcon = rootView.findViewById(R.id.hot_icon);
            if (hotIcon == null) {
                break missingId;
            }

            // The local int id takes the resource id R.id.id here, the same pattern as every other
            // step.
            id = R.id.id;
            TextView idText = rootView.findViewById(R.id.id);
            if (idText == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameText = rootView.findViewById(R.id.name);
            if (nameText == null) {
                break missingId;
            }

            // Only reached when all six views were found, so every field is non-null.
            return new CommonPubsListItemBinding((LinearLayout) rootView, commonPubsHead,
                    commonPubsItemDivider, description, hotIcon, idText, nameText);
        }
        // Resolves the failing id to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
