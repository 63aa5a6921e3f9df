/*
 * Binds the order_toast layout to a typed holder. inflate builds the view tree from resources and
 * hands it to bind. bind looks up the image view and then the ViewFlipper by id, in that fixed
 * order. The first id not found under the root becomes a NullPointerException that names that id's
 * resource, so a returned binding always holds both views. The root must be a RelativeLayout, or
 * the cast in bind fails.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class OrderToastBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoAttachRecyclingImageView orderUpImg;

    @NonNull
    public final ViewFlipper txOrder;

    private OrderToastBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoAttachRecyclingImageView orderUpImg, @NonNull ViewFlipper txOrder) {
        this.rootView = rootView;
        this.orderUpImg = orderUpImg;
        this.txOrder = txOrder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so parent only lends layout parameters. addView
        // below then attaches the view once, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.order_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderToastBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.orderUpImg;
            AutoAttachRecyclingImageView orderUpImg = rootView.findViewById(id);
            if (orderUpImg == null) {
                break missingId;
            }

            // Reached only when orderUpImg was found. From here, id is overwritten so that a
            // failure names txOrder.
            id = R.id.txOrder;
            ViewFlipper txOrder = rootView.findViewById(id);
            if (txOrder == null) {
                break missingId;
            }

            return new OrderToastBinding((RelativeLayout) rootView, orderUpImg, txOrder);
        }
        // id still holds the id that failed. For example, if orderUpImg is found but txOrder is
        // not, id equals R.id.txOrder and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
