/*
 * Binds one theme item from live_aggregate_theme_item_bottom_item: a FrameLayout root with a
 * rounded cover image, two text views and a play-button image. It can be inflated on its own or
 * reached through LiveAggregateThemeItemBottomBinding, which calls bind on each included item
 * root. bind checks the child ids in the order cover, des, livename, playBtnImage, and throws
 * naming the first one absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveAggregateThemeItemBottomItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Alias of root, because bind stores the same rootView in both fields.
   */
  @NonNull
  public final FrameLayout bottomItemLayout;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView livename;

  @NonNull
  public final ImageView playBtnImage;

  private LiveAggregateThemeItemBottomItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout liveAggreateThemeBottomItemLayout,
      @NonNull RoundedImageView liveAggreateThemeCover, @NonNull TextView liveAggreateThemeDes,
      @NonNull TextView liveAggreateThemeLivename,
      @NonNull ImageView liveAggreateThemePlayBtnImage) {
    this.root = rootView;
    this.bottomItemLayout = liveAggreateThemeBottomItemLayout;
    this.cover = liveAggreateThemeCover;
    this.des = liveAggreateThemeDes;
    this.livename = liveAggreateThemeLivename;
    this.playBtnImage = liveAggreateThemePlayBtnImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveAggregateThemeItemBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAggregateThemeItemBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when asked. That path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.live_aggregate_theme_item_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAggregateThemeItemBottomItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup. When the binding is nested, the included item's top view
    // must therefore be a FrameLayout, or the outer bind fails with ClassCastException.
    FrameLayout bottomItemLayout = (FrameLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.live_aggreate_theme_cover;
      // Searched only within this item's subtree, which is what keeps two included items from
      // sharing views.
      RoundedImageView liveAggreateThemeCover = rootView.findViewById(id);
      if (liveAggreateThemeCover == null) {
        break missingId;
      }

      id = R.id.live_aggreate_theme_des;
      TextView liveAggreateThemeDes = rootView.findViewById(id);
      if (liveAggreateThemeDes == null) {
        break missingId;
      }

      id = R.id.live_aggreate_theme_livename;
      TextView liveAggreateThemeLivename = rootView.findViewById(id);
      if (liveAggreateThemeLivename == null) {
        break missingId;
      }

      id = R.id.live_aggreate_theme_playBtnImage;
      // Assigning findViewById's result to ImageView casts it, so the view with this id must be an
      // ImageView or a subclass.
      ImageView liveAggreateThemePlayBtnImage = rootView.findViewById(id);
      if (liveAggreateThemePlayBtnImage == null) {
        break missingId;
      }

      return new LiveAggregateThemeItemBottomItemBinding((FrameLayout) rootView, bottomItemLayout,
          liveAggreateThemeCover, liveAggreateThemeDes, liveAggreateThemeLivename,
          liveAggreateThemePlayBtnImage);
    }
    // Example: with cover and des found but livename absent, id equals
    // R.id.live_aggreate_theme_livename, and the message ends with
    // id/live_aggreate_theme_livename.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
