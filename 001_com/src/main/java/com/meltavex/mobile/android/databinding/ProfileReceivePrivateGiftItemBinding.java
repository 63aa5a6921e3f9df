/*
 * Binds the profile_receive_private_gift_item layout, a RelativeLayout row with two gift slots
 * plus two image views and a content LinearLayout. Each slot is exposed twice: as a nested binding
 * over its own subtree and as the RelativeLayout around it. bind checks the seven IDs in a fixed
 * order and binds each slot as soon as its view is found. The first absent ID, whether in this
 * layout or inside a slot, stops binding with a NullPointerException.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileReceivePrivateGiftItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView cabinetRack;
    @NonNull
    public final LinearLayout giftContentLayout;
    /**
     * Nested binding over the view with ID gift_list_line_view_1. Both slots use the same binding
     * class, so each slot gets its own instance over its own subtree.
     */
    @NonNull
    public final ProfileReceivePrivateGiftSingleViewBinding giftListLineView1;
    /**
     * The RelativeLayout with ID gift_list_line_view_1_container. bind looks it up separately from
     * the slot's nested binding.
     */
    @NonNull
    public final RelativeLayout giftListLineView1Container;
    @NonNull
    public final ProfileReceivePrivateGiftSingleViewBinding giftListLineView2;
    @NonNull
    public final RelativeLayout giftListLineView2Container;
    @NonNull
    public final ImageView shadowView;

    /**
     * Private, so every instance comes from bind, after all seven values have been found or built.
     */
    private ProfileReceivePrivateGiftItemBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView cabinetRack, @NonNull LinearLayout giftContentLayout,
        @NonNull ProfileReceivePrivateGiftSingleViewBinding giftListLineView1,
        @NonNull RelativeLayout giftListLineView1Container,
        @NonNull ProfileReceivePrivateGiftSingleViewBinding giftListLineView2,
        @NonNull RelativeLayout giftListLineView2Container, @NonNull ImageView shadowView) {
      this.rootView = rootView;
      this.cabinetRack = cabinetRack;
      this.giftContentLayout = giftContentLayout;
      this.giftListLineView1 = giftListLineView1;
      this.giftListLineView1Container = giftListLineView1Container;
      this.giftListLineView2 = giftListLineView2;
      this.giftListLineView2Container = giftListLineView2Container;
      this.shadowView = shadowView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ProfileReceivePrivateGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProfileReceivePrivateGiftItemBinding inflateWithParent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing the parent gives the root matching layout params. The tree is attached only by the
      // addView call below, which fails on a null parent.
      View root = inflater.inflate(R.layout.profile_receive_private_gift_item, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ProfileReceivePrivateGiftItemBinding bind(@NonNull View rootView) {
      int id;
      // Each id assignment comes before its lookup, so the break leaves id at the view that was
      // not found. If gift_list_line_view_2_container is missing, five lookups pass and the
      // message names that container.
      missingId: {
        id = R.id.cabinet_rack;
        ImageView cabinetRack = rootView.findViewById(R.id.cabinet_rack);
        if (cabinetRack == null) {
          break missingId;
        }

        id = R.id.gift_content_layout;
        LinearLayout giftContentLayout = rootView.findViewById(R.id.gift_content_layout);
        if (giftContentLayout == null) {
          break missingId;
        }

        id = R.id.gift_list_line_view_1;
        View giftListLineView1 = rootView.findViewById(R.id.gift_list_line_view_1);
        if (giftListLineView1 == null) {
          break missingId;
        }
        // Binding the first slot right away means a view missing inside that slot throws from the
        // nested bind. That happens before the container and second-slot lookups run.
        ProfileReceivePrivateGiftSingleViewBinding binding_giftListLineView1 = ProfileReceivePrivateGiftSingleViewBinding.bind(giftListLineView1);

        id = R.id.gift_list_line_view_1_container;
        RelativeLayout giftListLineView1Container = rootView.findViewById(R.id.gift_list_line_view_1_container);
        if (giftListLineView1Container == null) {
          break missingId;
        }

        id = R.id.gift_list_line_view_2;
        View giftListLineView2 = rootView.findViewById(R.id.gift_list_line_view_2);
        if (giftListLineView2 == null) {
          break missingId;
        }
        // Same as the first slot. A failure inside this nested bind throws before the
        // gift_list_line_view_2_container and shadow_view lookups.
        ProfileReceivePrivateGiftSingleViewBinding binding_giftListLineView2 = ProfileReceivePrivateGiftSingleViewBinding.bind(giftListLineView2);

        id = R.id.gift_list_line_view_2_container;
        RelativeLayout giftListLineView2Container = rootView.findViewById(R.id.gift_list_line_view_2_container);
        if (giftListLineView2Container == null) {
          break missingId;
        }

        id = R.id.shadow_view;
        ImageView shadowView = rootView.findViewById(R.id.shadow_view);
        if (shadowView == null) {
          break missingId;
        }

        // Reached only when all seven lookups succeed and both nested binds return. The root must
        // also be a RelativeLayout for the cast to pass.
        return new ProfileReceivePrivateGiftItemBinding((RelativeLayout) rootView, cabinetRack,
            giftContentLayout, binding_giftListLineView1, giftListLineView1Container,
            binding_giftListLineView2, giftListLineView2Container, shadowView);
      }
      // Converts the failing integer ID into its full resource name for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
