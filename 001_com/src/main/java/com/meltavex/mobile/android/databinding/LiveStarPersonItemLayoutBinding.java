/*
 * Binds the live star person item layout variant, a LinearLayout root with a decoration
 * RelativeLayout, a RoundedImageView, a name TextView and an AutoAttachRecyclingImageView, to
 * final typed fields. Both inflate overloads end in bind, which finds each child by id in order
 * and throws, naming the first one absent. head_decoration_layout and vj_icon are also used by
 * LiveStarPersonItemBinding, but each bind searches only under the root it is given, so the two
 * layouts do not interfere.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveStarPersonItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headDecorationLayout;

  @NonNull
  public final RoundedImageView liveStarPersonItemHeadImg;

  @NonNull
  public final TextView liveStarPersonItemName;

  @NonNull
  public final AutoAttachRecyclingImageView vjIcon;

  private LiveStarPersonItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headDecorationLayout,
      @NonNull RoundedImageView liveStarPersonItemHeadImg,
      @NonNull TextView liveStarPersonItemName, @NonNull AutoAttachRecyclingImageView vjIcon) {
    this.rootView = rootView;
    this.headDecorationLayout = headDecorationLayout;
    this.liveStarPersonItemHeadImg = liveStarPersonItemHeadImg;
    this.liveStarPersonItemName = liveStarPersonItemName;
    this.vjIcon = vjIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStarPersonItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStarPersonItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; the view is attached afterwards by
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.live_star_person_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStarPersonItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so if live_star_person_item_name is missing, the two views
    // before it were found, vj_icon is not searched, and the exception names
    // live_star_person_item_name.
    missingId: {
      id = R.id.head_decoration_layout;
      RelativeLayout headDecorationLayout = (RelativeLayout) rootView.findViewById(id);
      if (headDecorationLayout == null) {
        break missingId;
      }

      id = R.id.live_star_person_item_head_img;
      RoundedImageView liveStarPersonItemHeadImg = (RoundedImageView) rootView.findViewById(id);
      if (liveStarPersonItemHeadImg == null) {
        break missingId;
      }

      id = R.id.live_star_person_item_name;
      TextView liveStarPersonItemName = (TextView) rootView.findViewById(id);
      if (liveStarPersonItemName == null) {
        break missingId;
      }

      // This is the last check; passing it means every field of the binding is non-null.
      id = R.id.vj_icon;
      AutoAttachRecyclingImageView vjIcon = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (vjIcon == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; the other item layout uses a RelativeLayout root, so
      // passing that root here throws ClassCastException unless a lookup has already failed.
      return new LiveStarPersonItemLayoutBinding((LinearLayout) rootView, headDecorationLayout,
          liveStarPersonItemHeadImg, liveStarPersonItemName, vjIcon);
    }
    // getResourceName maps the failing int id to its qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
