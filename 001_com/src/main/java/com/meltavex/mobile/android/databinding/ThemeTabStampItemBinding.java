/*
 * Binds the theme_tab_stamp_item resource: a LinearLayout root holding four numbered groups, 0 to
 * 3. Each group has a StampItemLayout (fl), an ImageView (ic) and an AutoAttachRecyclingImageView
 * (iv). Callers reach group n through the three fields ending in n. inflate creates the layout and
 * hands it to bind, which requires all twelve children and throws on the first one missing. An
 * instance only holds these references and keeps no other state.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.publisher.photo.stamp.StampItemLayout;

public final class ThemeTabStampItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StampItemLayout fl0;

  @NonNull
  public final StampItemLayout fl1;

  @NonNull
  public final StampItemLayout fl2;

  @NonNull
  public final StampItemLayout fl3;

  @NonNull
  public final ImageView ic0;

  @NonNull
  public final ImageView ic1;

  @NonNull
  public final ImageView ic2;

  @NonNull
  public final ImageView ic3;

  @NonNull
  public final AutoAttachRecyclingImageView iv0;

  @NonNull
  public final AutoAttachRecyclingImageView iv1;

  @NonNull
  public final AutoAttachRecyclingImageView iv2;

  @NonNull
  public final AutoAttachRecyclingImageView iv3;

  /**
   * Private, and its only caller is bind, which reaches this call only after all twelve lookups
   * returned non-null views.
   */
  private ThemeTabStampItemBinding(@NonNull LinearLayout rootView, @NonNull StampItemLayout fl0,
      @NonNull StampItemLayout fl1, @NonNull StampItemLayout fl2, @NonNull StampItemLayout fl3,
      @NonNull ImageView ic0, @NonNull ImageView ic1, @NonNull ImageView ic2,
      @NonNull ImageView ic3, @NonNull AutoAttachRecyclingImageView iv0,
      @NonNull AutoAttachRecyclingImageView iv1, @NonNull AutoAttachRecyclingImageView iv2,
      @NonNull AutoAttachRecyclingImageView iv3) {
    this.rootView = rootView;
    this.fl0 = fl0;
    this.fl1 = fl1;
    this.fl2 = fl2;
    this.fl3 = fl3;
    this.ic0 = ic0;
    this.ic1 = ic1;
    this.ic2 = ic2;
    this.ic3 = ic3;
    this.iv0 = iv0;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeTabStampItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeTabStampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Adding happens in the check below, and it dereferences
    // parent, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.theme_tab_stamp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeTabStampItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view is reported by its resource name.
    int id;
    missingId: {
      // Lookups run by kind, not by number: all fl views first, then ic, then iv. So with fl3 and
      // ic0 both missing, the message names fl3, because the fl3 check breaks before ic0 is tried.
      id = R.id.fl0;
      StampItemLayout fl0 = (StampItemLayout) rootView.findViewById(id);
      if (fl0 == null) {
        break missingId;
      }

      id = R.id.fl1;
      StampItemLayout fl1 = (StampItemLayout) rootView.findViewById(id);
      if (fl1 == null) {
        break missingId;
      }

      id = R.id.fl2;
      StampItemLayout fl2 = (StampItemLayout) rootView.findViewById(id);
      if (fl2 == null) {
        break missingId;
      }

      id = R.id.fl3;
      StampItemLayout fl3 = (StampItemLayout) rootView.findViewById(id);
      if (fl3 == null) {
        break missingId;
      }

      id = R.id.ic0;
      ImageView ic0 = (ImageView) rootView.findViewById(id);
      if (ic0 == null) {
        break missingId;
      }

      id = R.id.ic1;
      ImageView ic1 = (ImageView) rootView.findViewById(id);
      if (ic1 == null) {
        break missingId;
      }

      id = R.id.ic2;
      ImageView ic2 = (ImageView) rootView.findViewById(id);
      if (ic2 == null) {
        break missingId;
      }

      id = R.id.ic3;
      ImageView ic3 = (ImageView) rootView.findViewById(id);
      if (ic3 == null) {
        break missingId;
      }

      id = R.id.iv0;
      // A view at this id of another class makes the cast throw ClassCastException. That is a
      // different failure from a missing id, which breaks out of the block instead.
      AutoAttachRecyclingImageView iv0 = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (iv0 == null) {
        break missingId;
      }

      id = R.id.iv1;
      AutoAttachRecyclingImageView iv1 = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      AutoAttachRecyclingImageView iv2 = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      AutoAttachRecyclingImageView iv3 = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      // Needs a LinearLayout at the top of the layout, or the root cast throws ClassCastException.
      return new ThemeTabStampItemBinding((LinearLayout) rootView, fl0, fl1, fl2, fl3, ic0, ic1, ic2,
          ic3, iv0, iv1, iv2, iv3);
    }
    // id is left at whichever of the twelve lookups broke out, and its resource name becomes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
