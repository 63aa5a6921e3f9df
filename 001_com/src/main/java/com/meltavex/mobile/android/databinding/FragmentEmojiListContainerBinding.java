package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * View binding for fragment_emoji_list_container.
 */
public final class FragmentEmojiListContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView emojiGridView;

  private FragmentEmojiListContainerBinding(@NonNull LinearLayout rootView,
      @NonNull GridView emojiGridView) {
    this.rootView = rootView;
    this.emojiGridView = emojiGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emoji_list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiListContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.grid_emoji_list_container;
      GridView emojiGridView = rootView.findViewById(id);
      if (emojiGridView == null) {
        break missingId;
      }

      return new FragmentEmojiListContainerBinding((LinearLayout) rootView, emojiGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
