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

/**
 * View binding for fragment_chat_input_bottom_more: the more panel under the chat input.
 */
public final class FragmentChatInputBottomMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChatInputMoreAlbum;

  private FragmentChatInputBottomMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChatInputMoreAlbum) {
    this.rootView = rootView;
    this.tvChatInputMoreAlbum = tvChatInputMoreAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatInputBottomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatInputBottomMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_input_bottom_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatInputBottomMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_chat_input_more_album;
      TextView tvChatInputMoreAlbum = rootView.findViewById(id);
      if (tvChatInputMoreAlbum == null) {
        break missingId;
      }

      return new FragmentChatInputBottomMoreBinding((LinearLayout) rootView, tvChatInputMoreAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
