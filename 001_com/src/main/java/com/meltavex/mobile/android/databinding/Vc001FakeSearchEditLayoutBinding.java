/*
 * Wraps R.layout.vc_0_0_1_fake_search_edit_layout, whose LinearLayout root contains a FrameLayout
 * and a TextView found by ID. inflate builds the view tree and passes it to bind. bind checks each
 * ID in turn, then either returns a binding with all references set or throws naming the first
 * absent ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001FakeSearchEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flashChatLayout;

  /**
   * Holds the same object as rootView, because bind assigns the root here instead of searching for
   * an ID.
   */
  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView searchLayoutEditText;

  private Vc001FakeSearchEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flashChatLayout, @NonNull LinearLayout searchLayout,
      @NonNull TextView searchLayoutEditText) {
    this.rootView = rootView;
    this.flashChatLayout = flashChatLayout;
    this.searchLayout = searchLayout;
    this.searchLayoutEditText = searchLayoutEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001FakeSearchEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001FakeSearchEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_fake_search_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001FakeSearchEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first failure, so if both children are absent only flash_chat_layout
      // is named in the exception.
      FrameLayout flashChatLayout = (FrameLayout) rootView.findViewById(R.id.flash_chat_layout);
      if (flashChatLayout == null) {
        id = R.id.flash_chat_layout;
        break missingId;
      }
      // No null check is needed because the root itself is used, so getRoot() and searchLayout
      // return one and the same view.
      LinearLayout searchLayout = (LinearLayout) rootView;

      // A TextView cast, so any TextView subclass under search_layout_edit_text, an EditText
      // included, is accepted.
      TextView searchLayoutEditText = (TextView) rootView.findViewById(R.id.search_layout_edit_text);
      if (searchLayoutEditText == null) {
        id = R.id.search_layout_edit_text;
        break missingId;
      }
      return new Vc001FakeSearchEditLayoutBinding((LinearLayout) rootView, flashChatLayout,
          searchLayout, searchLayoutEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
