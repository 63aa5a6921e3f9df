/*
 * Binds a grid item: a FrameLayout root holding a small photo view, name and cost text views, a
 * free-gift count text and two divider views. Either inflate overload leads to bind, which finds
 * the six children by id in a fixed order. If one is missing, bind throws with that id's name, so
 * any binding it returns has every field set.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveGiftmanagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the id live_free_gift_count; the constructor parameter keeps that longer name
   * while the field drops the live prefix.
   */
  @NonNull
  public final TextView freeGiftCount;

  /**
   * Held as a plain View, like the right-bottom divider below, so only the general View API is
   * available on it.
   */
  @NonNull
  public final View liveGiftmallItemBottomDivider;

  @NonNull
  public final View liveGiftmallItemRightBottomDivider;

  @NonNull
  public final TextView liveProductItemProductcost;

  @NonNull
  public final TextView liveProductItemProductname;

  /**
   * findViewById casts to the declared class, so the view under live_product_item_tinyphoto must
   * be an AutoAttachRecyclingImageView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AutoAttachRecyclingImageView liveProductItemTinyphoto;

  private LiveGiftmanagerItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView liveFreeGiftCount, @NonNull View liveGiftmallItemBottomDivider,
      @NonNull View liveGiftmallItemRightBottomDivider,
      @NonNull TextView liveProductItemProductcost, @NonNull TextView liveProductItemProductname,
      @NonNull AutoAttachRecyclingImageView liveProductItemTinyphoto) {
    this.rootView = rootView;
    this.freeGiftCount = liveFreeGiftCount;
    this.liveGiftmallItemBottomDivider = liveGiftmallItemBottomDivider;
    this.liveGiftmallItemRightBottomDivider = liveGiftmallItemRightBottomDivider;
    this.liveProductItemProductcost = liveProductItemProductcost;
    this.liveProductItemProductname = liveProductItemProductname;
    this.liveProductItemTinyphoto = liveProductItemTinyphoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGiftmanagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates live_giftmanager_item, using parent only for layout params. It then adds the root to
   * parent when attachToParent is true, and that path needs a non-null parent.
   */
  @NonNull
  public static LiveGiftmanagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_giftmanager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids from live_free_gift_count to live_product_item_tinyphoto and casts the root to
   * FrameLayout only when all six are present.
   */
  @NonNull
  public static LiveGiftmanagerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.live_free_gift_count;
      TextView freeGiftCount = rootView.findViewById(id);
      if (freeGiftCount == null) {
        break missingId;
      }

      id = R.id.live_giftmall_item_bottom_divider;
      View liveGiftmallItemBottomDivider = rootView.findViewById(id);
      if (liveGiftmallItemBottomDivider == null) {
        break missingId;
      }

      id = R.id.live_giftmall_item_right_bottom_divider;
      View liveGiftmallItemRightBottomDivider = rootView.findViewById(id);
      if (liveGiftmallItemRightBottomDivider == null) {
        break missingId;
      }

      id = R.id.live_product_item_productcost;
      TextView liveProductItemProductcost = rootView.findViewById(id);
      if (liveProductItemProductcost == null) {
        break missingId;
      }

      id = R.id.live_product_item_productname;
      TextView liveProductItemProductname = rootView.findViewById(id);
      if (liveProductItemProductname == null) {
        break missingId;
      }

      id = R.id.live_product_item_tinyphoto;
      AutoAttachRecyclingImageView liveProductItemTinyphoto = rootView.findViewById(id);
      if (liveProductItemTinyphoto == null) {
        break missingId;
      }

      return new LiveGiftmanagerItemBinding((FrameLayout) rootView, freeGiftCount,
          liveGiftmallItemBottomDivider, liveGiftmallItemRightBottomDivider,
          liveProductItemProductcost, liveProductItemProductname, liveProductItemTinyphoto);
    }
    // Example: a layout that has everything except live_giftmall_item_right_bottom_divider breaks
    // out at the third check. The message then ends with a name of the form
    // <package>:id/live_giftmall_item_right_bottom_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
