/*
 * Binds the profile_receive_private_gift_layout layout: a FrameLayout root holding a TextView, a
 * ScrollOverListView and a LinearLayout, all required. The inflate methods build the tree and pass
 * it to bind. bind checks the three IDs in order and returns the holder only when all are found,
 * or throws naming the first missing ID.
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
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class ProfileReceivePrivateGiftLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * TextView with ID empty_tip_view, exposed directly so callers can set its text or visibility.
     */
    @NonNull
    public final TextView emptyTipView;
    /**
     * List view with ID gift_listView. It is typed as ScrollOverListView, so the view under that
     * ID must be of that class or a subclass.
     */
    @NonNull
    public final ScrollOverListView giftListView;
    @NonNull
    public final LinearLayout noGiftViewLayout;

    private ProfileReceivePrivateGiftLayoutBinding(@NonNull FrameLayout rootView,
        @NonNull TextView emptyTipView, @NonNull ScrollOverListView giftListView,
        @NonNull LinearLayout noGiftViewLayout) {
      this.rootView = rootView;
      this.emptyTipView = emptyTipView;
      this.giftListView = giftListView;
      this.noGiftViewLayout = noGiftViewLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ProfileReceivePrivateGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with a null parent, so the root has no container layout params and is not
      // attached.
      return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProfileReceivePrivateGiftLayoutBinding inflateWithParent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout params. Attaching is done by addView below, which needs a
      // non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.profile_receive_private_gift_layout, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ProfileReceivePrivateGiftLayoutBinding bind(@NonNull View rootView) {
      int id;
      // id is updated before each lookup, so a null result breaks out with id naming that view. If
      // no_gift_view_layout is absent, the first two lookups pass and the message names it.
      missingId: {
        id = R.id.empty_tip_view;
        TextView emptyTipView = rootView.findViewById(R.id.empty_tip_view);
        if (emptyTipView == null) {
          break missingId;
        }

        id = R.id.gift_listView;
        ScrollOverListView giftListView = rootView.findViewById(R.id.gift_listView);
        if (giftListView == null) {
          break missingId;
        }

        id = R.id.no_gift_view_layout;
        LinearLayout noGiftViewLayout = rootView.findViewById(R.id.no_gift_view_layout);
        if (noGiftViewLayout == null) {
          break missingId;
        }

        // Runs only after all three lookups succeed. The cast requires the root to be a
        // FrameLayout.
        return new ProfileReceivePrivateGiftLayoutBinding((FrameLayout) rootView, emptyTipView,
            giftListView, noGiftViewLayout);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
