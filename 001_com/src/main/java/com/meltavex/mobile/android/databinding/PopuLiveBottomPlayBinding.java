/*
 * Binds the popu_live_bottom_play view tree, a RelativeLayout root with eleven required children:
 * a HorizontalScrollView, eight ImageViews, a TextView and a plain View. The inflate methods
 * create the root from the layout resource and pass it to bind, and bind can also wrap a root that
 * already exists. bind looks up the children one by one in field order and builds the binding only
 * when every lookup succeeds. The first failed lookup stops the search and throws an exception
 * naming that id. Every field is final and set once by the private constructor, so the binding
 * keeps the view references found at bind time.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PopuLiveBottomPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Listed first, so it is the first lookup bind performs and the id reported if it is the one
   * absent.
   */
  @NonNull
  public final HorizontalScrollView hsLiveBottomPlay;

  /**
   * The eight ImageView fields differ only by id, and bind requires each of them, so removing any
   * one from the layout makes binding fail.
   */
  @NonNull
  public final ImageView ivLiveBottomMorePopuGashapon;

  @NonNull
  public final ImageView ivLiveBottomMorePopuHouseOfCards;

  @NonNull
  public final ImageView ivLiveBottomMorePopuScratch;

  @NonNull
  public final ImageView ivLiveBottomMorePopuScratchNew;

  @NonNull
  public final ImageView ivLiveBottomMorePopuTreasureChest;

  @NonNull
  public final ImageView ivLiveBottomMorePopuTreasureHunt;

  @NonNull
  public final ImageView ivLiveBottomMorePopuTurntable;

  @NonNull
  public final ImageView ivLiveBottomPlayClose;

  @NonNull
  public final TextView tvLiveBottomPlayEmptyText;

  /**
   * Typed only as View, so any view type under this id satisfies bind.
   */
  @NonNull
  public final View vLiveBottomPlayPopuTemp;

  /**
   * Private, so bind is the only way to obtain an instance, and all eleven children are known to
   * be non-null when it runs.
   */
  private PopuLiveBottomPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView hsLiveBottomPlay,
      @NonNull ImageView ivLiveBottomMorePopuGashapon,
      @NonNull ImageView ivLiveBottomMorePopuHouseOfCards,
      @NonNull ImageView ivLiveBottomMorePopuScratch,
      @NonNull ImageView ivLiveBottomMorePopuScratchNew,
      @NonNull ImageView ivLiveBottomMorePopuTreasureChest,
      @NonNull ImageView ivLiveBottomMorePopuTreasureHunt,
      @NonNull ImageView ivLiveBottomMorePopuTurntable, @NonNull ImageView ivLiveBottomPlayClose,
      @NonNull TextView tvLiveBottomPlayEmptyText, @NonNull View vLiveBottomPlayPopuTemp) {
    this.rootView = rootView;
    this.hsLiveBottomPlay = hsLiveBottomPlay;
    this.ivLiveBottomMorePopuGashapon = ivLiveBottomMorePopuGashapon;
    this.ivLiveBottomMorePopuHouseOfCards = ivLiveBottomMorePopuHouseOfCards;
    this.ivLiveBottomMorePopuScratch = ivLiveBottomMorePopuScratch;
    this.ivLiveBottomMorePopuScratchNew = ivLiveBottomMorePopuScratchNew;
    this.ivLiveBottomMorePopuTreasureChest = ivLiveBottomMorePopuTreasureChest;
    this.ivLiveBottomMorePopuTreasureHunt = ivLiveBottomMorePopuTreasureHunt;
    this.ivLiveBottomMorePopuTurntable = ivLiveBottomMorePopuTurntable;
    this.ivLiveBottomPlayClose = ivLiveBottomPlayClose;
    this.tvLiveBottomPlayEmptyText = tvLiveBottomPlayEmptyText;
    this.vLiveBottomPlayPopuTemp = vLiveBottomPlayPopuTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuLiveBottomPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: a null parent, so no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuLiveBottomPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params; addView
    // attaches afterwards and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.popu_live_bottom_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegating to bind keeps the missing-view checks in one place for both inflating and direct
    // binding.
    return bind(root);
  }

  @NonNull
  public static PopuLiveBottomPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      // Eleven lookups run in order; if only iv_live_bottom_play_close is missing, the first eight
      // succeed, the ninth breaks out with id set to that view's id, and the text view and temp
      // view are never looked up.
      id = R.id.hs_live_bottom_play;
      HorizontalScrollView hsLiveBottomPlay = rootView.findViewById(id);
      if (hsLiveBottomPlay == null) {
        break missingId;
      }

      id = R.id.iv_live_bottom_more_popu_gashapon;
      ImageView ivLiveBottomMorePopuGashapon = rootView.findViewById(id);
      if (ivLiveBottomMorePopuGashapon == null) {
        break missingId;
      }

      id = R.id.iv_live_bottom_more_popu_house_of_cards;
      ImageView ivLiveBottomMorePopuHouseOfCards = rootView.findViewById(id);
      if (ivLiveBottomMorePopuHouseOfCards == null) {
        break missingId;
      }

      id = R.id.iv_live_bottom_more_popu_scratch;
      ImageView ivLiveBottomMorePopuScratch = rootView.findViewById(id);
      if (ivLiveBottomMorePopuScratch == null) {
        break missingId;
      }

      id = R.id.iv_live_bottom_more_popu_scratch_new;
      ImageView ivLiveBottomMorePopuScratchNew = rootView.findViewById(id);
      if (ivLiveBottomMorePopuScratchNew == null) {
        break missingId;
      }

      id = R.id.iv_live_bottom_more_popu_treasure_chest;
      ImageView ivLiveBottomMorePopuTreasureChest = rootView.findViewById(id);
      if (ivLiveBottomMorePopuTreasureChest == null) {
        break missingId;
      }

      id = R.id.iv_live_bottom_more_popu_treasure_hunt;
      ImageView ivLiveBottomMorePopuTreasureHunt = rootView.findViewById(id);
      if (ivLiveBottomMorePopuTreasureHunt == null) {
        break missingId;
      }

      id = R.id.iv_live_bottom_more_popu_turntable;
      ImageView ivLiveBottomMorePopuTurntable = rootView.findViewById(id);
      if (ivLiveBottomMorePopuTurntable == null) {
        break missingId;
      }

      id = R.id.iv_live_bottom_play_close;
      ImageView ivLiveBottomPlayClose = rootView.findViewById(id);
      if (ivLiveBottomPlayClose == null) {
        break missingId;
      }

      id = R.id.tv_live_bottom_play_empty_text;
      TextView tvLiveBottomPlayEmptyText = rootView.findViewById(id);
      if (tvLiveBottomPlayEmptyText == null) {
        break missingId;
      }

      id = R.id.v_live_bottom_play_popu_temp;
      View vLiveBottomPlayPopuTemp = rootView.findViewById(id);
      if (vLiveBottomPlayPopuTemp == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a different top-level type throws ClassCastException
      // instead of the missing-view exception.
      return new PopuLiveBottomPlayBinding((RelativeLayout) rootView, hsLiveBottomPlay,
          ivLiveBottomMorePopuGashapon, ivLiveBottomMorePopuHouseOfCards,
          ivLiveBottomMorePopuScratch, ivLiveBottomMorePopuScratchNew,
          ivLiveBottomMorePopuTreasureChest, ivLiveBottomMorePopuTreasureHunt,
          ivLiveBottomMorePopuTurntable, ivLiveBottomPlayClose, tvLiveBottomPlayEmptyText,
          vLiveBottomPlayPopuTemp);
    }
    // Reached only through a break; getResourceName gives the package-qualified name of the id
    // that failed, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
