/*
 * Wraps a row with a LinearLayout root and exposes a consume level label, a rounded head image, a
 * name label and a title label as typed fields. The inflate overloads create the tree from the
 * layout resource and pass its root to bind. bind resolves the four children in a fixed order
 * before calling the private constructor. Because bind throws on the first child it cannot find,
 * any returned binding has all four views.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ChristmasWishItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView consumeLevel;

  @NonNull
  public final RoundedImageView head;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView titleContent;

  private ChristmasWishItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView consumeLevel, @NonNull RoundedImageView head, @NonNull TextView name,
      @NonNull TextView titleContent) {
    this.rootView = rootView;
    this.consumeLevel = consumeLevel;
    this.head = head;
    this.name = name;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChristmasWishItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChristmasWishItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; attaching is left to addView, which throws
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.christmas_wish_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChristmasWishItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Order is consume level, head, name, title. If only the title is missing, the first three
      // lookups succeed and the exception names the title's ID.
      id = R.id.consume_level;
      TextView consumeLevel = rootView.findViewById(id);
      if (consumeLevel == null) {
        break missingId;
      }

      id = R.id.head;
      RoundedImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title_content;
      TextView titleContent = rootView.findViewById(id);
      if (titleContent == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; another type throws
      // ClassCastException.
      return new ChristmasWishItemBinding((LinearLayout) rootView, consumeLevel, head, name,
          titleContent);
    }
    // Converting the ID to its resource name makes the message show the layout ID instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
