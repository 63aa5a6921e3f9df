/*
 * Gives typed access to the views of the skin detail layout, whose root must be a
 * `RelativeLayout`. `inflate` builds the tree and passes it to `bind`. `bind` looks up each
 * required id in a fixed order; the `no_data` child is wrapped in its own
 * `V456LoadProgressbarBinding`, so this binding exposes a nested binding rather than a plain view
 * there. The first missing id ends the lookups with a `NullPointerException` naming it. A complete
 * set of views goes to the private constructor.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.setting.SkinDownloadprogressBar;

public final class SkinDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelDownload;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView inUse;

  /**
   * Nested binding created by `V456LoadProgressbarBinding.bind` from the view under `no_data`; the
   * views inside that included layout are reached through this object, not through fields of this
   * class.
   */
  @NonNull
  public final V456LoadProgressbarBinding noData;

  /**
   * Declared as the custom `SkinDownloadprogressBar`, so the view under `progress` must be that
   * class or the assignment in `bind` throws `ClassCastException`.
   */
  @NonNull
  public final SkinDownloadprogressBar progress;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView skinAuthor;

  @NonNull
  public final TextView skinName;

  @NonNull
  public final ImageView skinVip;

  @NonNull
  public final TextView startDownload;

  @NonNull
  public final AutoAttachRecyclingImageView topImage;

  @NonNull
  public final ScrollView totalLayout;

  @NonNull
  public final TextView use;

  @NonNull
  public final TextView vip;

  /**
   * Private; only `bind` calls it, after every lookup has succeeded. Several parameters share the
   * types `TextView`, `ImageView` or `LinearLayout`, so reordering them without updating the call
   * in `bind` compiles but binds the wrong views.
   */
  private SkinDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelDownload, @NonNull LinearLayout container,
      @NonNull TextView description, @NonNull TextView inUse, @NonNull V456LoadProgressbarBinding noData,
      @NonNull SkinDownloadprogressBar progress, @NonNull LinearLayout progressLayout,
      @NonNull TextView skinAuthor, @NonNull TextView skinName, @NonNull ImageView skinVip,
      @NonNull TextView startDownload, @NonNull AutoAttachRecyclingImageView topImage,
      @NonNull ScrollView totalLayout, @NonNull TextView use, @NonNull TextView vip) {
    this.rootView = rootView;
    this.cancelDownload = cancelDownload;
    this.container = container;
    this.description = description;
    this.inUse = inUse;
    this.noData = noData;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.skinAuthor = skinAuthor;
    this.skinName = skinName;
    this.skinVip = skinVip;
    this.startDownload = startDownload;
    this.topImage = topImage;
    this.totalLayout = totalLayout;
    this.use = use;
    this.vip = vip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the `RelativeLayout` passed to `bind`, which contains every other view in this
    // binding.
    return rootView;
  }

  @NonNull
  public static SkinDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-specific layout params and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds afterwards; `attachToParent` true with a null parent
    // throws `NullPointerException` in `addView`.
    View root = inflater.inflate(R.layout.skin_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinDetailLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that, after a break, the exception can name the missing
    // view.
    int id;
    // Each null lookup breaks out of this block and skips the return; with several views missing,
    // only the first in this order is reported.
    missingId: {
      id = R.id.cancel_download;
      ImageView cancelDownload = rootView.findViewById(R.id.cancel_download);
      if (cancelDownload == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.in_use;
      TextView inUse = rootView.findViewById(R.id.in_use);
      if (inUse == null) {
        break missingId;
      }

      // Looked up as a plain `View` because its contents are typed by the nested binding, not by
      // this class.
      id = R.id.no_data;
      View noData = rootView.findViewById(R.id.no_data);
      if (noData == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from `V456LoadProgressbarBinding.bind`
      // propagates from here and `progress` and the later ids are never checked.
      V456LoadProgressbarBinding binding_noData = V456LoadProgressbarBinding.bind(noData);

      id = R.id.progress;
      SkinDownloadprogressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = rootView.findViewById(R.id.progress_layout);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.skin_author;
      TextView skinAuthor = rootView.findViewById(R.id.skin_author);
      if (skinAuthor == null) {
        break missingId;
      }

      id = R.id.skin_name;
      TextView skinName = rootView.findViewById(R.id.skin_name);
      if (skinName == null) {
        break missingId;
      }

      id = R.id.skin_vip;
      ImageView skinVip = rootView.findViewById(R.id.skin_vip);
      if (skinVip == null) {
        break missingId;
      }

      id = R.id.start_download;
      TextView startDownload = rootView.findViewById(R.id.start_download);
      if (startDownload == null) {
        break missingId;
      }

      id = R.id.top_image;
      AutoAttachRecyclingImageView topImage = rootView.findViewById(R.id.top_image);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.total_layout;
      ScrollView totalLayout = rootView.findViewById(R.id.total_layout);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.use;
      TextView use = rootView.findViewById(R.id.use);
      if (use == null) {
        break missingId;
      }

      id = R.id.vip;
      TextView vip = rootView.findViewById(R.id.vip);
      if (vip == null) {
        break missingId;
      }

      // The `RelativeLayout` cast happens only after all lookups pass; a layout with a different
      // root type fails here with `ClassCastException`.
      return new SkinDetailLayoutBinding((RelativeLayout) rootView, cancelDownload, container,
          description, inUse, binding_noData, progress, progressLayout, skinAuthor, skinName,
          skinVip, startDownload, topImage, totalLayout, use, vip);
    }
    // Turns the numeric id into its full resource name, for example
    // com.meltavex.mobile.android:id/cancel_download, so the message names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // `bind` therefore never returns null: callers get either a complete binding, including the
    // nested `noData` binding, or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
