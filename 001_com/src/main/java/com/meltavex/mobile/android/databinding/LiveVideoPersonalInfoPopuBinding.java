/*
 * Binds the views of the live_video_personal_info_popu layout to typed fields so callers can reach
 * them without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up each required child by ID in a fixed order and builds the holder only when all are found;
 * otherwise it throws, naming the first missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveVideoPersonalInfoPopuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root view itself rather than looking this one up by
   * ID.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView pingbi;

  @NonNull
  public final LinearLayout report;

  @NonNull
  public final LinearLayout shield;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayout thirdItem;

  @NonNull
  public final TextView thirdTv;

  private LiveVideoPersonalInfoPopuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot, @NonNull View line, @NonNull View line2,
      @NonNull TextView pingbi, @NonNull LinearLayout report, @NonNull LinearLayout shield,
      @NonNull ImageView thirdIcon, @NonNull LinearLayout thirdItem, @NonNull TextView thirdTv) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.line = line;
    this.line2 = line2;
    this.pingbi = pingbi;
    this.report = report;
    this.shield = shield;
    this.thirdIcon = thirdIcon;
    this.thirdItem = thirdItem;
    this.thirdTv = thirdTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoPersonalInfoPopuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoPersonalInfoPopuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself below, so bind always receives the
    // layout's own root and not the parent. When attachToParent is true, parent must be non-null
    // or the addView call throws.
    View root = inflater.inflate(R.layout.live_video_personal_info_popu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoPersonalInfoPopuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id holding the first view that was not found.
    missingId: {
      // Throws ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.line;
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(R.id.line2);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.pingbi;
      TextView pingbi = (TextView) rootView.findViewById(R.id.pingbi);
      if (pingbi == null) {
        break missingId;
      }

      id = R.id.report;
      LinearLayout report = (LinearLayout) rootView.findViewById(R.id.report);
      if (report == null) {
        break missingId;
      }

      id = R.id.shield;
      LinearLayout shield = (LinearLayout) rootView.findViewById(R.id.shield);
      if (shield == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = (ImageView) rootView.findViewById(R.id.third_icon);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.third_item;
      LinearLayout thirdItem = (LinearLayout) rootView.findViewById(R.id.third_item);
      if (thirdItem == null) {
        break missingId;
      }

      id = R.id.third_tv;
      TextView thirdTv = (TextView) rootView.findViewById(R.id.third_tv);
      if (thirdTv == null) {
        break missingId;
      }

      return new LiveVideoPersonalInfoPopuBinding((LinearLayout) rootView, layoutRoot, line, line2,
          pingbi, report, shield, thirdIcon, thirdItem, thirdTv);
    }
    // getResourceName turns the numeric ID into its package:id/name form, so the message names the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
